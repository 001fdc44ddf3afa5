/*
 * Holds four optional strings and maps them to a compact JSON object whose keys are single
 * letters: external_data under "a", peer_push_state under "b", mic_state under "c" and mic_control
 * under "d". Writer and reader share this mapping, so the getter names never appear in the JSON.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import javax.annotation.Nullable;

final class AutoValue_SelfStateEvent extends $AutoValue_SelfStateEvent {
  AutoValue_SelfStateEvent(
      @Nullable String external_data,
      @Nullable String peer_push_state,
      @Nullable String mic_state,
      @Nullable String mic_control) {
    super(external_data, peer_push_state, mic_state, mic_control);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<SelfStateEvent> {
    private final TypeAdapter<String> stringAdapter;

    public GsonTypeAdapter(Gson gson) {
      stringAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter out, SelfStateEvent object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      // These letters must stay in step with the cases in read; changing a key on one side alone
      // makes that field always read back as null.
      out.name("a");
      stringAdapter.write(out, object.external_data());
      out.name("b");
      stringAdapter.write(out, object.peer_push_state());
      out.name("c");
      stringAdapter.write(out, object.mic_state());
      out.name("d");
      stringAdapter.write(out, object.mic_control());
      out.endObject();
    }

    @Override
    public SelfStateEvent read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      String external_data = null;
      String peer_push_state = null;
      String mic_state = null;
      String mic_control = null;
      while (in.hasNext()) {
        String _name = in.nextName();
        // All four fields are references, so a null value only needs its token consumed; the field
        // stays null.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        // Only the letter keys are matched. Input such as {"mic_state":"x"} falls to the default
        // branch and leaves mic_state null.
        switch (_name) {
          case "a":
            external_data = stringAdapter.read(in);
            break;
          case "b":
            peer_push_state = stringAdapter.read(in);
            break;
          case "c":
            mic_state = stringAdapter.read(in);
            break;
          case "d":
            mic_control = stringAdapter.read(in);
            break;
          default:
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_SelfStateEvent(external_data, peer_push_state, mic_state, mic_control);
    }
  }
}
