/*
 * Converts UserCap, a user plus two lists of Cap, to and from a JSON object keyed user, push_caps
 * and play_caps. The constructor asks Gson for a User adapter and a single List<Cap> adapter. That
 * list adapter serves both push_caps and play_caps, so both lists use the same Cap encoding. read
 * builds the value after consuming the whole object, and any absent or null key stays null rather
 * than becoming an empty list.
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

final class AutoValue_UserCap extends $AutoValue_UserCap {
  AutoValue_UserCap(User user, List<Cap> push_caps, List<Cap> play_caps) {
    super(user, push_caps, play_caps);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<UserCap> {
    private final TypeAdapter<User> userAdapter;
    private final TypeAdapter<List<Cap>> list_CapAdapter;

    @SuppressWarnings("unchecked")
    public GsonTypeAdapter(Gson gson) {
      userAdapter = gson.getAdapter(User.class);
      // The List<Cap> type is built with TypeToken.getParameterized because Java has no generic
      // class literal. The cast to TypeAdapter<List<Cap>> is unchecked, hence the suppression on
      // the constructor.
      list_CapAdapter = (TypeAdapter<List<Cap>>) gson.getAdapter(TypeToken.getParameterized(List.class, Cap.class));
    }

    @Override
    public void write(JsonWriter out, UserCap object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("user");
      userAdapter.write(out, object.user());
      out.name("push_caps");
      list_CapAdapter.write(out, object.push_caps());
      out.name("play_caps");
      list_CapAdapter.write(out, object.play_caps());
      out.endObject();
    }

    @Override
    public UserCap read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      User user = null;
      List<Cap> push_caps = null;
      List<Cap> play_caps = null;
      while (in.hasNext()) {
        String _name = in.nextName();
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "user":
            user = userAdapter.read(in);
            break;
          case "push_caps":
            // Whatever concrete List the adapter returns is stored as is. For example,
            // {"push_caps":[]} gives an empty list, while omitting push_caps gives null.
            push_caps = list_CapAdapter.read(in);
            break;
          case "play_caps":
            play_caps = list_CapAdapter.read(in);
            break;
          default:
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_UserCap(user, push_caps, play_caps);
    }
  }
}
