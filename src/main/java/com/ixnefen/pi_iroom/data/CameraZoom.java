/*
 * Holds a single float zoom ratio. create builds an instance and typeAdapter supplies the matching
 * Gson adapter for it.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class CameraZoom {
  public static CameraZoom create(float ratio) {
    return new AutoValue_CameraZoom(ratio);
  }

  public static TypeAdapter<CameraZoom> typeAdapter(Gson gson) {
    return new AutoValue_CameraZoom.GsonTypeAdapter(gson);
  }

  public abstract float ratio();
}
