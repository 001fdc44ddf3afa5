/*
 * Bundles a uid, an optional ve_name and an optional PIiRoomMessage msg, and converts the three to
 * and from JSON using Gson's String adapter and the PIiRoomMessage adapter the Gson instance
 * supplies. Keys missing or null on input leave their fields null.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ixnefen.pi_iroom.core.PIiRoomMessage;

import java.io.IOException;

import javax.annotation.Nullable;

final class AutoValue_SigUc extends $AutoValue_SigUc {
  AutoValue_SigUc(String uid, @Nullable String ve_name, @Nullable PIiRoomMessage msg) {
    super(uid, ve_name, msg);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<SigUc> {
    private final TypeAdapter<String> stringAdapter;
    private final TypeAdapter<PIiRoomMessage> pIiRoomMessageAdapter;

    public GsonTypeAdapter(Gson gson) {
      stringAdapter = gson.getAdapter(String.class);
      pIiRoomMessageAdapter = gson.getAdapter(PIiRoomMessage.class);
    }

    @Override
    public void write(JsonWriter out, SigUc object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("uid");
      stringAdapter.write(out, object.uid());
      out.name("ve_name");
      stringAdapter.write(out, object.ve_name());
      out.name("msg");
      // msg's JSON shape is whatever the PIiRoomMessage adapter from Gson produces, and the same
      // adapter reads it back.
      pIiRoomMessageAdapter.write(out, object.msg());
      out.endObject();
    }

    @Override
    public SigUc read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      String uid = null;
      String ve_name = null;
      PIiRoomMessage msg = null;
      while (in.hasNext()) {
        String _name = in.nextName();
        // A null value only has its token consumed, since every field here is a reference already
        // seeded with null.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "uid":
            uid = stringAdapter.read(in);
            break;
          case "ve_name":
            ve_name = stringAdapter.read(in);
            break;
          case "msg":
            msg = pIiRoomMessageAdapter.read(in);
            break;
          default:
            // Unknown keys are skipped whole, so an input such as {"uid":"u","extra":[1]} still
            // reads uid as "u".
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_SigUc(uid, ve_name, msg);
    }
  }
}
