/*
 * Serializes UserPushProfile as a JSON object with the string keys uid, ve_name and push_profile,
 * all written and read through one String adapter from Gson. The JSON names use snake_case while
 * the accessors are veName and pushProfile, so each direction carries its own name-to-field
 * mapping that must be kept in step. On read, keys may arrive in any order, unknown ones are
 * skipped, and any key that is missing or null leaves its field null.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import javax.annotation.Nullable;

final class AutoValue_UserPushProfile extends $AutoValue_UserPushProfile {
  AutoValue_UserPushProfile(String uid, @Nullable String veName, @Nullable String pushProfile) {
    super(uid, veName, pushProfile);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<UserPushProfile> {
    private final TypeAdapter<String> stringAdapter;

    public GsonTypeAdapter(Gson gson) {
      stringAdapter = gson.getAdapter(String.class);
    }

    @Override
    public void write(JsonWriter out, UserPushProfile object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("uid");
      stringAdapter.write(out, object.uid());
      out.name("ve_name");
      stringAdapter.write(out, object.veName());
      out.name("push_profile");
      stringAdapter.write(out, object.pushProfile());
      out.endObject();
    }

    @Override
    public UserPushProfile read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      String uid = null;
      String veName = null;
      String pushProfile = null;
      while (in.hasNext()) {
        String _name = in.nextName();
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        // Matching is exact and case-sensitive: a key spelled pushProfile or Push_Profile falls to
        // default and is skipped, leaving pushProfile null.
        switch (_name) {
          case "uid":
            uid = stringAdapter.read(in);
            break;
          case "ve_name":
            veName = stringAdapter.read(in);
            break;
          case "push_profile":
            pushProfile = stringAdapter.read(in);
            break;
          default:
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_UserPushProfile(uid, veName, pushProfile);
    }
  }
}
