/*
 * Holds a message cmsg, a list of SigDst destinations and two retry ints, and converts them to and
 * from JSON with Gson. The Gson instance must supply adapters for PIiRoomMessage and SigDst, and
 * those adapters decide the shape of the nested message and of each list element. retry and
 * retry_interval default to 0 whenever their keys are missing or null.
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

final class AutoValue_SigCmd extends $AutoValue_SigCmd {
  AutoValue_SigCmd(
      @Nullable PIiRoomMessage cmsg,
      @Nullable List<SigDst> dst,
      int retry,
      int retry_interval) {
    super(cmsg, dst, retry, retry_interval);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<SigCmd> {
    private final TypeAdapter<PIiRoomMessage> pIiRoomMessageAdapter;
    private final TypeAdapter<List<SigDst>> list_SigDstAdapter;
    private final TypeAdapter<Integer> integerAdapter;

    @SuppressWarnings("unchecked")
    public GsonTypeAdapter(Gson gson) {
      pIiRoomMessageAdapter = gson.getAdapter(PIiRoomMessage.class);
      // A parameterized TypeToken is needed because List<SigDst>.class cannot be expressed; the
      // wildcard-typed result is cast, hence the suppression.
      list_SigDstAdapter = (TypeAdapter<List<SigDst>>) gson.getAdapter(TypeToken.getParameterized(List.class, SigDst.class));
      integerAdapter = gson.getAdapter(Integer.class);
    }

    @Override
    public void write(JsonWriter out, SigCmd object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("cmsg");
      pIiRoomMessageAdapter.write(out, object.cmsg());
      out.name("dst");
      // dst is written as a JSON array with each element handled by the SigDst adapter, or as null
      // when the list is null.
      list_SigDstAdapter.write(out, object.dst());
      out.name("retry");
      integerAdapter.write(out, object.retry());
      out.name("retry_interval");
      integerAdapter.write(out, object.retry_interval());
      out.endObject();
    }

    @Override
    public SigCmd read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      PIiRoomMessage cmsg = null;
      List<SigDst> dst = null;
      int retry = 0;
      int retry_interval = 0;
      while (in.hasNext()) {
        String _name = in.nextName();
        // Keeps retry or retry_interval at 0 for a null value instead of unboxing null into an int
        // and throwing.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "cmsg":
            cmsg = pIiRoomMessageAdapter.read(in);
            break;
          case "dst":
            // An empty array yields an empty list while an absent or null dst leaves null, so
            // callers can tell the two apart.
            dst = list_SigDstAdapter.read(in);
            break;
          case "retry":
            retry = integerAdapter.read(in);
            break;
          case "retry_interval":
            retry_interval = integerAdapter.read(in);
            break;
          default:
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_SigCmd(cmsg, dst, retry, retry_interval);
    }
  }
}
