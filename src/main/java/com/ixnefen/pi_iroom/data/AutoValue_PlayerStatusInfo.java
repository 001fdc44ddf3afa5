/*
 * Carries a uid, a ve_name and two int delay values, and converts them to and from a four-key JSON
 * object through Gson. The adapter writes the keys in a fixed order using Gson's String and
 * Integer adapters. read accepts the keys in any order, leaves absent or null ones at null or 0
 * and skips unknown ones.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import javax.annotation.Nullable;

final class AutoValue_PlayerStatusInfo extends $AutoValue_PlayerStatusInfo {
  AutoValue_PlayerStatusInfo(
      String uid,
      @Nullable String ve_name,
      int pzvt_delay,
      int pusher_delay) {
    super(uid, ve_name, pzvt_delay, pusher_delay);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<PlayerStatusInfo> {
    private final TypeAdapter<String> stringAdapter;
    private final TypeAdapter<Integer> integerAdapter;

    public GsonTypeAdapter(Gson gson) {
      stringAdapter = gson.getAdapter(String.class);
      integerAdapter = gson.getAdapter(Integer.class);
    }

    @Override
    public void write(JsonWriter out, PlayerStatusInfo object) throws IOException {
      // A null info is written as JSON null rather than as an empty object.
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("uid");
      // The String adapter writes a null uid or ve_name as JSON null, so the key is still present
      // in the output.
      stringAdapter.write(out, object.uid());
      out.name("ve_name");
      stringAdapter.write(out, object.ve_name());
      out.name("pzvt_delay");
      integerAdapter.write(out, object.pzvt_delay());
      out.name("pusher_delay");
      integerAdapter.write(out, object.pusher_delay());
      out.endObject();
    }

    @Override
    public PlayerStatusInfo read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      String uid = null;
      String ve_name = null;
      int pzvt_delay = 0;
      int pusher_delay = 0;
      while (in.hasNext()) {
        String _name = in.nextName();
        // Consuming nulls before the switch keeps a null Integer from being unboxed into
        // pzvt_delay or pusher_delay, where it would throw.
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
          case "pzvt_delay":
            pzvt_delay = integerAdapter.read(in);
            break;
          case "pusher_delay":
            pusher_delay = integerAdapter.read(in);
            break;
          default:
            // Unknown keys are skipped together with their whole value.
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_PlayerStatusInfo(uid, ve_name, pzvt_delay, pusher_delay);
    }
  }
}
