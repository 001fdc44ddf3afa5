/*
 * Immutable value holding a required uid and two optional strings, veName and pushProfile, with
 * value-based equality and a fluent Builder. The constructor and the builder's uid setter both
 * reject a null uid, while the two optional fields accept null everywhere. The Builder collects
 * fields in any order, and build() checks that uid was set before passing all three to the
 * AutoValue_UserPushProfile constructor.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.annotations.SerializedName;

import javax.annotation.Nullable;

abstract class $AutoValue_UserPushProfile extends UserPushProfile {

  private final String uid;

  private final String veName;

  private final String pushProfile;

  $AutoValue_UserPushProfile(
      String uid,
      @Nullable String veName,
      @Nullable String pushProfile) {
    // Failing fast here lets equals and hashCode dereference uid without a null check.
    if (uid == null) {
      throw new NullPointerException("Null uid");
    }
    this.uid = uid;

    this.veName = veName;

    this.pushProfile = pushProfile;
  }

  @Override
  public String uid() {
    return uid;
  }

  @Override
  @SerializedName("ve_name")
  @Nullable
  public String veName() {
    return veName;
  }

  @Override
  @SerializedName("push_profile")
  @Nullable
  public String pushProfile() {
    return pushProfile;
  }

  @Override
  public String toString() {
    return "UserPushProfile{"
        + "uid=" + uid + ", "
        + "veName=" + veName + ", "
        + "pushProfile=" + pushProfile
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Comparison goes through the other object's accessors, so any UserPushProfile with an equal
    // uid and equal-or-both-null optional fields counts as equal, whatever its concrete class.
    if (o instanceof UserPushProfile) {
      UserPushProfile that = (UserPushProfile) o;
      return (this.uid.equals(that.uid()))
           && ((this.veName == null) ? (that.veName() == null) : this.veName.equals(that.veName()))
           && ((this.pushProfile == null) ? (that.pushProfile() == null) : this.pushProfile.equals(that.pushProfile()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds each field in declaration order by multiplying by 1000003 and then XOR-ing in its
    // hash, with null contributing 0; e.g. with only uid set the result is ((1000003 ^
    // uid.hashCode()) * 1000003) * 1000003, wrapping on int overflow.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= uid.hashCode();
    h$ *= 1000003;
    h$ ^= (veName == null) ? 0 : veName.hashCode();
    h$ *= 1000003;
    h$ ^= (pushProfile == null) ? 0 : pushProfile.hashCode();
    return h$;
  }

  static final class Builder extends UserPushProfile.Builder {
    private String uid;
    private String veName;
    private String pushProfile;
    Builder() {
    }
    @Override
    public UserPushProfile.Builder uid(String uid) {
      if (uid == null) {
        throw new NullPointerException("Null uid");
      }
      this.uid = uid;
      return this;
    }
    @Override
    public UserPushProfile.Builder veName(@Nullable String veName) {
      this.veName = veName;
      return this;
    }
    @Override
    public UserPushProfile.Builder pushProfile(@Nullable String pushProfile) {
      this.pushProfile = pushProfile;
      return this;
    }
    @Override
    public UserPushProfile build() {
      // Each unset required property appends its name, so an unset uid yields the message "Missing
      // required properties: uid".
      String missing = "";
      if (this.uid == null) {
        missing += " uid";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_UserPushProfile(
          this.uid,
          this.veName,
          this.pushProfile);
    }
  }

}
