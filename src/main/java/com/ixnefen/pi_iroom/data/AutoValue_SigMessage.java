/*
 * Holds a message type, sender and receiver User values, a data string, two string lists and
 * register_uniq_id, and converts them to and from JSON with Gson. All seven fields are references
 * marked @Nullable, so the reader seeds each with null, never has to unbox, and skips keys it does
 * not know.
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

final class AutoValue_SigMessage extends $AutoValue_SigMessage {
  AutoValue_SigMessage(
      @Nullable String type,
      @Nullable User from,
      @Nullable User to,
      @Nullable String data,
      @Nullable List<String> rids,
      @Nullable List<String> old_rids,
      @Nullable String register_uniq_id) {
    super(type, from, to, data, rids, old_rids, register_uniq_id);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<SigMessage> {
    private final TypeAdapter<String> stringAdapter;
    private final TypeAdapter<User> userAdapter;
    /**
     * One list adapter serves both rids and old_rids, just as one userAdapter serves both from and
     * to; the adapters hold no per-field state.
     */
    private final TypeAdapter<List<String>> list_StringAdapter;

    @SuppressWarnings("unchecked")
    public GsonTypeAdapter(Gson gson) {
      stringAdapter = gson.getAdapter(String.class);
      userAdapter = gson.getAdapter(User.class);
      list_StringAdapter = (TypeAdapter<List<String>>) gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
    }

    @Override
    public void write(JsonWriter out, SigMessage object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("type");
      stringAdapter.write(out, object.type());
      out.name("from");
      // from and to use whatever adapter the Gson instance supplies for User, so their JSON shape
      // is decided there.
      userAdapter.write(out, object.from());
      out.name("to");
      userAdapter.write(out, object.to());
      out.name("data");
      // data is written as a JSON string value, so any JSON text it holds is escaped inside quotes
      // rather than nested as an object.
      stringAdapter.write(out, object.data());
      out.name("rids");
      list_StringAdapter.write(out, object.rids());
      out.name("old_rids");
      list_StringAdapter.write(out, object.old_rids());
      out.name("register_uniq_id");
      stringAdapter.write(out, object.register_uniq_id());
      out.endObject();
    }

    @Override
    public SigMessage read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      String type = null;
      User from = null;
      User to = null;
      String data = null;
      List<String> rids = null;
      List<String> old_rids = null;
      String register_uniq_id = null;
      while (in.hasNext()) {
        String _name = in.nextName();
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        // Keys may arrive in any order; {"to":{},"type":"x"} fills to and type and leaves the
        // other five null.
        switch (_name) {
          case "type":
            type = stringAdapter.read(in);
            break;
          case "from":
            from = userAdapter.read(in);
            break;
          case "to":
            to = userAdapter.read(in);
            break;
          case "data":
            data = stringAdapter.read(in);
            break;
          case "rids":
            // rids and old_rids are separate keys read into separate lists. [] gives an empty
            // list, while an absent or null key leaves null.
            rids = list_StringAdapter.read(in);
            break;
          case "old_rids":
            old_rids = list_StringAdapter.read(in);
            break;
          case "register_uniq_id":
            register_uniq_id = stringAdapter.read(in);
            break;
          default:
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_SigMessage(type, from, to, data, rids, old_rids, register_uniq_id);
    }
  }
}
