/*
 * Serializes a CheckStreamingResult as a JSON object holding a room_id string and a users array of
 * CheckedUser entries, and reads the same shape back. The adapter fetches its two delegate
 * adapters from Gson once. write emits both keys in order, and read fills locals from keys in any
 * order before constructing AutoValue_CheckStreamingResult.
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

final class AutoValue_CheckStreamingResult extends $AutoValue_CheckStreamingResult {
  AutoValue_CheckStreamingResult(String room_id, List<CheckedUser> users) {
    super(room_id, users);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<CheckStreamingResult> {
    private final TypeAdapter<String> stringAdapter;
    private final TypeAdapter<List<CheckedUser>> list_CheckedUserAdapter;

    /**
     * The cast is unchecked because getParameterized returns a wildcard TypeToken, so the
     * List<CheckedUser> adapter type has to be asserted.
     */
    @SuppressWarnings("unchecked")
    public GsonTypeAdapter(Gson gson) {
      stringAdapter = gson.getAdapter(String.class);
      list_CheckedUserAdapter = (TypeAdapter<List<CheckedUser>>) gson.getAdapter(TypeToken.getParameterized(List.class, CheckedUser.class));
    }

    @Override
    public void write(JsonWriter out, CheckStreamingResult object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("room_id");
      stringAdapter.write(out, object.room_id());
      out.name("users");
      list_CheckedUserAdapter.write(out, object.users());
      out.endObject();
    }

    @Override
    public CheckStreamingResult read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      String room_id = null;
      List<CheckedUser> users = null;
      while (in.hasNext()) {
        String _name = in.nextName();
        // A null value is treated like an absent key, so {"users":null} and {} both give users ==
        // null.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "room_id":
            room_id = stringAdapter.read(in);
            break;
          case "users":
            users = list_CheckedUserAdapter.read(in);
            break;
          // Unrecognised keys are skipped, which lets the reader accept objects carrying extra
          // fields.
          default:
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_CheckStreamingResult(room_id, users);
    }
  }
}
