/*
 * Serializes UsCapSpec as a JSON object with the string keys key, cap and cinfo, all three handled
 * by the single String adapter obtained from Gson. write emits the keys in that order. read takes
 * them in any order, ignores anything else, and returns a spec whose fields are null wherever the
 * key was missing or held a JSON null.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import javax.annotation.Nullable;

final class AutoValue_UsCapSpec extends $AutoValue_UsCapSpec {
  AutoValue_UsCapSpec(String key, String cap, @Nullable String cinfo) {
    super(key, cap, cinfo);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<UsCapSpec> {
    private final TypeAdapter<String> stringAdapter;

    public GsonTypeAdapter(Gson gson) {
      stringAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter out, UsCapSpec object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("key");
      stringAdapter.write(out, object.key());
      out.name("cap");
      stringAdapter.write(out, object.cap());
      out.name("cinfo");
      // cinfo is the only constructor parameter marked @Nullable, but write treats all three alike
      // and hands each value to the String adapter even when it is null.
      stringAdapter.write(out, object.cinfo());
      out.endObject();
    }

    @Override
    public UsCapSpec read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      String key = null;
      String cap = null;
      String cinfo = null;
      while (in.hasNext()) {
        String _name = in.nextName();
        // The null is consumed and the loop moves on to the next name. For example,
        // {"key":"k","cinfo":null} yields key "k" with cap and cinfo both null.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "key":
            key = stringAdapter.read(in);
            break;
          case "cap":
            cap = stringAdapter.read(in);
            break;
          case "cinfo":
            cinfo = stringAdapter.read(in);
            break;
          default:
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_UsCapSpec(key, cap, cinfo);
    }
  }
}
