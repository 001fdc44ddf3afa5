/*
 * Immutable result holding a single long sequence number; equality and hash depend only on that
 * number.
 */
package com.ixnefen.pi_iroom.data;

abstract class $AutoValue_FunctionSeqResult extends FunctionSeqResult {
  private final long seq;

  $AutoValue_FunctionSeqResult(
      long seq) {
    this.seq = seq;
  }

  @Override
  public long seq() {
    return this.seq;
  }

  @Override
  public String toString() {
    return "FunctionSeqResult{seq=" + this.seq + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof FunctionSeqResult) {
      FunctionSeqResult that = (FunctionSeqResult)o;
      return this.seq == that.seq();
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Folds the long as Long.hashCode does: seq = 5 gives 0 XOR 5 = 5, then 1000003 XOR 5 =
    // 1000006.
    h$ ^= (int)(this.seq >>> 32 ^ this.seq);
    return h$;
  }
}
