/*
 * Describes one Cap as a value with nullable receiving and sending users, an int cap and a long
 * time, and exposes the Gson adapter for it.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import javax.annotation.Nullable;

@AutoValue
public abstract class Cap {
  public static TypeAdapter<Cap> typeAdapter(Gson gson) {
    return new AutoValue_Cap.GsonTypeAdapter(gson);
  }

  @Nullable
  public abstract User to_user();

  @Nullable
  public abstract User from_user();

  public abstract int cap();

  public abstract long time();
}
