/*
 * Implements every accessor of PIiRoomMessage from final fields that the constructor sets once.
 * equals, hashCode and toString all cover the same eleven fields, which gives messages value
 * semantics. The fields are final, but the lists are stored as given, so whoever holds a list can
 * still change what the message reports.
 */
package com.ixnefen.pi_iroom.core;

import com.ixnefen.pi_iroom.data.PlayTargetSpec;
import com.ixnefen.pi_iroom.data.PushTargetSpec;
import com.ixnefen.pi_iroom.data.UsAct;

import java.util.List;

import javax.annotation.Nullable;

abstract class MessageValue extends PIiRoomMessage {

  /**
   * Every reference argument may be null and is stored without copying; the schema is whatever the
   * caller supplies.
   */
  MessageValue(
      int schema,
      int reason,
      long seq,
      long roomId,
      @Nullable String roomId2,
      int type,
      @Nullable String uid,
      @Nullable String veName,
      @Nullable List<PushTargetSpec> pushTargets,
      @Nullable List<PlayTargetSpec> playTargets,
      @Nullable List<UsAct> usacts) {

    this.schemaValue = schema;
    this.reasonValue = reason;
    this.seqValue = seq;
    this.roomIdValue = roomId;
    this.sroomIdValue = roomId2;
    this.typeValue = type;
    this.uidValue = uid;
    this.veNameValue = veName;
    this.pushTargetList = pushTargets;
    this.playTargetList = playTargets;
    this.usActList = usacts;
  }

    @Override
  public int schema() {
    return schemaValue;
  }

    @Override
  public int reason() {
    return reasonValue;
  }

    @Override
  public long seq() {
    return seqValue;
  }

  @Deprecated
    @Override
  public long room_id() {
    return roomIdValue;
  }

    @Override
    @Nullable
  public String sroom_id() {
    return sroomIdValue;
  }

    @Override
  public int type() {
    return typeValue;
  }

    @Override
    @Nullable
  public String uid() {
    return uidValue;
  }

    @Override
    @Nullable
  public String ve_name() {
    return veNameValue;
  }

    @Override
    @Nullable
  public List<PushTargetSpec> push_targets() {
    return pushTargetList;
  }

    @Override
    @Nullable
  public List<PlayTargetSpec> play_targets() {
    return playTargetList;
  }

    @Override
    @Nullable
  public List<UsAct> us_acts() {
    return usActList;
  }

    @Override
  public String toString() {
    // Labels the output with the base type name and the accessor-style field names rather than
    // this class's field names.
    return "PIiRoomMessage{"
        + "schema=" + schemaValue + ", "
        + "reason=" + reasonValue + ", "
        + "seq=" + seqValue + ", "
        + "room_id=" + roomIdValue + ", "
        + "sroom_id=" + sroomIdValue + ", "
        + "type=" + typeValue + ", "
        + "uid=" + uidValue + ", "
        + "ve_name=" + veNameValue + ", "
        + "push_targets=" + pushTargetList + ", "
        + "play_targets=" + playTargetList + ", "
        + "us_acts=" + usActList
        + "}";
  }

    @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the other object's accessors, so any PIiRoomMessage with equal field values
    // is equal whatever its concrete class. A nullable field matches only when both are null or
    // equals holds; lists compare with List.equals, element by element in order.
    if (o instanceof PIiRoomMessage) {
      PIiRoomMessage that = (PIiRoomMessage) o;
      return (this.schemaValue == that.schema())
           && (this.reasonValue == that.reason())
           && (this.seqValue == that.seq())
           && (this.roomIdValue == that.room_id())
           && ((this.sroomIdValue == null) ? (that.sroom_id() == null) : this.sroomIdValue.equals(that.sroom_id()))
           && (this.typeValue == that.type())
           && ((this.uidValue == null) ? (that.uid() == null) : this.uidValue.equals(that.uid()))
           && ((this.veNameValue == null) ? (that.ve_name() == null) : this.veNameValue.equals(that.ve_name()))
           && ((this.pushTargetList == null) ? (that.push_targets() == null) : this.pushTargetList.equals(that.push_targets()))
           && ((this.playTargetList == null) ? (that.play_targets() == null) : this.playTargetList.equals(that.play_targets()))
           && ((this.usActList == null) ? (that.us_acts() == null) : this.usActList.equals(that.us_acts()));
    }
    return false;
  }

    @Override
  public int hashCode() {
    // Folds each field into the hash by multiplying by 1000003 and then XOR-ing in the field, in
    // the same order as equals. Equal messages therefore hash equally, and a null field counts as
    // 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= schemaValue;
    h$ *= 1000003;
    h$ ^= reasonValue;
    h$ *= 1000003;
    // A long is folded by XOR-ing its high and low 32 bits; the compound ^= then narrows the
    // result to int implicitly.
    h$ ^= (seqValue >>> 32) ^ seqValue;
    h$ *= 1000003;
    h$ ^= (roomIdValue >>> 32) ^ roomIdValue;
    h$ *= 1000003;
    h$ ^= (sroomIdValue == null) ? 0 : sroomIdValue.hashCode();
    h$ *= 1000003;
    h$ ^= typeValue;
    h$ *= 1000003;
    h$ ^= (uidValue == null) ? 0 : uidValue.hashCode();
    h$ *= 1000003;
    h$ ^= (veNameValue == null) ? 0 : veNameValue.hashCode();
    h$ *= 1000003;
    h$ ^= (pushTargetList == null) ? 0 : pushTargetList.hashCode();
    h$ *= 1000003;
    h$ ^= (playTargetList == null) ? 0 : playTargetList.hashCode();
    h$ *= 1000003;
    h$ ^= (usActList == null) ? 0 : usActList.hashCode();
    return h$;
  }

  private final int schemaValue;
  private final int reasonValue;
  private final long seqValue;
  private final long roomIdValue;
  private final String sroomIdValue;
  private final int typeValue;
  private final String uidValue;
  private final String veNameValue;
  private final List<PushTargetSpec> pushTargetList;
  private final List<PlayTargetSpec> playTargetList;
  private final List<UsAct> usActList;

}
