/*
 * Holds an immutable user record of a required uid, an optional veName and a required int axMode.
 * It can be built directly through the constructor or step by step through the nested Builder. The
 * builder tracks which required values are still unset and refuses to build until both are given.
 * Equality, hashing and text form cover all three values.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.annotations.SerializedName;

import javax.annotation.Nullable;

 abstract class $AutoValue_UserAxMode extends UserAxMode {

  private final String uid;

  private final String veName;

  /**
   * As a primitive, this always holds a number once constructed. Whether it was supplied is only
   * tracked in the Builder.
   */
  private final int axMode;

  $AutoValue_UserAxMode(
      String uid,
      @Nullable String veName,
      int axMode) {
    if (uid == null) {
      throw new NullPointerException("Null uid");
    }
    this.uid = uid;
    this.veName = veName;
    this.axMode = axMode;
  }

  @Override
  public String uid() {
    return uid;
  }

  /**
   * As with axMode, the serialized names use snake case while the Java properties use camel case.
   */
  @SerializedName("ve_name")
  @Nullable
  @Override
  public String veName() {
    return veName;
  }

  @SerializedName("ax_mode")
  @Override
  public int axMode() {
    return axMode;
  }

  @Override
  public String toString() {
    return "UserAxMode{"
        + "uid=" + uid
        + ", veName=" + veName
        + ", axMode=" + axMode
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserAxMode) {
      UserAxMode that = (UserAxMode) o;
      return (this.uid.equals(that.uid()))
           && ((this.veName == null) ? (that.veName() == null) : this.veName.equals(that.veName()))
           && (this.axMode == that.axMode());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.uid.hashCode();
    h *= 1000003;
    h ^= (veName == null) ? 0 : this.veName.hashCode();
    h *= 1000003;
    h ^= this.axMode;
    return h;
  }

  static final class Builder extends UserAxMode.Builder {
    private String uid;
    private String veName;
    /**
     * This is boxed, so null can mean never set, which a plain int cannot express because 0 is a
     * legal mode.
     */
    private Integer axMode;
    Builder() {
    }
    @Override
    public UserAxMode.Builder uid(String uid) {
      // A null uid is rejected at the setter rather than only at build, so the error points to the
      // call that passed it.
      if (uid == null) {
        throw new NullPointerException("Null uid");
      }
      this.uid = uid;
      return this;
    }
    @Override
    public UserAxMode.Builder veName(@Nullable String veName) {
      this.veName = veName;
      return this;
    }
    @Override
    public UserAxMode.Builder axMode(int axMode) {
      this.axMode = axMode;
      return this;
    }
    @Override
    public UserAxMode build() {
      // Missing names are gathered so that one exception reports all of them. With neither setter
      // called, the message reads "Missing required properties: uid axMode".
      String missing = "";
      if (this.uid == null) {
        missing += " uid";
      }
      if (this.axMode == null) {
        missing += " axMode";
      }
      if (missing.isEmpty()) {
        // Reaching here means axMode is non-null, so unboxing it to int for the constructor cannot
        // throw.
        return new AutoValue_UserAxMode(
            this.uid,
            this.veName,
            this.axMode);
      }
      throw new IllegalStateException("Missing required properties:" + missing);
    }
  }

}
