/*
 * Holds an immutable set of four optional FunctionState values, each accessor carrying a short
 * serialized name. It adds equality, hashing and text form over those four values. Instances are
 * made through the constructor or the nested Builder. The builder starts empty and fills only the
 * values that are set, so any value never set stays null.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.annotations.SerializedName;

import javax.annotation.Nullable;

 abstract class $AutoValue_StateEvent extends StateEvent {

  private final FunctionState music_state;

  private final FunctionState metronome_state;

  private final FunctionState camera_zoom_state;

  private final FunctionState external_data;

  /**
   * No argument is checked, so an event with all four states null is valid.
   */
  $AutoValue_StateEvent(
      @Nullable FunctionState music_state,
      @Nullable FunctionState metronome_state,
      @Nullable FunctionState camera_zoom_state,
      @Nullable FunctionState external_data) {
    this.music_state = music_state;
    this.metronome_state = metronome_state;
    this.camera_zoom_state = camera_zoom_state;
    this.external_data = external_data;
  }

  /**
   * The annotation carries the key "a" on the accessor. The serialized key therefore differs from
   * the property name music_state, and external data must use the short key.
   */
  @SerializedName("a")
  @Nullable
  @Override
  public FunctionState music_state() {
    return music_state;
  }

  @SerializedName("b")
  @Nullable
  @Override
  public FunctionState metronome_state() {
    return metronome_state;
  }

  @SerializedName("c")
  @Nullable
  @Override
  public FunctionState camera_zoom_state() {
    return camera_zoom_state;
  }

  @SerializedName("d")
  @Nullable
  @Override
  public FunctionState external_data() {
    return external_data;
  }

  @Override
  public String toString() {
    return "StateEvent{"
        + "music_state=" + music_state
        + ", metronome_state=" + metronome_state
        + ", camera_zoom_state=" + camera_zoom_state
        + ", external_data=" + external_data
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof StateEvent) {
      StateEvent that = (StateEvent) o;
      // The other event is read through its accessors, so any StateEvent implementation with equal
      // states counts as equal. A null state only matches a null state.
      return ((this.music_state == null) ? (that.music_state() == null) : this.music_state.equals(that.music_state()))
           && ((this.metronome_state == null) ? (that.metronome_state() == null) : this.metronome_state.equals(that.metronome_state()))
           && ((this.camera_zoom_state == null) ? (that.camera_zoom_state() == null) : this.camera_zoom_state.equals(that.camera_zoom_state()))
           && ((this.external_data == null) ? (that.external_data() == null) : this.external_data.equals(that.external_data()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With all four states null, each step multiplies by 1000003 and XORs in 0. This is why an
    // empty event still hashes to a fixed nonzero value.
    int h = 1;
    h *= 1000003;
    h ^= (music_state == null) ? 0 : this.music_state.hashCode();
    h *= 1000003;
    h ^= (metronome_state == null) ? 0 : this.metronome_state.hashCode();
    h *= 1000003;
    h ^= (camera_zoom_state == null) ? 0 : this.camera_zoom_state.hashCode();
    h *= 1000003;
    h ^= (external_data == null) ? 0 : this.external_data.hashCode();
    return h;
  }

  /**
   * There is no toBuilder here, so a builder always starts with all four states null rather than
   * copied from an existing event.
   */
  static final class Builder extends StateEvent.Builder {
    private FunctionState music_state;
    private FunctionState metronome_state;
    private FunctionState camera_zoom_state;
    private FunctionState external_data;
    Builder() {
    }
    @Override
    public StateEvent.Builder music_state(@Nullable FunctionState music_state) {
      this.music_state = music_state;
      return this;
    }
    @Override
    public StateEvent.Builder metronome_state(@Nullable FunctionState metronome_state) {
      this.metronome_state = metronome_state;
      return this;
    }
    @Override
    public StateEvent.Builder camera_zoom_state(@Nullable FunctionState camera_zoom_state) {
      this.camera_zoom_state = camera_zoom_state;
      return this;
    }
    @Override
    public StateEvent.Builder external_data(@Nullable FunctionState external_data) {
      this.external_data = external_data;
      return this;
    }
    /**
     * Nothing is required, so build always succeeds. It passes the current four values, null or
     * not, to the AutoValue_StateEvent constructor.
     */
    @Override
    public StateEvent build() {
      return new AutoValue_StateEvent(
          this.music_state,
          this.metronome_state,
          this.camera_zoom_state,
          this.external_data);
    }
  }

}
