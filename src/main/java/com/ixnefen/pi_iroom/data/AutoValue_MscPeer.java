/*
 * Writes MscPeer as a JSON object with a nested user and seven integers under the one-letter keys
 * s, t, l, w, h, a and v, and reads it back. read fills scale, top, left, width, height, alpha and
 * volume from those keys in that order, each starting at 0. It then calls the constructor once
 * with all eight values. The user object goes to Gson's adapter for User in both directions.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import javax.annotation.Nullable;

final class AutoValue_MscPeer extends $AutoValue_MscPeer {
  AutoValue_MscPeer(
      @Nullable User user,
      int scale,
      int top,
      int left,
      int width,
      int height,
      int alpha,
      int volume) {
    super(user, scale, top, left, width, height, alpha, volume);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<MscPeer> {
    private final TypeAdapter<User> userAdapter;
    /**
     * One Integer adapter serves all seven numeric fields.
     */
    private final TypeAdapter<Integer> integerAdapter;

    public GsonTypeAdapter(Gson gson) {
      userAdapter = gson.getAdapter(User.class);
      integerAdapter = gson.getAdapter(Integer.class);
    }

    @Override
    public void write(JsonWriter out, MscPeer object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("user");
      userAdapter.write(out, object.user());
      out.name("s");
      // s() is written under key s, and read passes the value under s on as the scale argument;
      // the letters t, l, w, h, a and v pair up the same way with the remaining arguments.
      integerAdapter.write(out, object.s());
      out.name("t");
      integerAdapter.write(out, object.t());
      out.name("l");
      integerAdapter.write(out, object.l());
      out.name("w");
      integerAdapter.write(out, object.w());
      out.name("h");
      integerAdapter.write(out, object.h());
      out.name("a");
      integerAdapter.write(out, object.a());
      out.name("v");
      integerAdapter.write(out, object.v());
      out.endObject();
    }

    @Override
    public MscPeer read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      User user = null;
      int scale = 0;
      int top = 0;
      int left = 0;
      int width = 0;
      int height = 0;
      int alpha = 0;
      int volume = 0;
      while (in.hasNext()) {
        String _name = in.nextName();
        // A peer sent as {"user":null,"w":100} reads back with user null, width 100 and every
        // other number 0.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "user":
            user = userAdapter.read(in);
            break;
          case "s":
            scale = integerAdapter.read(in);
            break;
          case "t":
            top = integerAdapter.read(in);
            break;
          case "l":
            left = integerAdapter.read(in);
            break;
          case "w":
            width = integerAdapter.read(in);
            break;
          case "h":
            height = integerAdapter.read(in);
            break;
          case "a":
            alpha = integerAdapter.read(in);
            break;
          case "v":
            volume = integerAdapter.read(in);
            break;
          default:
            // Unknown keys are skipped along with their full value.
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_MscPeer(user, scale, top, left, width, height, alpha, volume);
    }
  }
}
