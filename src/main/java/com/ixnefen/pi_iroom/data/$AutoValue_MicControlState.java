/*
 * Holds microphone control settings: a default volume, a default self-control flag, an optional
 * list of MicState entries and a sequence number, with equals, hashCode and toString over all
 * four. Instances come either from the constructor or from the nested Builder, whose build()
 * refuses to proceed until the three primitive values have been set. micStates may be null at
 * every step, so equality and hashing treat null as a distinct value.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import javax.annotation.Nullable;

abstract class $AutoValue_MicControlState extends MicControlState {

  private final int defaultMicVolume;

  private final boolean defaultSelfControl;

  private final List<MicState> micStates;

  private final long seq;

  $AutoValue_MicControlState(
      int defaultMicVolume,
      boolean defaultSelfControl,
      @Nullable List<MicState> micStates,
      long seq) {
    this.defaultMicVolume = defaultMicVolume;
    this.defaultSelfControl = defaultSelfControl;
    // micStates is optional, so null is stored as is, and equals and hashCode guard against it.
    this.micStates = micStates;
    this.seq = seq;
  }

  @SerializedName("a")
  @Override
  public int defaultMicVolume() {
    return defaultMicVolume;
  }

  @SerializedName("b")
  @Override
  public boolean defaultSelfControl() {
    return defaultSelfControl;
  }

  @SerializedName("c")
  @Nullable
  @Override
  public List<MicState> micStates() {
    return micStates;
  }

  @SerializedName("d")
  @Override
  public long seq() {
    return seq;
  }

  @Override
  public String toString() {
    return "MicControlState{"
        + "defaultMicVolume=" + defaultMicVolume + ", "
        + "defaultSelfControl=" + defaultSelfControl + ", "
        + "micStates=" + micStates + ", "
        + "seq=" + seq
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MicControlState) {
      MicControlState that = (MicControlState) o;
      // A null micStates equals only another null micStates; otherwise List.equals compares the
      // entries in order.
      return this.defaultMicVolume == that.defaultMicVolume()
          && this.defaultSelfControl == that.defaultSelfControl()
          && (this.micStates == null ? that.micStates() == null : this.micStates.equals(that.micStates()))
          && this.seq == that.seq();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.defaultMicVolume;
    h *= 1000003;
    h ^= this.defaultSelfControl ? 1231 : 1237;
    h *= 1000003;
    // A null list mixes in 0 instead of calling hashCode.
    h ^= (micStates == null) ? 0 : this.micStates.hashCode();
    h *= 1000003;
    h ^= (this.seq >>> 32) ^ this.seq;
    return h;
  }

  static final class Builder extends MicControlState.Builder {
    /**
     * Boxed types let null mean "not yet set", which build() checks; micStates has no such check
     * because null is a legal final value for it.
     */
    private Integer defaultMicVolume;
    private Boolean defaultSelfControl;
    private List<MicState> micStates;
    private Long seq;
    Builder() {
    }
    @Override
    public MicControlState.Builder defaultMicVolume(int defaultMicVolume) {
      this.defaultMicVolume = defaultMicVolume;
      return this;
    }
    @Override
    public MicControlState.Builder defaultSelfControl(boolean defaultSelfControl) {
      this.defaultSelfControl = defaultSelfControl;
      return this;
    }
    @Override
    public MicControlState.Builder micStates(@Nullable List<MicState> micStates) {
      this.micStates = micStates;
      return this;
    }
    @Override
    public MicControlState.Builder seq(long seq) {
      this.seq = seq;
      return this;
    }
    @Override
    public MicControlState build() {
      // Collects every missing name before failing, so one exception lists them all: with only
      // defaultSelfControl set, the message is "Missing required properties: defaultMicVolume
      // seq".
      String missing = "";
      if (this.defaultMicVolume == null) {
        missing += " defaultMicVolume";
      }
      if (this.defaultSelfControl == null) {
        missing += " defaultSelfControl";
      }
      if (this.seq == null) {
        missing += " seq";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The boxed values are unboxed into the constructor here, which cannot throw because the
      // checks above ensured none of the three is null.
      return new AutoValue_MicControlState(
          this.defaultMicVolume,
          this.defaultSelfControl,
          this.micStates,
          this.seq);
    }
  }

}
