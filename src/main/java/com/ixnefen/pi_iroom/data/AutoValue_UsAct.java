/*
 * Maps UsAct between its nine properties and a JSON object keyed by the same snake_case names.
 * Three adapters taken from Gson once in the constructor, for Long, String and Integer, are shared
 * by both directions. Writing emits every key in a fixed order. Reading accepts keys in any order,
 * skips unknown ones, and after the closing brace passes the collected locals to the constructor
 * positionally.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import javax.annotation.Nullable;

final class AutoValue_UsAct extends $AutoValue_UsAct {
  AutoValue_UsAct(
      long us_act_seq,
      String key,
      int type,
      String probe,
      int state,
      int hint_state,
      int action,
      int ax_mode,
      @Nullable String action_param) {
    super(us_act_seq, key, type, probe, state, hint_state, action, ax_mode, action_param);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<UsAct> {
    private final TypeAdapter<Long> longAdapter;
    private final TypeAdapter<String> stringAdapter;
    private final TypeAdapter<Integer> integerAdapter;

    public GsonTypeAdapter(Gson gson) {
      longAdapter = gson.getAdapter(Long.class);
      stringAdapter = gson.getAdapter(String.class);
      integerAdapter = gson.getAdapter(Integer.class);
    }

    @Override
    public void write(JsonWriter out, UsAct object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      // The primitive properties are boxed to pass through the Long and Integer adapters, so among
      // the written values only key, probe and action_param can be null.
      out.beginObject();
      out.name("us_act_seq");
      longAdapter.write(out, object.us_act_seq());
      out.name("key");
      stringAdapter.write(out, object.key());
      out.name("type");
      integerAdapter.write(out, object.type());
      out.name("probe");
      stringAdapter.write(out, object.probe());
      out.name("state");
      integerAdapter.write(out, object.state());
      out.name("hint_state");
      integerAdapter.write(out, object.hint_state());
      out.name("action");
      integerAdapter.write(out, object.action());
      out.name("ax_mode");
      integerAdapter.write(out, object.ax_mode());
      out.name("action_param");
      stringAdapter.write(out, object.action_param());
      out.endObject();
    }

    @Override
    public UsAct read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      // Numeric locals start at 0, so a missing or JSON-null us_act_seq, type, state, hint_state,
      // action or ax_mode arrives as 0 and cannot be told apart from an explicit 0. String locals
      // start at null.
      long us_act_seq = 0L;
      String key = null;
      int type = 0;
      String probe = null;
      int state = 0;
      int hint_state = 0;
      int action = 0;
      int ax_mode = 0;
      String action_param = null;
      while (in.hasNext()) {
        String _name = in.nextName();
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "us_act_seq":
            // The boxed Long from the adapter is unboxed into the primitive. JSON nulls never
            // reach this point because the check above has already consumed them.
            us_act_seq = longAdapter.read(in);
            break;
          case "key":
            key = stringAdapter.read(in);
            break;
          case "type":
            type = integerAdapter.read(in);
            break;
          case "probe":
            probe = stringAdapter.read(in);
            break;
          case "state":
            state = integerAdapter.read(in);
            break;
          case "hint_state":
            hint_state = integerAdapter.read(in);
            break;
          case "action":
            action = integerAdapter.read(in);
            break;
          case "ax_mode":
            ax_mode = integerAdapter.read(in);
            break;
          case "action_param":
            action_param = stringAdapter.read(in);
            break;
          default:
            in.skipValue();
        }
      }
      in.endObject();
      // The arguments must stay in this order, which matches the constructor and its super call.
      // Swapping two ints such as state and hint_state would still compile and would silently
      // exchange their values.
      return new AutoValue_UsAct(
          us_act_seq,
          key,
          type,
          probe,
          state,
          hint_state,
          action,
          ax_mode,
          action_param);
    }
  }
}
