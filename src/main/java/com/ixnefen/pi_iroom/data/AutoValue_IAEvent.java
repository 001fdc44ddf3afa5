/*
 * Serializes an IAEvent to a JSON object and back. eventtype, msg and iroom_data use their own
 * names as keys, while msg_id, num and index travel under the single letters a, b and c. The
 * adapter holds Integer and String adapters taken from Gson once. write emits all six keys in a
 * fixed order, and read fills locals from keys in any order before building AutoValue_IAEvent.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import javax.annotation.Nullable;

final class AutoValue_IAEvent extends $AutoValue_IAEvent {
  AutoValue_IAEvent(
      int eventtype,
      @Nullable String msg,
      @Nullable String iroom_data,
      @Nullable Integer msg_id,
      @Nullable Integer num,
      @Nullable Integer index) {
    super(eventtype, msg, iroom_data, msg_id, num, index);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<IAEvent> {
    private final TypeAdapter<Integer> integerAdapter;
    private final TypeAdapter<String> stringAdapter;

    public GsonTypeAdapter(Gson gson) {
      integerAdapter = gson.getAdapter(Integer.class);
      stringAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter out, IAEvent object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("eventtype");
      integerAdapter.write(out, object.eventtype());
      out.name("msg");
      stringAdapter.write(out, object.msg());
      out.name("iroom_data");
      stringAdapter.write(out, object.iroom_data());
      // msg_id, num and index are boxed Integers, so a null one is passed to the adapter and
      // written as JSON null.
      out.name("a");
      integerAdapter.write(out, object.msg_id());
      out.name("b");
      integerAdapter.write(out, object.num());
      out.name("c");
      integerAdapter.write(out, object.index());
      out.endObject();
    }

    @Override
    public IAEvent read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      // eventtype is a primitive int and falls back to 0 when missing.
      int eventtype = 0;
      String msg = null;
      String iroom_data = null;
      // These three stay null when absent, unlike eventtype, so a reader can tell a missing c from
      // an explicit 0.
      Integer msg_id = null;
      Integer num = null;
      Integer index = null;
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
          case "msg":
            msg = stringAdapter.read(in);
            break;
          case "iroom_data":
            iroom_data = stringAdapter.read(in);
            break;
          case "a":
            // The key a maps to msg_id. A key spelled "msg_id" is not recognised and is skipped.
            msg_id = integerAdapter.read(in);
            break;
          case "b":
            num = integerAdapter.read(in);
            break;
          case "c":
            index = integerAdapter.read(in);
            break;
          default:
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_IAEvent(eventtype, msg, iroom_data, msg_id, num, index);
    }
  }
}
