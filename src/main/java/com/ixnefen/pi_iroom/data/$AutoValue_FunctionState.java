/*
 * Immutable pairing of a long sequence number with an optional state string; the constructor
 * checks neither, so a zero seq and a null state are both accepted.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.annotations.SerializedName;

import javax.annotation.Nullable;

abstract class $AutoValue_FunctionState extends FunctionState {
  private final long seq;
  private final String state;

  $AutoValue_FunctionState(
      long seq,
      @Nullable String state) {
    this.seq = seq;
    this.state = state;
  }

  @Override
  @SerializedName("a")
  public long seq() {
    return this.seq;
  }

  @Override
  @SerializedName("b")
  @Nullable
  public String state() {
    return this.state;
  }

  @Override
  public String toString() {
    return "FunctionState{seq=" + this.seq + ", state=" + this.state + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof FunctionState) {
      FunctionState that = (FunctionState)o;
      // Two states are equal when their seq values match and their state strings are both null or
      // equal by String.equals.
      return this.seq == that.seq() && (this.state == null ? that.state() == null : this.state.equals(that.state()));
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (int)(this.seq >>> 32 ^ this.seq);
    h$ *= 1000003;
    // A null state adds 0, the same as an empty string, whose String.hashCode is also 0.
    h$ ^= this.state == null ? 0 : this.state.hashCode();
    return h$;
  }
}
