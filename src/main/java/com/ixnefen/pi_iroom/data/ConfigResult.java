/*
 * Gson adapter for a reply whose content is ignored: reading discards the whole JSON value and
 * yields an empty instance, and writing emits an empty object.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Answer of the room server's config/ call. Nothing of it is used yet, so only its arrival counts.
 */
public final class ConfigResult {
  public static TypeAdapter<ConfigResult> typeAdapter(Gson gson) {
    return new TypeAdapter<ConfigResult>() {
      @Override
      public void write(JsonWriter out, ConfigResult value) throws IOException {
        if (value == null) {
          out.nullValue();
        } else {
          out.beginObject().endObject();
        }
      }

      @Override
      public ConfigResult read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          return null;
        }
        // skipValue consumes the entire value, nested parts included, so the reader is left at the
        // next token of the enclosing document.
        in.skipValue();
        return new ConfigResult();
      }
    };
  }
}
