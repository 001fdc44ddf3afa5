/*
 * Reads and writes a FunctionSeqResult as a JSON object with a single long, seq. The adapter gets
 * Gson's Long adapter once. read defaults seq to 0, keeps the last non-null seq it sees and skips
 * any other keys.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_FunctionSeqResult extends $AutoValue_FunctionSeqResult {
  AutoValue_FunctionSeqResult(long seq) {
    super(seq);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<FunctionSeqResult> {
    private final TypeAdapter<Long> longAdapter;

    public GsonTypeAdapter(Gson gson) {
      longAdapter = gson.getAdapter(Long.class);
    }

    @Override
    public void write(JsonWriter out, FunctionSeqResult object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("seq");
      // seq is boxed to Long and written as a JSON number.
      longAdapter.write(out, object.seq());
      out.endObject();
    }

    @Override
    public FunctionSeqResult read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      // A missing or null seq yields 0.
      long seq = 0L;
      while (in.hasNext()) {
        String _name = in.nextName();
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "seq":
            // Long values are unboxed. Duplicate keys overwrite, so {"seq":1,"seq":7} reads as 7.
            seq = longAdapter.read(in);
            break;
          default:
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_FunctionSeqResult(seq);
    }
  }
}
