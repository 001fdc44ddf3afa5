/*
 * Immutable value pairing a room id string with a list of checked users; the constructor rejects
 * null for either, and equals, hashCode and toString are all derived from those two values.
 */
package com.ixnefen.pi_iroom.data;

import java.util.List;

abstract class $AutoValue_CheckStreamingResult extends CheckStreamingResult {

  private final String room_id;

  private final List<CheckedUser> users;

  /**
   * Keeps the list reference it is given, so later changes to that list show through users(),
   * equals and hashCode.
   */
  $AutoValue_CheckStreamingResult(
      String room_id,
      List<CheckedUser> users) {
    if (room_id == null) {
      throw new NullPointerException("Null room_id");
    }
    this.room_id = room_id;
    if (users == null) {
      throw new NullPointerException("Null users");
    }
    this.users = users;
  }

  @Override
  public String room_id() {
    return room_id;
  }

  @Override
  public List<CheckedUser> users() {
    return users;
  }

  @Override
  public String toString() {
    return "CheckStreamingResult{"
        + "room_id=" + room_id + ", "
        + "users=" + users
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CheckStreamingResult) {
      CheckStreamingResult that = (CheckStreamingResult) o;
      // Matches any CheckStreamingResult with the same values, reading the other side through its
      // accessors.
      return (this.room_id.equals(that.room_id()))
           && (this.users.equals(that.users()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= room_id.hashCode();
    h$ *= 1000003;
    h$ ^= users.hashCode();
    return h$;
  }

}
