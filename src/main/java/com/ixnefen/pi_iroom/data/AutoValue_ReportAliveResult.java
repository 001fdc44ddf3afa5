/*
 * Wraps a single long, last_active, and converts it to and from the one-key JSON object
 * {"last_active": n} with Gson; unknown keys are skipped when reading.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_ReportAliveResult extends $AutoValue_ReportAliveResult {
  AutoValue_ReportAliveResult(long last_active) {
    super(last_active);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<ReportAliveResult> {
    /**
     * The long is boxed into Long for this delegate on write and unboxed from it on read.
     */
    private final TypeAdapter<Long> longAdapter;

    public GsonTypeAdapter(Gson gson) {
      longAdapter = gson.getAdapter(Long.class);
    }

    @Override
    public void write(JsonWriter out, ReportAliveResult object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("last_active");
      longAdapter.write(out, object.last_active());
      out.endObject();
    }

    @Override
    public ReportAliveResult read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      // Stays 0L unless a non-null last_active is read. {}, {"last_active":null} and {"other":1}
      // all yield 0.
      long last_active = 0L;
      while (in.hasNext()) {
        String _name = in.nextName();
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "last_active":
            // Unboxing the adapter's result is reached only because null tokens were filtered out
            // just above.
            last_active = longAdapter.read(in);
            break;
          default:
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_ReportAliveResult(last_active);
    }
  }
}
