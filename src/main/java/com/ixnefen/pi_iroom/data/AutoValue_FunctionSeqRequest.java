/*
 * Converts a FunctionSeqRequest to and from a JSON object of five strings: client_sdk_version,
 * device, group_id, uid and ve_name. A single String adapter, fetched from Gson at construction,
 * serves every field. write emits all five keys in a fixed order. read collects them in any order,
 * drops unknown keys and explicit nulls, and builds an AutoValue_FunctionSeqRequest, passing null
 * for any key that did not arrive.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import javax.annotation.Nullable;

final class AutoValue_FunctionSeqRequest extends $AutoValue_FunctionSeqRequest {
  /**
   * Only ve_name is annotated nullable, yet read can pass null for any of the five when its key is
   * absent.
   */
  AutoValue_FunctionSeqRequest(
      String client_sdk_version,
      String device,
      String group_id,
      String uid,
      @Nullable String ve_name) {
    super(client_sdk_version, device, group_id, uid, ve_name);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<FunctionSeqRequest> {
    private final TypeAdapter<String> stringAdapter;

    public GsonTypeAdapter(Gson gson) {
      stringAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter out, FunctionSeqRequest object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("client_sdk_version");
      stringAdapter.write(out, object.client_sdk_version());
      out.name("device");
      stringAdapter.write(out, object.device());
      out.name("group_id");
      stringAdapter.write(out, object.group_id());
      out.name("uid");
      stringAdapter.write(out, object.uid());
      out.name("ve_name");
      // A null ve_name is handed to the string adapter, which writes a JSON null for it.
      stringAdapter.write(out, object.ve_name());
      out.endObject();
    }

    @Override
    public FunctionSeqRequest read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      String client_sdk_version = null;
      String device = null;
      String group_id = null;
      String uid = null;
      String ve_name = null;
      while (in.hasNext()) {
        String _name = in.nextName();
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "client_sdk_version":
            client_sdk_version = stringAdapter.read(in);
            break;
          case "device":
            device = stringAdapter.read(in);
            break;
          case "group_id":
            group_id = stringAdapter.read(in);
            break;
          case "uid":
            uid = stringAdapter.read(in);
            break;
          case "ve_name":
            ve_name = stringAdapter.read(in);
            break;
          default:
            in.skipValue();
        }
      }
      in.endObject();
      // All five parameters are strings, so the arguments must line up with the constructor by
      // position. The compiler would not catch a swap.
      return new AutoValue_FunctionSeqRequest(client_sdk_version, device, group_id, uid, ve_name);
    }
  }
}
