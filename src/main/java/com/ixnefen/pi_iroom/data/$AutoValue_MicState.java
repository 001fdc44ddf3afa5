/*
 * Holds one microphone's state: an optional user, a volume and a self-control flag, with equals,
 * hashCode and toString over all three. The nested Builder collects the values, and build()
 * requires the volume and the flag while user may stay null.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.annotations.SerializedName;

import javax.annotation.Nullable;

abstract class $AutoValue_MicState extends MicState {

  private final User user;

  private final int micVolume;

  private final boolean selfControl;

  $AutoValue_MicState(
      @Nullable User user,
      int micVolume,
      boolean selfControl) {
    this.user = user;
    this.micVolume = micVolume;
    this.selfControl = selfControl;
  }

  @SerializedName("a")
  @Nullable
  @Override
  public User user() {
    return user;
  }

  @SerializedName("b")
  @Override
  public int micVolume() {
    return micVolume;
  }

  @SerializedName("c")
  @Override
  public boolean selfControl() {
    return selfControl;
  }

  @Override
  public String toString() {
    return "MicState{"
        + "user=" + user + ", "
        + "micVolume=" + micVolume + ", "
        + "selfControl=" + selfControl
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MicState) {
      MicState that = (MicState) o;
      // A null user equals only another null user; otherwise User.equals decides.
      return (this.user == null ? that.user() == null : this.user.equals(that.user()))
          && this.micVolume == that.micVolume()
          && this.selfControl == that.selfControl();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // The user's hash is taken only when present; a null user mixes in 0.
    h ^= (user == null) ? 0 : this.user.hashCode();
    h *= 1000003;
    h ^= this.micVolume;
    h *= 1000003;
    h ^= this.selfControl ? 1231 : 1237;
    return h;
  }

  static final class Builder extends MicState.Builder {
    private User user;
    private Integer micVolume;
    private Boolean selfControl;
    Builder() {
    }
    @Override
    public MicState.Builder user(@Nullable User user) {
      this.user = user;
      return this;
    }
    @Override
    public MicState.Builder micVolume(int micVolume) {
      this.micVolume = micVolume;
      return this;
    }
    @Override
    public MicState.Builder selfControl(boolean selfControl) {
      this.selfControl = selfControl;
      return this;
    }
    @Override
    public MicState build() {
      // Reports each unset required value: if neither micVolume nor selfControl was set, the
      // message is "Missing required properties: micVolume selfControl". user is not checked, so
      // leaving it unset builds a MicState with a null user.
      String missing = "";
      if (this.micVolume == null) {
        missing += " micVolume";
      }
      if (this.selfControl == null) {
        missing += " selfControl";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_MicState(
          this.user,
          this.micVolume,
          this.selfControl);
    }
  }

}
