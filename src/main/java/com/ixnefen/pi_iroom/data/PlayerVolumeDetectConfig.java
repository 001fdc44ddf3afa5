/*
 * Carries volume-detection settings: an on/off flag, a short threshold and a float
 * detect_interval, made by create or read through the Gson adapter. All three are primitives, so
 * none of them can be null.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class PlayerVolumeDetectConfig {
  public static PlayerVolumeDetectConfig create(boolean open, short threshold, float detectInterval) {
    return new AutoValue_PlayerVolumeDetectConfig(open, threshold, detectInterval);
  }

  public static TypeAdapter<PlayerVolumeDetectConfig> typeAdapter(Gson gson) {
    return new AutoValue_PlayerVolumeDetectConfig.GsonTypeAdapter(gson);
  }

  public abstract boolean open();

  public abstract short threshold();

  public abstract float detect_interval();
}
