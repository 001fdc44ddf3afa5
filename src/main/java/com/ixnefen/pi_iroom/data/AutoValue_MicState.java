/*
 * Reads and writes MicState as a JSON object with key a for the user, b for the volume and c for
 * the self-control flag. The nested user goes to Gson's adapter for User in both directions, so
 * its JSON shape is set by that adapter and not here. The int and boolean fields go through Gson's
 * boxed Integer and Boolean adapters.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import javax.annotation.Nullable;

final class AutoValue_MicState extends $AutoValue_MicState {
  AutoValue_MicState(@Nullable User user, int micVolume, boolean selfControl) {
    super(user, micVolume, selfControl);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<MicState> {
    private final TypeAdapter<User> userAdapter;
    private final TypeAdapter<Integer> integerAdapter;
    private final TypeAdapter<Boolean> booleanAdapter;

    public GsonTypeAdapter(Gson gson) {
      userAdapter = gson.getAdapter(User.class);
      integerAdapter = gson.getAdapter(Integer.class);
      booleanAdapter = gson.getAdapter(Boolean.class);
    }

    @Override
    public void write(JsonWriter out, MicState object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("a");
      userAdapter.write(out, object.user());
      out.name("b");
      integerAdapter.write(out, object.micVolume());
      out.name("c");
      booleanAdapter.write(out, object.selfControl());
      out.endObject();
    }

    @Override
    public MicState read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      User user = null;
      int micVolume = 0;
      // When a key is absent or null, selfControl stays false and micVolume stays 0, so a reader
      // cannot tell an omitted field from an explicit zero or false.
      boolean selfControl = false;
      while (in.hasNext()) {
        String _name = in.nextName();
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "a":
            user = userAdapter.read(in);
            break;
          case "b":
            micVolume = integerAdapter.read(in);
            break;
          case "c":
            selfControl = booleanAdapter.read(in);
            break;
          // Any other key has its value skipped, which keeps the loop aligned on the next property
          // name.
          default:
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_MicState(user, micVolume, selfControl);
    }
  }
}
