/*
 * Converts MergeInfoSpec values to and from a JSON object with the keys primary_sroom and srooms,
 * through a Gson TypeAdapter nested in the concrete value class. The adapter looks up Gson's
 * String and ArrayList<String> adapters once, when it is built, and reuses them in write and read.
 * The two methods use the same key names, so a written object reads back to equal values.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

import javax.annotation.Nullable;

final class AutoValue_MergeInfoSpec extends $AutoValue_MergeInfoSpec {
  AutoValue_MergeInfoSpec(String primary_sroom, @Nullable ArrayList<String> srooms) {
    super(primary_sroom, srooms);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<MergeInfoSpec> {
    private final TypeAdapter<String> stringAdapter;
    private final TypeAdapter<ArrayList<String>> arrayList_StringAdapter;

    @SuppressWarnings("unchecked")
    public GsonTypeAdapter(Gson gson) {
      stringAdapter = gson.getAdapter(String.class);
      // TypeToken.getParameterized returns a wildcard-typed token, so the adapter comes back as
      // TypeAdapter<?> and must be cast, which is why the constructor suppresses unchecked
      // warnings.
      arrayList_StringAdapter = (TypeAdapter<ArrayList<String>>) gson.getAdapter(TypeToken.getParameterized(ArrayList.class, String.class));
    }

    @Override
    public void write(JsonWriter out, MergeInfoSpec object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("primary_sroom");
      stringAdapter.write(out, object.primary_sroom());
      out.name("srooms");
      arrayList_StringAdapter.write(out, object.srooms());
      out.endObject();
    }

    @Override
    public MergeInfoSpec read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      String primary_sroom = null;
      ArrayList<String> srooms = null;
      while (in.hasNext()) {
        String _name = in.nextName();
        // A JSON null under any key is consumed and ignored, so that field keeps its starting
        // null, just as if the key were absent.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "primary_sroom":
            primary_sroom = stringAdapter.read(in);
            break;
          case "srooms":
            srooms = arrayList_StringAdapter.read(in);
            break;
          // Unknown keys are skipped whole, nested values included, so an extra entry such as
          // "x":{"y":1} does not break parsing.
          default:
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_MergeInfoSpec(primary_sroom, srooms);
    }
  }
}
