/*
 * Reads and writes StreamEventSpec as a one-key JSON object {"content":...}. write emits content
 * through Gson's String adapter. read scans every key, keeps the value of content and discards the
 * rest. It builds the spec even when content is missing or null, in which case null is passed to
 * the constructor.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_StreamEventSpec extends $AutoValue_StreamEventSpec {
  AutoValue_StreamEventSpec(String content) {
    super(content);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<StreamEventSpec> {
    private final TypeAdapter<String> stringAdapter;

    public GsonTypeAdapter(Gson gson) {
      stringAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter out, StreamEventSpec object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("content");
      stringAdapter.write(out, object.content());
      out.endObject();
    }

    @Override
    public StreamEventSpec read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      String content = null;
      while (in.hasNext()) {
        String _name = in.nextName();
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        // If content appears twice, the later value overwrites the earlier one.
        switch (_name) {
          case "content":
            content = stringAdapter.read(in);
            break;
          default:
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_StreamEventSpec(content);
    }
  }
}
