/*
 * Converts a CmdSpec to and from a JSON object with a numeric rid and the strings srid and cmd.
 * The adapter gets Long and String adapters from Gson once. write emits all three keys in order,
 * while read gathers them in any order, skipping unknown keys and explicit nulls, and builds an
 * AutoValue_CmdSpec.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_CmdSpec extends $AutoValue_CmdSpec {
  AutoValue_CmdSpec(long rid, String srid, String cmd) {
    super(rid, srid, cmd);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<CmdSpec> {
    private final TypeAdapter<Long> longAdapter;
    private final TypeAdapter<String> stringAdapter;

    public GsonTypeAdapter(Gson gson) {
      longAdapter = gson.getAdapter(Long.class);
      stringAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter out, CmdSpec object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("rid");
      // rid is boxed to Long for the adapter and written as a JSON number.
      longAdapter.write(out, object.rid());
      out.name("srid");
      stringAdapter.write(out, object.srid());
      out.name("cmd");
      stringAdapter.write(out, object.cmd());
      out.endObject();
    }

    @Override
    public CmdSpec read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      // rid defaults to 0 when absent, so a missing rid cannot be told apart from an explicit 0.
      long rid = 0L;
      String srid = null;
      String cmd = null;
      while (in.hasNext()) {
        String _name = in.nextName();
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "rid":
            // The Long result is unboxed. The earlier null check keeps it from being null here.
            rid = longAdapter.read(in);
            break;
          case "srid":
            srid = stringAdapter.read(in);
            break;
          case "cmd":
            cmd = stringAdapter.read(in);
            break;
          default:
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_CmdSpec(rid, srid, cmd);
    }
  }
}
