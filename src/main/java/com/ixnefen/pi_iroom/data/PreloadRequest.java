/*
 * Holds a preload request and serialises it with a hand-written Gson adapter rather than a
 * generated one. typeAdapter fetches the nested list adapter for fragments from the given Gson
 * once, so that Gson must be able to serialise CmdSpec. write emits the five keys in a fixed
 * order, and read accepts them in any order.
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

/**
 * Body of the room server's preload/ call: who asks and the room commands to answer, one fragment
 * (its own change request) each.
 */
public final class PreloadRequest {
  private final String groupId;
  private final String device;
  private final String clientSdkVersion;
  private final String uid;
  private final List<List<CmdSpec>> fragments;

  private PreloadRequest(String groupId, String device, String clientSdkVersion, String uid,
      List<List<CmdSpec>> fragments) {
    this.groupId = groupId;
    this.device = device;
    this.clientSdkVersion = clientSdkVersion;
    this.uid = uid;
    this.fragments = fragments;
  }

  public static PreloadRequest create(String groupId, String device, String clientSdkVersion,
      String uid, List<List<CmdSpec>> fragments) {
    return new PreloadRequest(groupId, device, clientSdkVersion, uid, fragments);
  }

  @SuppressWarnings("unchecked")
  public static TypeAdapter<PreloadRequest> typeAdapter(Gson gson) {
    // The adapter is built for List<List<CmdSpec>> at runtime because generic types are erased, so
    // the cast is unchecked but matches the requested type.
    TypeAdapter<List<List<CmdSpec>>> fragmentsAdapter = (TypeAdapter<List<List<CmdSpec>>>)
        gson.getAdapter(TypeToken.getParameterized(List.class,
            TypeToken.getParameterized(List.class, CmdSpec.class).getType()));
    return new TypeAdapter<PreloadRequest>() {
      @Override
      public void write(JsonWriter out, PreloadRequest value) throws IOException {
        if (value == null) {
          out.nullValue();
          return;
        }
        out.beginObject();
        // A null string goes through JsonWriter.nullValue, so whether the key still appears
        // depends on the writer's serializeNulls setting.
        out.name("group_id").value(value.groupId);
        out.name("device").value(value.device);
        out.name("client_sdk_version").value(value.clientSdkVersion);
        out.name("uid").value(value.uid);
        out.name("fragments");
        fragmentsAdapter.write(out, value.fragments);
        out.endObject();
      }

      @Override
      public PreloadRequest read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          return null;
        }
        String groupId = null;
        String device = null;
        String version = null;
        String uid = null;
        List<List<CmdSpec>> fragments = null;
        in.beginObject();
        while (in.hasNext()) {
          String name = in.nextName();
          // An explicit JSON null is consumed and the field keeps its Java null, the same result
          // as a missing key.
          if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            continue;
          }
          switch (name) {
            case "group_id":
              // nextString also accepts a JSON number, so "group_id": 12 gives "12"; an object or
              // array here throws IllegalStateException.
              groupId = in.nextString();
              break;
            case "device":
              device = in.nextString();
              break;
            case "client_sdk_version":
              version = in.nextString();
              break;
            case "uid":
              uid = in.nextString();
              break;
            case "fragments":
              fragments = fragmentsAdapter.read(in);
              break;
            // Unknown keys are skipped whole, nested values included, and a repeated known key
            // overwrites the earlier value.
            default:
              in.skipValue();
          }
        }
        in.endObject();
        // No field is checked here, so a body that lacks some keys comes back with nulls in those
        // fields.
        return create(groupId, device, version, uid, fragments);
      }
    };
  }
}
