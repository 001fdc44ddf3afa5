/*
 * Serializes UserAxMode as a JSON object with the keys uid, ve_name and ax_mode, using Gson's
 * String and Integer adapters fetched once in the constructor. The JSON names differ from the
 * accessors veName and axMode, so write and read each spell out the mapping and must be kept in
 * step. Reading tolerates any key order, unknown keys and JSON nulls.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import javax.annotation.Nullable;

final class AutoValue_UserAxMode extends $AutoValue_UserAxMode {
  AutoValue_UserAxMode(String uid, @Nullable String veName, int axMode) {
    super(uid, veName, axMode);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<UserAxMode> {
    private final TypeAdapter<String> stringAdapter;
    private final TypeAdapter<Integer> integerAdapter;

    public GsonTypeAdapter(Gson gson) {
      stringAdapter = gson.getAdapter(String.class);
      integerAdapter = gson.getAdapter(Integer.class);
    }

    @Override
    public void write(JsonWriter out, UserAxMode object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("uid");
      stringAdapter.write(out, object.uid());
      out.name("ve_name");
      stringAdapter.write(out, object.veName());
      out.name("ax_mode");
      integerAdapter.write(out, object.axMode());
      out.endObject();
    }

    @Override
    public UserAxMode read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      String uid = null;
      String veName = null;
      // axMode starts at 0, so a missing key or {"ax_mode":null} produces axMode 0, while uid and
      // veName fall back to null.
      int axMode = 0;
      while (in.hasNext()) {
        String _name = in.nextName();
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "uid":
            uid = stringAdapter.read(in);
            break;
          case "ve_name":
            veName = stringAdapter.read(in);
            break;
          case "ax_mode":
            // The boxed Integer from the adapter is unboxed into the int local. Nulls were already
            // filtered out above.
            axMode = integerAdapter.read(in);
            break;
          default:
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_UserAxMode(uid, veName, axMode);
    }
  }
}
