/*
 * Immutable wrapper around a single non-null uid naming a command target; two instances are equal
 * exactly when their uid strings are equal.
 */
package com.ixnefen.pi_iroom.data;

abstract class $AutoValue_CmdTargetSpec extends CmdTargetSpec {

  private final String uid;

  $AutoValue_CmdTargetSpec(
      String uid) {
    if (uid == null) {
      throw new NullPointerException("Null uid");
    }
    this.uid = uid;
  }

  @Override
  public String uid() {
    return uid;
  }

  @Override
  public String toString() {
    return "CmdTargetSpec{"
        + "uid=" + uid
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CmdTargetSpec) {
      CmdTargetSpec that = (CmdTargetSpec) o;
      return (this.uid.equals(that.uid()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // For a uid whose hash is H the result is 1000003 XOR H.
    h$ ^= uid.hashCode();
    return h$;
  }

}
