/*
 * Pairs a srid with an optional PIiRoomMessage bc and an optional list of SigUc entries uc, and
 * converts them to and from JSON with Gson. All three fields are references, so any key that is
 * missing or null reads as null, and the message and list elements take whatever shape the
 * Gson-supplied adapters give them.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ixnefen.pi_iroom.core.PIiRoomMessage;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nullable;

final class AutoValue_SigDst extends $AutoValue_SigDst {
  AutoValue_SigDst(@Nullable String srid, @Nullable PIiRoomMessage bc, @Nullable List<SigUc> uc) {
    super(srid, bc, uc);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<SigDst> {
    private final TypeAdapter<String> stringAdapter;
    private final TypeAdapter<PIiRoomMessage> pIiRoomMessageAdapter;
    private final TypeAdapter<List<SigUc>> list_SigUcAdapter;

    @SuppressWarnings("unchecked")
    public GsonTypeAdapter(Gson gson) {
      stringAdapter = gson.getAdapter(String.class);
      pIiRoomMessageAdapter = gson.getAdapter(PIiRoomMessage.class);
      // The parameterized list type needs TypeToken.getParameterized plus an unchecked cast of the
      // wildcard-typed adapter, hence the suppression.
      list_SigUcAdapter = (TypeAdapter<List<SigUc>>) gson.getAdapter(TypeToken.getParameterized(List.class, SigUc.class));
    }

    @Override
    public void write(JsonWriter out, SigDst object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("srid");
      stringAdapter.write(out, object.srid());
      out.name("bc");
      pIiRoomMessageAdapter.write(out, object.bc());
      out.name("uc");
      // uc is written as an array whose elements come from the SigUc adapter the Gson instance
      // supplies.
      list_SigUcAdapter.write(out, object.uc());
      out.endObject();
    }

    @Override
    public SigDst read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      String srid = null;
      PIiRoomMessage bc = null;
      List<SigUc> uc = null;
      while (in.hasNext()) {
        String _name = in.nextName();
        // All fields are references, so this only consumes the null token and leaves the field
        // null.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "srid":
            srid = stringAdapter.read(in);
            break;
          case "bc":
            bc = pIiRoomMessageAdapter.read(in);
            break;
          case "uc":
            // An empty uc array reads as an empty list, distinct from the null left when uc is
            // absent.
            uc = list_SigUcAdapter.read(in);
            break;
          default:
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_SigDst(srid, bc, uc);
    }
  }
}
