/*
 * Pairs two optional User values with an int and a long and maps them to and from a four-key JSON
 * object through the nested Gson adapter. The User parts are handled by whatever adapter the Gson
 * instance supplies for User, so their JSON shape is decided there. Read accepts the keys in any
 * order, and missing ones keep null or 0.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import javax.annotation.Nullable;

final class AutoValue_Cap extends $AutoValue_Cap {
  /**
   * Both users may be null, and read passes null for a user whose key is missing or JSON null.
   */
  AutoValue_Cap(@Nullable User to_user, @Nullable User from_user, int cap, long time) {
    super(to_user, from_user, cap, time);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<Cap> {
    private final TypeAdapter<User> userAdapter;
    private final TypeAdapter<Integer> integerAdapter;
    private final TypeAdapter<Long> longAdapter;

    public GsonTypeAdapter(Gson gson) {
      userAdapter = gson.getAdapter(User.class);
      integerAdapter = gson.getAdapter(Integer.class);
      longAdapter = gson.getAdapter(Long.class);
    }

    @Override
    public void write(JsonWriter out, Cap object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      // With a null user the writer receives a null value, and whether the key still appears then
      // depends on the writer's serializeNulls setting.
      out.name("to_user");
      userAdapter.write(out, object.to_user());
      out.name("from_user");
      userAdapter.write(out, object.from_user());
      out.name("cap");
      integerAdapter.write(out, object.cap());
      out.name("time");
      longAdapter.write(out, object.time());
      out.endObject();
    }

    @Override
    public Cap read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      User to_user = null;
      User from_user = null;
      int cap = 0;
      long time = 0L;
      while (in.hasNext()) {
        String _name = in.nextName();
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "to_user":
            to_user = userAdapter.read(in);
            break;
          case "from_user":
            from_user = userAdapter.read(in);
            break;
          case "cap":
            cap = integerAdapter.read(in);
            break;
          case "time":
            // time is read as a long, so a value above the int range, such as 3000000000, is kept
            // whole.
            time = longAdapter.read(in);
            break;
          default:
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_Cap(to_user, from_user, cap, time);
    }
  }
}
