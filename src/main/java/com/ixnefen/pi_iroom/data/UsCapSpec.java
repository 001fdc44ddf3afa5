/*
 * Holds key, cap and an optional cinfo, made by create or read and written through the Gson
 * adapter; a null key or cap makes create throw NullPointerException.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import javax.annotation.Nullable;

@AutoValue
public abstract class UsCapSpec {
  public static UsCapSpec create(String key, String cap, String cinfo) {
    return new AutoValue_UsCapSpec(key, cap, cinfo);
  }

  public static TypeAdapter<UsCapSpec> typeAdapter(Gson gson) {
    return new AutoValue_UsCapSpec.GsonTypeAdapter(gson);
  }

  public abstract String key();

  public abstract String cap();

  @Nullable
  public abstract String cinfo();
}
