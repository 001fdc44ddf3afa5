/*
 * Wraps a single float ratio and serializes it as a one-key JSON object under the key "a", so a
 * ratio of 1.5 round-trips as {"a":1.5}.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_CameraZoom extends $AutoValue_CameraZoom {
  AutoValue_CameraZoom(float ratio) {
    super(ratio);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<CameraZoom> {
    private final TypeAdapter<Float> floatAdapter;

    public GsonTypeAdapter(Gson gson) {
      floatAdapter = gson.getAdapter(Float.class);
    }

    @Override
    public void write(JsonWriter out, CameraZoom object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      // The JSON key is "a", not the property name, and read must match it exactly.
      out.name("a");
      floatAdapter.write(out, object.ratio());
      out.endObject();
    }

    @Override
    public CameraZoom read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      // Input that is missing "a", gives it as null, or holds only unknown keys (for example {})
      // yields a ratio of 0.
      float ratio = 0f;
      while (in.hasNext()) {
        String _name = in.nextName();
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "a":
            // Gson's Float adapter reads the number as a double and narrows it, so digits beyond
            // float precision are rounded away.
            ratio = floatAdapter.read(in);
            break;
          default:
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_CameraZoom(ratio);
    }
  }
}
