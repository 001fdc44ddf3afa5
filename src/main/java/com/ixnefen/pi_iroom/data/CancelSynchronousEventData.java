/*
 * Immutable holder for one int id, with a hand-written Gson adapter that writes {"id":n} and reads
 * it back while ignoring every other key.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Payload of IA event 1002: the id of the synchronous event task to cancel, as {"id":n}.
 */
public final class CancelSynchronousEventData {
  private final int id;

  private CancelSynchronousEventData(int id) {
    this.id = id;
  }

  public static CancelSynchronousEventData create(int id) {
    return new CancelSynchronousEventData(id);
  }

  public int id() {
    return id;
  }

  public static TypeAdapter<CancelSynchronousEventData> typeAdapter(Gson gson) {
    return new TypeAdapter<CancelSynchronousEventData>() {
      @Override
      public void write(JsonWriter out, CancelSynchronousEventData value) throws IOException {
        if (value == null) {
          out.nullValue();
          return;
        }
        out.beginObject().name("id").value(value.id).endObject();
      }

      @Override
      public CancelSynchronousEventData read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          return null;
        }
        int id = 0;
        in.beginObject();
        while (in.hasNext()) {
          // The id is taken only from a number token. {"id":7} gives 7, but {"id":"7"} or
          // {"id":null} is skipped and leaves id at 0, the same result as an absent key.
          if (in.nextName().equals("id") && in.peek() == JsonToken.NUMBER) {
            id = in.nextInt();
          } else {
            in.skipValue();
          }
        }
        in.endObject();
        // A fractional value such as {"id":2.5} makes nextInt throw NumberFormatException above
        // rather than yielding 0. A repeated id key keeps the last number seen.
        return create(id);
      }
    };
  }
}
