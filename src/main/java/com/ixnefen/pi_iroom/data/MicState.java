/*
 * One user's mic setting: an optional User, a volume and a selfControl flag, made through its
 * builder or the AutoValue Gson adapter.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import javax.annotation.Nullable;

@AutoValue
public abstract class MicState {
  public static Builder builder() {
    return new $AutoValue_MicState.Builder();
  }

  public static TypeAdapter<MicState> typeAdapter(Gson gson) {
    return new AutoValue_MicState.GsonTypeAdapter(gson);
  }

  /**
   * This is nullable, so a MicState can be built without a user, and readers must handle null.
   */
  @Nullable
  public abstract User user();

  public abstract int micVolume();

  public abstract boolean selfControl();

  public abstract static class Builder {
    public abstract Builder user(@Nullable User user);

    public abstract Builder micVolume(int micVolume);

    public abstract Builder selfControl(boolean selfControl);

    public abstract MicState build();
  }
}
