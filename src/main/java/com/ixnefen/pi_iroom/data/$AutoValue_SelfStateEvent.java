/*
 * Holds four optional string properties in an immutable value object whose accessors carry Gson
 * SerializedName keys a, b, c and d. The nested Builder gathers them, and build() hands them to
 * the concrete AutoValue_SelfStateEvent. A property left unset stays null, so building never
 * fails. equals and hashCode treat null as an ordinary value: it matches only null and hashes as
 * 0.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.annotations.SerializedName;

import javax.annotation.Nullable;

abstract class $AutoValue_SelfStateEvent extends SelfStateEvent {

  private final String external_data;

  private final String peer_push_state;

  private final String mic_state;

  private final String mic_control;

  $AutoValue_SelfStateEvent(
      @Nullable String external_data,
      @Nullable String peer_push_state,
      @Nullable String mic_state,
      @Nullable String mic_control) {
    this.external_data = external_data;
    this.peer_push_state = peer_push_state;
    this.mic_state = mic_state;
    this.mic_control = mic_control;
  }

  /**
   * Binds this property to the JSON key a for a Gson adapter that reads annotations on accessors;
   * renaming the method leaves the key unchanged, while editing the annotation changes it.
   */
  @SerializedName("a")
  @Nullable
  @Override
  public String external_data() {
    return external_data;
  }

  @SerializedName("b")
  @Nullable
  @Override
  public String peer_push_state() {
    return peer_push_state;
  }

  @SerializedName("c")
  @Nullable
  @Override
  public String mic_state() {
    return mic_state;
  }

  @SerializedName("d")
  @Nullable
  @Override
  public String mic_control() {
    return mic_control;
  }

  @Override
  public String toString() {
    return "SelfStateEvent{"
        + "external_data=" + external_data + ", "
        + "peer_push_state=" + peer_push_state + ", "
        + "mic_state=" + mic_state + ", "
        + "mic_control=" + mic_control
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SelfStateEvent) {
      SelfStateEvent that = (SelfStateEvent) o;
      // Each property is compared with a null check first: a null here matches only a null on the
      // other side, otherwise String.equals decides.
      return ((this.external_data == null) ? (that.external_data() == null) : this.external_data.equals(that.external_data()))
          && ((this.peer_push_state == null) ? (that.peer_push_state() == null) : this.peer_push_state.equals(that.peer_push_state()))
          && ((this.mic_state == null) ? (that.mic_state() == null) : this.mic_state.equals(that.mic_state()))
          && ((this.mic_control == null) ? (that.mic_control() == null) : this.mic_control.equals(that.mic_control()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // A null property contributes 0, so an event with all four null hashes to 1 multiplied by
    // 1000003 four times.
    h ^= (external_data == null) ? 0 : this.external_data.hashCode();
    h *= 1000003;
    h ^= (peer_push_state == null) ? 0 : this.peer_push_state.hashCode();
    h *= 1000003;
    h ^= (mic_state == null) ? 0 : this.mic_state.hashCode();
    h *= 1000003;
    h ^= (mic_control == null) ? 0 : this.mic_control.hashCode();
    return h;
  }

  /**
   * Checks nothing at build time: an unset property and one explicitly set to null both reach the
   * built event as null, and a later setter call overwrites an earlier one.
   */
  static final class Builder extends SelfStateEvent.Builder {
    private String external_data;
    private String peer_push_state;
    private String mic_state;
    private String mic_control;

    @Override
    public SelfStateEvent.Builder external_data(@Nullable String external_data) {
      this.external_data = external_data;
      return this;
    }

    @Override
    public SelfStateEvent.Builder peer_push_state(@Nullable String peer_push_state) {
      this.peer_push_state = peer_push_state;
      return this;
    }

    @Override
    public SelfStateEvent.Builder mic_state(@Nullable String mic_state) {
      this.mic_state = mic_state;
      return this;
    }

    @Override
    public SelfStateEvent.Builder mic_control(@Nullable String mic_control) {
      this.mic_control = mic_control;
      return this;
    }

    @Override
    public SelfStateEvent build() {
      return new AutoValue_SelfStateEvent(
          this.external_data,
          this.peer_push_state,
          this.mic_state,
          this.mic_control);
    }
  }

}
