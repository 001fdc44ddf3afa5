/*
 * Holds two flags, pubAudio and pubVideo, and maps them to a two-key JSON object through Gson. The
 * nested adapter writes pubAudio under "a" and pubVideo under "b". It reads them back in any
 * order, treats a missing or null key as false and skips any other key.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_PeerPushState extends $AutoValue_PeerPushState {
  AutoValue_PeerPushState(boolean pubAudio, boolean pubVideo) {
    super(pubAudio, pubVideo);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<PeerPushState> {
    /**
     * Gson's Boolean adapter is fetched once and used for both flags; the primitive getters are
     * boxed when passed to write.
     */
    private final TypeAdapter<Boolean> booleanAdapter;

    public GsonTypeAdapter(Gson gson) {
      booleanAdapter = gson.getAdapter(Boolean.class);
    }

    @Override
    public void write(JsonWriter out, PeerPushState object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("a");
      booleanAdapter.write(out, object.pubAudio());
      out.name("b");
      booleanAdapter.write(out, object.pubVideo());
      out.endObject();
    }

    @Override
    public PeerPushState read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      boolean pubAudio = false;
      boolean pubVideo = false;
      while (in.hasNext()) {
        String _name = in.nextName();
        // Null values are consumed here, before the switch, so the Boolean returned by the adapter
        // below is never null when it is unboxed into pubAudio or pubVideo.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "a":
            pubAudio = booleanAdapter.read(in);
            break;
          case "b":
            pubVideo = booleanAdapter.read(in);
            break;
          default:
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_PeerPushState(pubAudio, pubVideo);
    }
  }
}
