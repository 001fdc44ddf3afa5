/*
 * Converts MscControlAEvent to a JSON object holding an integer eventtype and a nested iroom_data
 * object, and back. The nested object is handled by Gson's adapter for MscControlMessage, so its
 * keys and nulls follow that type's own rules. This adapter only frames the nested object
 * alongside the event number.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import javax.annotation.Nullable;

final class AutoValue_MscControlAEvent extends $AutoValue_MscControlAEvent {
  AutoValue_MscControlAEvent(int eventtype, @Nullable MscControlMessage iroom_data) {
    super(eventtype, iroom_data);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<MscControlAEvent> {
    private final TypeAdapter<Integer> integerAdapter;
    private final TypeAdapter<MscControlMessage> mscControlMessageAdapter;

    public GsonTypeAdapter(Gson gson) {
      integerAdapter = gson.getAdapter(Integer.class);
      mscControlMessageAdapter = gson.getAdapter(MscControlMessage.class);
    }

    @Override
    public void write(JsonWriter out, MscControlAEvent object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("eventtype");
      integerAdapter.write(out, object.eventtype());
      out.name("iroom_data");
      mscControlMessageAdapter.write(out, object.iroom_data());
      out.endObject();
    }

    @Override
    public MscControlAEvent read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      int eventtype = 0;
      // iroom_data stays null when its key is missing or null, which the @Nullable constructor
      // parameter permits; eventtype falls back to 0 in the same cases.
      MscControlMessage iroom_data = null;
      while (in.hasNext()) {
        String _name = in.nextName();
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "eventtype":
            eventtype = integerAdapter.read(in);
            break;
          case "iroom_data":
            iroom_data = mscControlMessageAdapter.read(in);
            break;
          default:
            // Unrecognized keys are skipped with their full value, so an event object can carry
            // extra fields without failing this read.
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_MscControlAEvent(eventtype, iroom_data);
    }
  }
}
