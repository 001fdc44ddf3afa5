/*
 * Carries one int, cocos_play, as an immutable value that is built through Builder or read by the
 * AutoValue Gson adapter, with the JSON key equal to the accessor name.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class ExtraFeatures {
  public static TypeAdapter<ExtraFeatures> typeAdapter(Gson gson) {
    return new AutoValue_ExtraFeatures.GsonTypeAdapter(gson);
  }

  public abstract int cocos_play();

  public abstract static class Builder {
    public abstract Builder cocos_play(int cocos_play);

    public abstract ExtraFeatures build();
  }
}
