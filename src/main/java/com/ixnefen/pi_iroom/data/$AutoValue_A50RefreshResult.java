/*
 * Holds a time stamp and two optional lists of an A50RefreshResult as an immutable value, with
 * value-based equals, hashCode and toString.
 */
package com.ixnefen.pi_iroom.data;

import java.util.List;

import javax.annotation.Nullable;

abstract class $AutoValue_A50RefreshResult extends A50RefreshResult {

  private final long time;

  private final List<UsAct> us_acts;

  private final List<UserCap> caps;

  /**
   * Nothing is checked: time is primitive and both lists may be null, and they are kept as given.
   */
  $AutoValue_A50RefreshResult(
        long time,
        @Nullable List<UsAct> us_acts,
        @Nullable List<UserCap> caps) {
    this.time = time;
    this.us_acts = us_acts;
    this.caps = caps;
  }

  @Override
  public long time() {
    return time;
  }

  @Nullable
  @Override
  public List<UsAct> us_acts() {
    return us_acts;
  }

  @Nullable
  @Override
  public List<UserCap> caps() {
    return caps;
  }

  @Override
  public String toString() {
    return "A50RefreshResult{"
        + "time=" + time + ", "
        + "us_acts=" + us_acts + ", "
        + "caps=" + caps
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof A50RefreshResult) {
      A50RefreshResult that = (A50RefreshResult) o;
      // time is compared with ==, and the lists are compared null-aware through List.equals.
      return (this.time == that.time())
           && ((this.us_acts == null) ? (that.us_acts() == null) : this.us_acts.equals(that.us_acts()))
           && ((this.caps == null) ? (that.caps() == null) : this.caps.equals(that.caps()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Folds the long into an int by XOR-ing its high and low halves; for example, time 0x100000002
    // gives 1 ^ 2 = 3.
    h ^= (int) ((time >>> 32) ^ time);
    h *= 1000003;
    h ^= (us_acts == null) ? 0 : this.us_acts.hashCode();
    h *= 1000003;
    h ^= (caps == null) ? 0 : this.caps.hashCode();
    return h;
  }

}
