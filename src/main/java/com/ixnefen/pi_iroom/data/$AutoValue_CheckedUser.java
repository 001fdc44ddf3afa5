/*
 * Immutable record of one user check: a required uid, an optional ve_name and a streaming flag,
 * with equals and hashCode based on these values that treat two null ve_name values as equal.
 */
package com.ixnefen.pi_iroom.data;

import javax.annotation.Nullable;

abstract class $AutoValue_CheckedUser extends CheckedUser {

  private final String uid;

  private final @Nullable String ve_name;

  private final boolean streaming;

  $AutoValue_CheckedUser(
      String uid,
      @Nullable String ve_name,
      boolean streaming) {
    if (uid == null) {
      throw new NullPointerException("Null uid");
    }
    this.uid = uid;
    this.ve_name = ve_name;
    this.streaming = streaming;
  }

  @Override
  public String uid() {
    return uid;
  }

  @Nullable
  @Override
  public String ve_name() {
    return ve_name;
  }

  @Override
  public boolean streaming() {
    return streaming;
  }

  @Override
  public String toString() {
    return "CheckedUser{"
        + "uid=" + uid + ", "
        + "ve_name=" + ve_name + ", "
        + "streaming=" + streaming
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CheckedUser) {
      CheckedUser that = (CheckedUser) o;
      return (this.uid.equals(that.uid()))
           && ((this.ve_name == null) ? (that.ve_name() == null) : this.ve_name.equals(that.ve_name()))
           && (this.streaming == that.streaming());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= uid.hashCode();
    h$ *= 1000003;
    h$ ^= (ve_name == null) ? 0 : ve_name.hashCode();
    h$ *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so the flag mixes in
    // exactly as a boxed Boolean would.
    h$ ^= streaming ? 1231 : 1237;
    return h$;
  }

}
