/*
 * Serializes MscControlMessage with the short keys bg and p, and parses them back into the
 * background string and the peer list. The list goes through Gson's adapter for List<MscPeer>, so
 * each element is converted by whatever adapter Gson resolves for MscPeer. Both methods use the
 * same two keys, and unknown keys are skipped on read.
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

final class AutoValue_MscControlMessage extends $AutoValue_MscControlMessage {
  AutoValue_MscControlMessage(@Nullable String background, List<MscPeer> peers) {
    super(background, peers);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<MscControlMessage> {
    private final TypeAdapter<String> stringAdapter;
    private final TypeAdapter<List<MscPeer>> list_MscPeerAdapter;

    @SuppressWarnings("unchecked")
    public GsonTypeAdapter(Gson gson) {
      stringAdapter = gson.getAdapter(String.class);
      // getAdapter returns a wildcard-typed adapter for a parameterized TypeToken, so it is cast
      // here, hence the unchecked suppression on this constructor.
      list_MscPeerAdapter = (TypeAdapter<List<MscPeer>>) gson.getAdapter(TypeToken.getParameterized(List.class, MscPeer.class));
    }

    @Override
    public void write(JsonWriter out, MscControlMessage object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("bg");
      // bg() supplies the string written under bg, and read hands the value found under bg to the
      // constructor as background.
      stringAdapter.write(out, object.bg());
      out.name("p");
      list_MscPeerAdapter.write(out, object.p());
      out.endObject();
    }

    @Override
    public MscControlMessage read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      String background = null;
      List<MscPeer> peers = null;
      while (in.hasNext()) {
        String _name = in.nextName();
        // An explicit null under bg or p is consumed and skipped, so the matching local keeps
        // null, exactly as if the key were absent.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "bg":
            background = stringAdapter.read(in);
            break;
          case "p":
            peers = list_MscPeerAdapter.read(in);
            break;
          default:
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_MscControlMessage(background, peers);
    }
  }
}
