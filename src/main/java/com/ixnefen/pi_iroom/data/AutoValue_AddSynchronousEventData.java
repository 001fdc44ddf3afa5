/*
 * Serializes AddSynchronousEventData to JSON and back with a Gson TypeAdapter, and provides the
 * concrete subclass built on read. The payload is a primitive long pzvt and a String data, each
 * handled by an adapter fetched from the supplied Gson on first use and cached in a volatile
 * field. write() always emits pzvt and writes data as JSON null when it is absent.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_AddSynchronousEventData extends $AutoValue_AddSynchronousEventData {
  /**
   * Forwards pzvt and data unchanged to the superclass constructor.
   */
  AutoValue_AddSynchronousEventData(long pzvt, String data) {
    super(pzvt, data);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<AddSynchronousEventData> {
    private final Gson gson;

    private volatile TypeAdapter<Long> longAdapter;

    private volatile TypeAdapter<String> stringAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, AddSynchronousEventData object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("pzvt");
      // The primitive pzvt is boxed to Long here and cannot be null, so unlike data it needs no
      // null branch.
      TypeAdapter<Long> longTypeAdapter = longAdapter;
      if (longTypeAdapter == null) {
        longTypeAdapter = gson.getAdapter(Long.class);
        longAdapter = longTypeAdapter;
      }
      longTypeAdapter.write(jsonWriter, object.pzvt());
      jsonWriter.name("data");
      if (object.data() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringTypeAdapter = stringAdapter;
        if (stringTypeAdapter == null) {
          stringTypeAdapter = gson.getAdapter(String.class);
          stringAdapter = stringTypeAdapter;
        }
        stringTypeAdapter.write(jsonWriter, object.data());
      }
      jsonWriter.endObject();
    }

    @Override
    public AddSynchronousEventData read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // These defaults apply when a key is missing or null; e.g. {"data":"x"} yields pzvt 0 and
      // data "x", while {} yields pzvt 0 and data null.
      long pzvt = 0;
      String data = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Null values are consumed and ignored, and unknown keys fall through to skipValue below.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "pzvt": {
            TypeAdapter<Long> longTypeAdapter = longAdapter;
            if (longTypeAdapter == null) {
              longTypeAdapter = gson.getAdapter(Long.class);
              longAdapter = longTypeAdapter;
            }
            pzvt = longTypeAdapter.read(jsonReader);
            break;
          }
          case "data": {
            TypeAdapter<String> stringTypeAdapter = stringAdapter;
            if (stringTypeAdapter == null) {
              stringTypeAdapter = gson.getAdapter(String.class);
              stringAdapter = stringTypeAdapter;
            }
            data = stringTypeAdapter.read(jsonReader);
            break;
          }
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // Builds the object from whatever was read, with no check that either key appeared.
      return new AutoValue_AddSynchronousEventData(pzvt, data);
    }
  }
}
