/*
 * Holds an optional string srid, an optional PIiRoomMessage bc and an optional list of SigUc as an
 * immutable value, and serves as the element type of SigCmd's dst list. Any combination of the
 * three may be null; equals and hashCode treat null as a value of its own.
 */
package com.ixnefen.pi_iroom.data;

import com.ixnefen.pi_iroom.core.PIiRoomMessage;

import java.util.List;

import javax.annotation.Nullable;

abstract class $AutoValue_SigDst extends SigDst {

  private final String srid;

  private final PIiRoomMessage bc;

  private final List<SigUc> uc;

  $AutoValue_SigDst(
      @Nullable String srid,
      @Nullable PIiRoomMessage bc,
      @Nullable List<SigUc> uc) {
    this.srid = srid;
    this.bc = bc;
    // uc is stored by reference, as SigCmd stores dst, so changing the passed list later changes
    // this object's equality and hash.
    this.uc = uc;
  }

  @Nullable
  @Override
  public String srid() {
    return srid;
  }

  @Nullable
  @Override
  public PIiRoomMessage bc() {
    return bc;
  }

  @Nullable
  @Override
  public List<SigUc> uc() {
    return uc;
  }

  @Override
  public String toString() {
    return "SigDst{"
        + "srid=" + srid + ", "
        + "bc=" + bc + ", "
        + "uc=" + uc
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SigDst) {
      SigDst that = (SigDst) o;
      // The order of uc elements counts, since List.equals compares position by position.
      return ((this.srid == null) ? (that.srid() == null) : this.srid.equals(that.srid()))
          && ((this.bc == null) ? (that.bc() == null) : this.bc.equals(that.bc()))
          && ((this.uc == null) ? (that.uc() == null) : this.uc.equals(that.uc()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the three properties in declaration order, with null as 0, matching equals so that
    // equal destinations produce equal hashes.
    int h = 1;
    h *= 1000003;
    h ^= (srid == null) ? 0 : this.srid.hashCode();
    h *= 1000003;
    h ^= (bc == null) ? 0 : this.bc.hashCode();
    h *= 1000003;
    h ^= (uc == null) ? 0 : this.uc.hashCode();
    return h;
  }

}
