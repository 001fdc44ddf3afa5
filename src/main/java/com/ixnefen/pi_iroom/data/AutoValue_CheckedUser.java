/*
 * Reads and writes a CheckedUser as a JSON object with uid, ve_name and streaming. GsonTypeAdapter
 * pulls String and Boolean adapters from Gson once. write emits all three keys in a fixed order,
 * and read gathers them in any order, ignoring unknown keys and explicit nulls, before
 * constructing AutoValue_CheckedUser.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import javax.annotation.Nullable;

final class AutoValue_CheckedUser extends $AutoValue_CheckedUser {
  /**
   * Only ve_name is marked nullable, yet read still passes null for uid when its key is missing.
   */
  AutoValue_CheckedUser(String uid, @Nullable String ve_name, boolean streaming) {
    super(uid, ve_name, streaming);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<CheckedUser> {
    private final TypeAdapter<String> stringAdapter;
    private final TypeAdapter<Boolean> booleanAdapter;

    public GsonTypeAdapter(Gson gson) {
      stringAdapter = gson.getAdapter(String.class);
      booleanAdapter = gson.getAdapter(Boolean.class);
    }

    @Override
    public void write(JsonWriter out, CheckedUser object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("uid");
      stringAdapter.write(out, object.uid());
      out.name("ve_name");
      stringAdapter.write(out, object.ve_name());
      out.name("streaming");
      // The boolean accessor is boxed to Boolean for the shared Boolean adapter.
      booleanAdapter.write(out, object.streaming());
      out.endObject();
    }

    @Override
    public CheckedUser read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      String uid = null;
      String ve_name = null;
      // A missing or null streaming key reads as false.
      boolean streaming = false;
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
            ve_name = stringAdapter.read(in);
            break;
          case "streaming":
            // The Boolean result is unboxed. The null check above keeps it from being null here.
            streaming = booleanAdapter.read(in);
            break;
          default:
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_CheckedUser(uid, ve_name, streaming);
    }
  }
}
