/*
 * Maps an ExtraFeatures value to and from a JSON object holding one integer, cocos_play. The
 * adapter fetches Gson's Integer adapter once. write always emits the key. read leaves the value
 * at 0 when the key is missing, null, or present only under another name.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_ExtraFeatures extends $AutoValue_ExtraFeatures {
  AutoValue_ExtraFeatures(int cocos_play) {
    super(cocos_play);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<ExtraFeatures> {
    private final TypeAdapter<Integer> integerAdapter;

    public GsonTypeAdapter(Gson gson) {
      integerAdapter = gson.getAdapter(Integer.class);
    }

    @Override
    public void write(JsonWriter out, ExtraFeatures object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("cocos_play");
      integerAdapter.write(out, object.cocos_play());
      out.endObject();
    }

    @Override
    public ExtraFeatures read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      // 0 is the fallback, so {} and {"cocos_play":null} both read as cocos_play 0.
      int cocos_play = 0;
      while (in.hasNext()) {
        String _name = in.nextName();
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "cocos_play":
            // The result is unboxed. A value outside the int range makes the adapter throw.
            cocos_play = integerAdapter.read(in);
            break;
          default:
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_ExtraFeatures(cocos_play);
    }
  }
}
