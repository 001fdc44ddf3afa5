/*
 * Converts SplitInfoSpec values to and from a JSON object with the keys old_primary_sroom and
 * split, where split is an array of MergeInfoSpec objects. The write path emits both keys in a
 * fixed order through adapters fetched from Gson once in the constructor. The read path fills
 * locals from whichever keys appear, in any order, and builds the value once the object closes.
 * Unknown keys are skipped, and a key that is missing or holds a JSON null leaves its field null.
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

final class AutoValue_SplitInfoSpec extends $AutoValue_SplitInfoSpec {
  AutoValue_SplitInfoSpec(String old_primary_sroom, ArrayList<MergeInfoSpec> split) {
    super(old_primary_sroom, split);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<SplitInfoSpec> {
    private final TypeAdapter<String> stringAdapter;
    private final TypeAdapter<ArrayList<MergeInfoSpec>> arrayList_MergeInfoSpecAdapter;

    @SuppressWarnings("unchecked")
    public GsonTypeAdapter(Gson gson) {
      stringAdapter = gson.getAdapter(String.class);
      // TypeToken.getParameterized builds the ArrayList<MergeInfoSpec> type at run time so Gson
      // can resolve the element adapter. The cast to TypeAdapter<ArrayList<MergeInfoSpec>> is
      // unchecked, which is why the constructor suppresses the warning.
      arrayList_MergeInfoSpecAdapter = (TypeAdapter<ArrayList<MergeInfoSpec>>) gson.getAdapter(TypeToken.getParameterized(ArrayList.class, MergeInfoSpec.class));
    }

    @Override
    public void write(JsonWriter out, SplitInfoSpec object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("old_primary_sroom");
      stringAdapter.write(out, object.old_primary_sroom());
      out.name("split");
      arrayList_MergeInfoSpecAdapter.write(out, object.split());
      out.endObject();
    }

    @Override
    public SplitInfoSpec read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      String old_primary_sroom = null;
      ArrayList<MergeInfoSpec> split = null;
      // If a key appears twice, the later value overwrites the earlier one, because each match
      // simply reassigns the local.
      while (in.hasNext()) {
        String _name = in.nextName();
        // A JSON null is consumed here and its key ignored, so {"split":null} gives the same
        // result as leaving split out.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "old_primary_sroom":
            old_primary_sroom = stringAdapter.read(in);
            break;
          case "split":
            split = arrayList_MergeInfoSpecAdapter.read(in);
            break;
          default:
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_SplitInfoSpec(old_primary_sroom, split);
    }
  }
}
