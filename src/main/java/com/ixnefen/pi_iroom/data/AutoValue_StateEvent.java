/*
 * Serializes StateEvent, four optional FunctionState slots, as a JSON object whose keys are the
 * single letters a to d rather than the property names. The one FunctionState adapter from the
 * constructor handles all four slots in both directions, so any change to how FunctionState is
 * encoded applies to each slot alike. Reading accepts the keys in any order and builds the event
 * after the closing brace.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import javax.annotation.Nullable;

final class AutoValue_StateEvent extends $AutoValue_StateEvent {
  AutoValue_StateEvent(
      @Nullable FunctionState music_state,
      @Nullable FunctionState metronome_state,
      @Nullable FunctionState camera_zoom_state,
      @Nullable FunctionState external_data) {
    super(music_state, metronome_state, camera_zoom_state, external_data);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<StateEvent> {
    private final TypeAdapter<FunctionState> functionStateAdapter;

    public GsonTypeAdapter(Gson gson) {
      functionStateAdapter = gson.getAdapter(FunctionState.class);
    }

    @Override
    public void write(JsonWriter out, StateEvent object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      // The wire key is the letter, not the accessor name: music_state goes out as a,
      // metronome_state as b, camera_zoom_state as c and external_data as d. read matches the same
      // letters, so the two mappings must change together.
      out.name("a");
      functionStateAdapter.write(out, object.music_state());
      out.name("b");
      functionStateAdapter.write(out, object.metronome_state());
      out.name("c");
      functionStateAdapter.write(out, object.camera_zoom_state());
      out.name("d");
      functionStateAdapter.write(out, object.external_data());
      out.endObject();
    }

    @Override
    public StateEvent read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      FunctionState music_state = null;
      FunctionState metronome_state = null;
      FunctionState camera_zoom_state = null;
      FunctionState external_data = null;
      while (in.hasNext()) {
        String _name = in.nextName();
        // A JSON null is consumed and skipped. For example, {"a":null} leaves music_state null,
        // just as if a were absent; unrecognized keys fall through to skipValue.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "a":
            music_state = functionStateAdapter.read(in);
            break;
          case "b":
            metronome_state = functionStateAdapter.read(in);
            break;
          case "c":
            camera_zoom_state = functionStateAdapter.read(in);
            break;
          case "d":
            external_data = functionStateAdapter.read(in);
            break;
          default:
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_StateEvent(
          music_state,
          metronome_state,
          camera_zoom_state,
          external_data);
    }
  }
}
