/*
 * Immutable record of two optional users, an int cap and a long time. Equality and hash cover all
 * four fields, and only the two user fields may be null.
 */
package com.ixnefen.pi_iroom.data;

import javax.annotation.Nullable;

abstract class $AutoValue_Cap extends Cap {

  private final User to_user;

  private final User from_user;

  private final int cap;

  private final long time;

  $AutoValue_Cap(
      @Nullable User to_user,
      @Nullable User from_user,
      int cap,
      long time) {
    this.to_user = to_user;
    this.from_user = from_user;
    this.cap = cap;
    this.time = time;
  }

  @Nullable
  @Override
  public User to_user() {
    return to_user;
  }

  @Nullable
  @Override
  public User from_user() {
    return from_user;
  }

  @Override
  public int cap() {
    return cap;
  }

  @Override
  public long time() {
    return time;
  }

  @Override
  public String toString() {
    return "Cap{"
        + "to_user=" + to_user
        + ", from_user=" + from_user
        + ", cap=" + cap
        + ", time=" + time
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Cap) {
      Cap that = (Cap) o;
      // A user field matches when both sides are null or when equals() holds; the null branch is
      // needed because calling equals on a null field would throw.
      return ((this.to_user == null) ? (that.to_user() == null) : this.to_user.equals(that.to_user()))
           && ((this.from_user == null) ? (that.from_user() == null) : this.from_user.equals(that.from_user()))
           && (this.cap == that.cap())
           && (this.time == that.time());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (to_user == null) ? 0 : this.to_user.hashCode();
    h$ *= 1000003;
    h$ ^= (from_user == null) ? 0 : this.from_user.hashCode();
    h$ *= 1000003;
    h$ ^= cap;
    h$ *= 1000003;
    // Folds the long's high 32 bits into its low ones before the int cast so both halves affect
    // the hash; for example, time 1L<<32 contributes 1 instead of 0.
    h$ ^= (time >>> 32) ^ time;
    return h$;
  }

}
