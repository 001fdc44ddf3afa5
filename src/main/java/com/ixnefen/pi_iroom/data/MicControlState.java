/*
 * Room-wide mic settings: a default volume and self-control flag, an optional per-user MicState
 * list and a long seq, built with Builder or read by the Gson adapter.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

import javax.annotation.Nullable;

@AutoValue
public abstract class MicControlState {
  /**
   * Nothing is preset: defaultMicVolume, defaultSelfControl and seq must each be set, while
   * micStates may be left null.
   */
  public static Builder builder() {
    return new $AutoValue_MicControlState.Builder();
  }

  public static TypeAdapter<MicControlState> typeAdapter(Gson gson) {
    return new AutoValue_MicControlState.GsonTypeAdapter(gson);
  }

  public abstract int defaultMicVolume();

  public abstract boolean defaultSelfControl();

  @Nullable
  public abstract List<MicState> micStates();

  public abstract long seq();

  public abstract static class Builder {
    public abstract Builder defaultMicVolume(int defaultMicVolume);

    public abstract Builder defaultSelfControl(boolean defaultSelfControl);

    public abstract Builder micStates(@Nullable List<MicState> micStates);

    public abstract Builder seq(long seq);

    public abstract MicControlState build();
  }
}
