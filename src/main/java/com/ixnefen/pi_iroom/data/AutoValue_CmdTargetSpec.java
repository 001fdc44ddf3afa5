/*
 * Maps a CmdTargetSpec to and from a single-key JSON object, {"uid": ...}. The adapter obtains
 * Gson's String adapter once and reuses it. read finds the uid key in any position among other
 * keys, skips everything else and builds AutoValue_CmdTargetSpec.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_CmdTargetSpec extends $AutoValue_CmdTargetSpec {
  AutoValue_CmdTargetSpec(String uid) {
    super(uid);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<CmdTargetSpec> {
    private final TypeAdapter<String> stringAdapter;

    public GsonTypeAdapter(Gson gson) {
      stringAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter out, CmdTargetSpec object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("uid");
      stringAdapter.write(out, object.uid());
      out.endObject();
    }

    @Override
    public CmdTargetSpec read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      // uid stays null if the key is absent or null, so {} yields a spec with a null uid.
      String uid = null;
      while (in.hasNext()) {
        String _name = in.nextName();
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "uid":
            uid = stringAdapter.read(in);
            break;
          default:
            // Other keys are consumed whole, so extra fields do not break parsing.
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_CmdTargetSpec(uid);
    }
  }
}
