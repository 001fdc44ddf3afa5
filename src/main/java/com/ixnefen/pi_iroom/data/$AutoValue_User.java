/*
 * Holds an immutable user made of a required uid and an optional veName, with equality, hashing
 * and text form over both values.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.annotations.SerializedName;

import javax.annotation.Nullable;

 abstract class $AutoValue_User extends User {

  private final String uid;

  private final String veName;

  $AutoValue_User(
      String uid,
      @Nullable String veName) {
    if (uid == null) {
      throw new NullPointerException("Null uid");
    }
    this.uid = uid;
    this.veName = veName;
  }

  @Override
  public String uid() {
    return uid;
  }

  /**
   * The accessor carries the serialized name "ve_name", so serialized data uses that key rather
   * than the Java property name veName.
   */
  @SerializedName("ve_name")
  @Nullable
  @Override
  public String veName() {
    return veName;
  }

  @Override
  public String toString() {
    return "User{"
        + "uid=" + uid
        + ", veName=" + veName
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof User) {
      User that = (User) o;
      // Two users match only when their uid values are equal and their veName values are both null
      // or equal. The same uid with a different veName is not equal.
      return (this.uid.equals(that.uid()))
           && ((this.veName == null) ? (that.veName() == null) : this.veName.equals(that.veName()));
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
    return h;
  }

}
