/*
 * Maps a FunctionState to and from a compact JSON object whose keys are the single letters a and b
 * rather than the component names. write stores seq under a and state under b. read reverses the
 * same pairing, defaults seq to 0 and state to null, and ignores any other keys.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import javax.annotation.Nullable;

final class AutoValue_FunctionState extends $AutoValue_FunctionState {
  AutoValue_FunctionState(long seq, @Nullable String state) {
    super(seq, state);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<FunctionState> {
    private final TypeAdapter<Long> longAdapter;
    private final TypeAdapter<String> stringAdapter;

    public GsonTypeAdapter(Gson gson) {
      longAdapter = gson.getAdapter(Long.class);
      stringAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter out, FunctionState object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      // The short keys a and b are the wire names. Renaming them here without changing the case
      // labels in read would break round-trips.
      out.name("a");
      longAdapter.write(out, object.seq());
      out.name("b");
      stringAdapter.write(out, object.state());
      out.endObject();
    }

    @Override
    public FunctionState read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      long seq = 0L;
      // state stays null when b is absent or null.
      String state = null;
      while (in.hasNext()) {
        String _name = in.nextName();
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          // A key spelled "seq" is not recognised and falls to the default branch, leaving seq at
          // 0.
          case "a":
            seq = longAdapter.read(in);
            break;
          case "b":
            state = stringAdapter.read(in);
            break;
          default:
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_FunctionState(seq, state);
    }
  }
}
