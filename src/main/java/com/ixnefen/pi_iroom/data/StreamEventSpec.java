/*
 * Carries a single stream event as one content string, which must be non-null; it is made by
 * create or read and written through the Gson adapter.
 */
package com.ixnefen.pi_iroom.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class StreamEventSpec {
  public static StreamEventSpec create(String content) {
    return new AutoValue_StreamEventSpec(content);
  }

  public static TypeAdapter<StreamEventSpec> typeAdapter(Gson gson) {
    return new AutoValue_StreamEventSpec.GsonTypeAdapter(gson);
  }

  public abstract String content();
}
