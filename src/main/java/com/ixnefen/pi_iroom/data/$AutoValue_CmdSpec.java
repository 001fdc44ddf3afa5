/*
 * Immutable command description holding a numeric rid, a string srid and a command string; srid
 * and cmd must be non-null, while rid, a primitive, can take any long value including zero.
 */
package com.ixnefen.pi_iroom.data;

abstract class $AutoValue_CmdSpec extends CmdSpec {

  private final long rid;

  private final String srid;

  private final String cmd;

  $AutoValue_CmdSpec(
      long rid,
      String srid,
      String cmd) {
    this.rid = rid;
    if (srid == null) {
      throw new NullPointerException("Null srid");
    }
    this.srid = srid;
    if (cmd == null) {
      throw new NullPointerException("Null cmd");
    }
    this.cmd = cmd;
  }

  @Deprecated
  @Override
  public long rid() {
    return rid;
  }

  @Override
  public String srid() {
    return srid;
  }

  @Override
  public String cmd() {
    return cmd;
  }

  @Override
  public String toString() {
    return "CmdSpec{"
        + "rid=" + rid + ", "
        + "srid=" + srid + ", "
        + "cmd=" + cmd
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CmdSpec) {
      CmdSpec that = (CmdSpec) o;
      return (this.rid == that.rid())
           && (this.srid.equals(that.srid()))
           && (this.cmd.equals(that.cmd()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // Folds the 64-bit rid into 32 bits the same way Long.hashCode does: for rid = 1L << 32 the
    // high half 1 XOR the low half 0 gives 1.
    h$ ^= (int) ((rid >>> 32) ^ rid);
    h$ *= 1000003;
    h$ ^= srid.hashCode();
    h$ *= 1000003;
    h$ ^= cmd.hashCode();
    return h$;
  }

}
