/*
 * Holds an immutable pairing of a required User with two required lists of Cap, push_caps and
 * play_caps. It adds equality, hashing and text form over those three values. All three are
 * null-checked at construction, so the other methods use them without checks.
 */
package com.ixnefen.pi_iroom.data;

import java.util.List;

 abstract class $AutoValue_UserCap extends UserCap {

  private final User user;

  private final List<Cap> push_caps;

  private final List<Cap> play_caps;

  $AutoValue_UserCap(
      User user,
      List<Cap> push_caps,
      List<Cap> play_caps) {
    // The checks run in order user, push_caps, play_caps. The first null one is the one reported.
    if (user == null) {
      throw new NullPointerException("Null user");
    }
    this.user = user;
    if (push_caps == null) {
      throw new NullPointerException("Null push_caps");
    }
    // An empty list passes this check, since only null is rejected, so a user with no caps of
    // either kind is valid.
    this.push_caps = push_caps;
    if (play_caps == null) {
      throw new NullPointerException("Null play_caps");
    }
    this.play_caps = play_caps;
  }

  @Override
  public User user() {
    return user;
  }

  @Override
  public List<Cap> push_caps() {
    return push_caps;
  }

  @Override
  public List<Cap> play_caps() {
    return play_caps;
  }

  @Override
  public String toString() {
    return "UserCap{"
        + "user=" + user
        + ", push_caps=" + push_caps
        + ", play_caps=" + play_caps
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof UserCap) {
      UserCap that = (UserCap) o;
      // The lists are compared element by element and in order. The same caps listed in a
      // different order make two values unequal, and so can give a different hash.
      return (this.user.equals(that.user()))
           && (this.push_caps.equals(that.push_caps()))
           && (this.play_caps.equals(that.play_caps()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.user.hashCode();
    h *= 1000003;
    h ^= this.push_caps.hashCode();
    h *= 1000003;
    h ^= this.play_caps.hashCode();
    return h;
  }

}
