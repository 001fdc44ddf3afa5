/*
 * Holds one stream event command and converts it with a hand-written Gson adapter. typeAdapter
 * fetches the List<StreamEventSpec> adapter from the given Gson once. write and read then use that
 * adapter for the events array next to the key string.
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

/**
 * A room-server order to put events into the stream of one push target (by key).
 */
public final class StreamEventCmd {
  private final String key;
  private final List<StreamEventSpec> events;

  private StreamEventCmd(String key, List<StreamEventSpec> events) {
    this.key = key;
    this.events = events;
  }

  public String key() {
    return key;
  }

  public List<StreamEventSpec> events() {
    return events;
  }

  @SuppressWarnings("unchecked")
  public static TypeAdapter<StreamEventCmd> typeAdapter(Gson gson) {
    TypeAdapter<List<StreamEventSpec>> eventsAdapter = (TypeAdapter<List<StreamEventSpec>>)
        gson.getAdapter(TypeToken.getParameterized(List.class, StreamEventSpec.class));
    return new TypeAdapter<StreamEventCmd>() {
      @Override
      public void write(JsonWriter out, StreamEventCmd value) throws IOException {
        if (value == null) {
          out.nullValue();
          return;
        }
        out.beginObject().name("key").value(value.key).name("events");
        eventsAdapter.write(out, value.events);
        out.endObject();
      }

      @Override
      public StreamEventCmd read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          return null;
        }
        String key = null;
        List<StreamEventSpec> events = null;
        in.beginObject();
        while (in.hasNext()) {
          String name = in.nextName();
          // key is taken only when its value is a JSON string; a number or null goes to skipValue
          // and leaves key null, so "key": 5 yields a null key.
          if (name.equals("key") && in.peek() == JsonToken.STRING) {
            key = in.nextString();
          } else if (name.equals("events")) {
            // A JSON null here gives a null list through Gson's collection adapter, and a repeated
            // key replaces the earlier list.
            events = eventsAdapter.read(in);
          } else {
            in.skipValue();
          }
        }
        in.endObject();
        // Neither field is checked here, so callers must handle a null key or a null events list.
        return new StreamEventCmd(key, events);
      }
    };
  }
}
