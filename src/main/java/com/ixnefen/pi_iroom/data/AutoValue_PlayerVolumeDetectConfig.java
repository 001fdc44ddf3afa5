/*
 * Holds a boolean flag, a short threshold and a float interval, and maps them to a JSON object
 * with the keys open, threshold and detect_interval through Gson. The adapter gets Boolean, Short
 * and Float adapters once, in its constructor. It routes each property through its own adapter,
 * boxing the primitives on write and unboxing them on read.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_PlayerVolumeDetectConfig extends $AutoValue_PlayerVolumeDetectConfig {
  AutoValue_PlayerVolumeDetectConfig(boolean open, short threshold, float detect_interval) {
    super(open, threshold, detect_interval);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<PlayerVolumeDetectConfig> {
    private final TypeAdapter<Boolean> booleanAdapter;
    private final TypeAdapter<Short> shortAdapter;
    private final TypeAdapter<Float> floatAdapter;

    public GsonTypeAdapter(Gson gson) {
      booleanAdapter = gson.getAdapter(Boolean.class);
      shortAdapter = gson.getAdapter(Short.class);
      floatAdapter = gson.getAdapter(Float.class);
    }

    @Override
    public void write(JsonWriter out, PlayerVolumeDetectConfig object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("open");
      booleanAdapter.write(out, object.open());
      out.name("threshold");
      shortAdapter.write(out, object.threshold());
      out.name("detect_interval");
      floatAdapter.write(out, object.detect_interval());
      out.endObject();
    }

    @Override
    public PlayerVolumeDetectConfig read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      boolean open = false;
      // These are the values kept when a key is absent or null. For example, {"open":true} reads
      // as open true, threshold 0 and detect_interval 0.0.
      short threshold = (short) 0;
      float detect_interval = 0f;
      while (in.hasNext()) {
        String _name = in.nextName();
        // Nulls are dropped before the switch, so the adapters never return null into these
        // primitive locals.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "open":
            open = booleanAdapter.read(in);
            break;
          case "threshold":
            threshold = shortAdapter.read(in);
            break;
          case "detect_interval":
            detect_interval = floatAdapter.read(in);
            break;
          default:
            // Unknown keys are skipped together with their whole value.
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_PlayerVolumeDetectConfig(open, threshold, detect_interval);
    }
  }
}
