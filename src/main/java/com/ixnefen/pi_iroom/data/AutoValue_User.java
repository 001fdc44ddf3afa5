/*
 * Converts User values to and from JSON by writing the two strings straight onto JsonWriter and
 * reading them with nextString, rather than going through Gson's String adapter.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import javax.annotation.Nullable;

final class AutoValue_User extends $AutoValue_User {
  AutoValue_User(String uid, @Nullable String veName) {
    super(uid, veName);
  }

  /**
   * Reads and writes User as {"uid":..., "ve_name":...}. Unknown keys are skipped and JSON nulls
   * leave the field null.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<User> {
    public GsonTypeAdapter(Gson gson) {
    }

    @Override
    public void write(JsonWriter jsonWriter, User object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      // value(String) writes a JSON null when the string is null, so a User without veName still
      // produces a ve_name entry unless the writer is set to drop nulls.
      jsonWriter.name("uid").value(object.uid());
      jsonWriter.name("ve_name").value(object.veName());
      jsonWriter.endObject();
    }

    @Override
    public User read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String uid = null;
      String veName = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "uid":
            // nextString also accepts a number token and returns its text, so {"uid":42} reads as
            // uid "42". An object or array value here throws instead of being skipped.
            uid = jsonReader.nextString();
            break;
          case "ve_name":
            veName = jsonReader.nextString();
            break;
          default:
            jsonReader.skipValue();
        }
      }
      jsonReader.endObject();
      return new AutoValue_User(uid, veName);
    }
  }
}
