/*
 * Converts a CheckStreamingRequest between Java and a JSON object of four string fields plus a
 * users array of CheckedUser entries. The adapter resolves its String and List<CheckedUser>
 * adapters from the supplied Gson once at construction and reuses them for every call. write
 * always emits all five keys in a fixed order. read accepts them in any order, ignores unknown
 * keys and explicit nulls, and passes null into the AutoValue_CheckStreamingRequest constructor
 * for any key that is absent.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

final class AutoValue_CheckStreamingRequest extends $AutoValue_CheckStreamingRequest {
  AutoValue_CheckStreamingRequest(
      String client_sdk_version,
      String device,
      String group_id,
      String room_id,
      List<CheckedUser> users) {
    super(client_sdk_version, device, group_id, room_id, users);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<CheckStreamingRequest> {
    private final TypeAdapter<String> stringAdapter;
    private final TypeAdapter<List<CheckedUser>> list_CheckedUserAdapter;

    /**
     * The cast is unchecked because TypeToken.getParameterized yields a wildcard-typed token. It
     * holds because the token is built from List and CheckedUser.
     */
    @SuppressWarnings("unchecked")
    public GsonTypeAdapter(Gson gson) {
      stringAdapter = gson.getAdapter(String.class);
      list_CheckedUserAdapter = (TypeAdapter<List<CheckedUser>>) gson.getAdapter(TypeToken.getParameterized(List.class, CheckedUser.class));
    }

    @Override
    public void write(JsonWriter out, CheckStreamingRequest object) throws IOException {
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
      out.name("room_id");
      stringAdapter.write(out, object.room_id());
      out.name("users");
      // Each list element is written by whatever adapter the Gson instance holds for CheckedUser.
      list_CheckedUserAdapter.write(out, object.users());
      out.endObject();
    }

    @Override
    public CheckStreamingRequest read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      String client_sdk_version = null;
      String device = null;
      String group_id = null;
      String room_id = null;
      // Every local starts as null, so a body of {} produces a request whose five components are
      // all null.
      List<CheckedUser> users = null;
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
          case "room_id":
            room_id = stringAdapter.read(in);
            break;
          case "users":
            users = list_CheckedUserAdapter.read(in);
            break;
          default:
            // Skipping the whole value keeps unknown keys, even nested ones, from derailing the
            // loop.
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_CheckStreamingRequest(
          client_sdk_version,
          device,
          group_id,
          room_id,
          users);
    }
  }
}
