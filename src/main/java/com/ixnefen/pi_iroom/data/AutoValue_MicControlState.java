/*
 * Serializes MicControlState as a JSON object with keys a to d and reads it back. The micStates
 * list goes to whatever adapter the given Gson instance provides for List<MicState>, so each
 * element is converted by the MicState adapter Gson resolves. write and read use the same letters.
 * read tolerates keys in any order, missing keys and explicit nulls, leaving zero, false or null
 * in their place.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nullable;

final class AutoValue_MicControlState extends $AutoValue_MicControlState {
  AutoValue_MicControlState(
      int defaultMicVolume,
      boolean defaultSelfControl,
      @Nullable List<MicState> micStates,
      long seq) {
    super(defaultMicVolume, defaultSelfControl, micStates, seq);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<MicControlState> {
    private final TypeAdapter<Integer> integerAdapter;
    private final TypeAdapter<Boolean> booleanAdapter;
    private final TypeAdapter<List<MicState>> list_MicStateAdapter;
    private final TypeAdapter<Long> longAdapter;

    @SuppressWarnings("unchecked")
    public GsonTypeAdapter(Gson gson) {
      integerAdapter = gson.getAdapter(Integer.class);
      booleanAdapter = gson.getAdapter(Boolean.class);
      // The parameterized TypeToken keeps the element type MicState, so list elements are built as
      // MicState rather than as generic maps; the cast from TypeAdapter<?> is why unchecked
      // warnings are suppressed.
      list_MicStateAdapter = (TypeAdapter<List<MicState>>) gson.getAdapter(TypeToken.getParameterized(List.class, MicState.class));
      longAdapter = gson.getAdapter(Long.class);
    }

    @Override
    public void write(JsonWriter out, MicControlState object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("a");
      integerAdapter.write(out, object.defaultMicVolume());
      out.name("b");
      booleanAdapter.write(out, object.defaultSelfControl());
      out.name("c");
      // A null micStates is handed to the list adapter, which writes a JSON null; whether the key
      // then appears depends on the writer's serialize-nulls setting.
      list_MicStateAdapter.write(out, object.micStates());
      out.name("d");
      longAdapter.write(out, object.seq());
      out.endObject();
    }

    @Override
    public MicControlState read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      int defaultMicVolume = 0;
      boolean defaultSelfControl = false;
      // Stays null when c is absent or null, so the built value can hold null here as well as an
      // empty list.
      List<MicState> micStates = null;
      long seq = 0L;
      while (in.hasNext()) {
        String _name = in.nextName();
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "a":
            defaultMicVolume = integerAdapter.read(in);
            break;
          case "b":
            defaultSelfControl = booleanAdapter.read(in);
            break;
          case "c":
            micStates = list_MicStateAdapter.read(in);
            break;
          case "d":
            seq = longAdapter.read(in);
            break;
          default:
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_MicControlState(defaultMicVolume, defaultSelfControl, micStates, seq);
    }
  }
}
