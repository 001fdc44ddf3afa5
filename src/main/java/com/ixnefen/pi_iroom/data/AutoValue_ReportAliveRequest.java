/*
 * Carries an alive report, made of group_id, device, client_sdk_version, an optional uid and an
 * optional list of srids, and maps it to and from a JSON object with Gson. Every field is a
 * reference, so the reader seeds all five with null and fills in only those whose keys appear with
 * non-null values; unknown keys are skipped.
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

import javax.annotation.Nullable;

final class AutoValue_ReportAliveRequest extends $AutoValue_ReportAliveRequest {
  AutoValue_ReportAliveRequest(
      String group_id,
      String device,
      String client_sdk_version,
      @Nullable String uid,
      @Nullable List<String> srids) {
    super(group_id, device, client_sdk_version, uid, srids);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<ReportAliveRequest> {
    private final TypeAdapter<String> stringAdapter;
    private final TypeAdapter<List<String>> list_StringAdapter;

    @SuppressWarnings("unchecked")
    public GsonTypeAdapter(Gson gson) {
      stringAdapter = gson.getAdapter(String.class);
      // List<String>.class cannot be written in Java, so the element type goes in through
      // TypeToken.getParameterized. getAdapter then returns a wildcard-typed adapter, which is why
      // the cast and the @SuppressWarnings on the constructor are needed.
      list_StringAdapter = (TypeAdapter<List<String>>) gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
    }

    @Override
    public void write(JsonWriter out, ReportAliveRequest object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("group_id");
      stringAdapter.write(out, object.group_id());
      out.name("device");
      stringAdapter.write(out, object.device());
      out.name("client_sdk_version");
      stringAdapter.write(out, object.client_sdk_version());
      out.name("uid");
      stringAdapter.write(out, object.uid());
      out.name("srids");
      // srids goes out as a JSON array of strings, or as null when the list is null. An empty list
      // writes [] and reads back as an empty list, not null.
      list_StringAdapter.write(out, object.srids());
      out.endObject();
    }

    @Override
    public ReportAliveRequest read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      String group_id = null;
      String device = null;
      String client_sdk_version = null;
      String uid = null;
      List<String> srids = null;
      while (in.hasNext()) {
        String _name = in.nextName();
        // Every field here is a reference, so this guard only consumes the null token; the field
        // stays null as seeded.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "group_id":
            group_id = stringAdapter.read(in);
            break;
          case "device":
            device = stringAdapter.read(in);
            break;
          case "client_sdk_version":
            client_sdk_version = stringAdapter.read(in);
            break;
          case "uid":
            uid = stringAdapter.read(in);
            break;
          case "srids":
            srids = list_StringAdapter.read(in);
            break;
          // Unknown keys such as {"extra":1} are skipped, so added server fields do not break
          // parsing.
          default:
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_ReportAliveRequest(group_id, device, client_sdk_version, uid, srids);
    }
  }
}
