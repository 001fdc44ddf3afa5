/*
 * Holds an immutable triple of a required uid, an optional ve_name and an optional PIiRoomMessage,
 * with equality, hashing and text form derived from those three values. The constructor enforces
 * the one required value, so the other methods can rely on uid being present.
 */
package com.ixnefen.pi_iroom.data;

import com.ixnefen.pi_iroom.core.PIiRoomMessage;

import javax.annotation.Nullable;

 abstract class $AutoValue_SigUc extends SigUc {

  private final String uid;

  private final String ve_name;

  private final PIiRoomMessage msg;

  $AutoValue_SigUc(
      String uid,
      @Nullable String ve_name,
      @Nullable PIiRoomMessage msg) {
    // Failing here with the message "Null uid" means no instance can exist with a null uid.
    if (uid == null) {
      throw new NullPointerException("Null uid");
    }
    this.uid = uid;
    this.ve_name = ve_name;
    this.msg = msg;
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

  @Nullable
  @Override
  public PIiRoomMessage msg() {
    return msg;
  }

  @Override
  public String toString() {
    return "SigUc{"
        + "uid=" + uid
        + ", ve_name=" + ve_name
        + ", msg=" + msg
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SigUc) {
      SigUc that = (SigUc) o;
      // Calling uid.equals directly is only possible because the constructor has already rejected
      // a null uid. The two optional values use null-aware comparison.
      return (this.uid.equals(that.uid()))
           && ((this.ve_name == null) ? (that.ve_name() == null) : this.ve_name.equals(that.ve_name()))
           && ((this.msg == null) ? (that.msg() == null) : this.msg.equals(that.msg()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // Because uid is never null, its hash is always mixed in. A null ve_name or msg contributes 0
    // instead.
    h ^= this.uid.hashCode();
    h *= 1000003;
    h ^= (ve_name == null) ? 0 : this.ve_name.hashCode();
    h *= 1000003;
    h ^= (msg == null) ? 0 : this.msg.hashCode();
    return h;
  }

}
