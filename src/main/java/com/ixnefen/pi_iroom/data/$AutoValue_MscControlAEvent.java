/*
 * Pairs an integer event type with an optional MscControlMessage payload, and bases equals,
 * hashCode and toString on both.
 */
package com.ixnefen.pi_iroom.data;

import javax.annotation.Nullable;

abstract class $AutoValue_MscControlAEvent extends MscControlAEvent {

  private final int eventtype;

  private final MscControlMessage iroom_data;

  $AutoValue_MscControlAEvent(
      int eventtype,
      @Nullable MscControlMessage iroom_data) {
    this.eventtype = eventtype;
    this.iroom_data = iroom_data;
  }

  @Override
  public int eventtype() {
    return eventtype;
  }

  @Nullable
  @Override
  public MscControlMessage iroom_data() {
    return iroom_data;
  }

  @Override
  public String toString() {
    return "MscControlAEvent{"
        + "eventtype=" + eventtype + ", "
        + "iroom_data=" + iroom_data
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MscControlAEvent) {
      MscControlAEvent that = (MscControlAEvent) o;
      // The payload matches only when both are null or MscControlMessage.equals agrees, so
      // equality here depends on that class's own equals.
      return this.eventtype == that.eventtype()
          && (this.iroom_data == null ? that.iroom_data() == null : this.iroom_data.equals(that.iroom_data()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.eventtype;
    h *= 1000003;
    // A null payload mixes in 0.
    h ^= (iroom_data == null) ? 0 : this.iroom_data.hashCode();
    return h;
  }

}
