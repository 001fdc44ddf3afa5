/*
 * Holds a check-streaming request made of four strings and a list of CheckedUser, all of which
 * must be non-null. The constructor enforces this, which lets equals and hashCode call methods on
 * every field without null checks. toString prints all five fields in declaration order.
 */
package com.ixnefen.pi_iroom.data;

import java.util.List;

abstract class $AutoValue_CheckStreamingRequest extends CheckStreamingRequest {

  private final String client_sdk_version;
  private final String device;
  private final String group_id;
  private final String room_id;
  private final List<CheckedUser> users;

  $AutoValue_CheckStreamingRequest(
      String client_sdk_version,
      String device,
      String group_id,
      String room_id,
      List<CheckedUser> users) {
    // Checks run in parameter order and stop at the first null. For example, if both device and
    // room_id are null, the message is "Null device".
    if (client_sdk_version == null) {
      throw new NullPointerException("Null client_sdk_version");
    }
    this.client_sdk_version = client_sdk_version;
    if (device == null) {
      throw new NullPointerException("Null device");
    }
    this.device = device;
    if (group_id == null) {
      throw new NullPointerException("Null group_id");
    }
    this.group_id = group_id;
    if (room_id == null) {
      throw new NullPointerException("Null room_id");
    }
    this.room_id = room_id;
    if (users == null) {
      throw new NullPointerException("Null users");
    }
    // The list reference is stored as given, so later changes to the caller's list appear through
    // users() and in equals and hashCode.
    this.users = users;
  }

  @Override
  public String client_sdk_version() {
    return client_sdk_version;
  }

  @Override
  public String device() {
    return device;
  }

  @Override
  public String group_id() {
    return group_id;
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
    return "CheckStreamingRequest{"
        + "client_sdk_version=" + client_sdk_version + ", "
        + "device=" + device + ", "
        + "group_id=" + group_id + ", "
        + "room_id=" + room_id + ", "
        + "users=" + users
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equal to any CheckStreamingRequest with equal values, read through its accessors; the users
    // lists must hold equal elements in the same order.
    if (o instanceof CheckStreamingRequest) {
      CheckStreamingRequest that = (CheckStreamingRequest) o;
      return (this.client_sdk_version.equals(that.client_sdk_version()))
           && (this.device.equals(that.device()))
           && (this.group_id.equals(that.group_id()))
           && (this.room_id.equals(that.room_id()))
           && (this.users.equals(that.users()));
    }
    return false;
  }

  /**
   * Uses the same multiply-by-1000003-then-XOR steps over all five fields, with no zero case for
   * null because the constructor rules null out.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.client_sdk_version.hashCode();
    h$ *= 1000003;
    h$ ^= this.device.hashCode();
    h$ *= 1000003;
    h$ ^= this.group_id.hashCode();
    h$ *= 1000003;
    h$ ^= this.room_id.hashCode();
    h$ *= 1000003;
    h$ ^= this.users.hashCode();
    return h$;
  }

}
