/*
 * Serializes A50RefreshRequest to JSON and back through a Gson TypeAdapter, and supplies the
 * concrete subclass that the adapter constructs. write() emits the six properties in a fixed key
 * order, and read() accepts them in any order, ignoring unknown keys. Adapters for String and
 * List<UsCapSpec> are fetched from the supplied Gson on first use and cached in volatile fields
 * shared by both directions, so one String adapter serves all five string properties.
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

/**
 * Concrete subclass used by read(); it only forwards its six arguments to the superclass, with
 * ve_name and us_caps marked nullable.
 */
final class AutoValue_A50RefreshRequest extends $AutoValue_A50RefreshRequest {
  AutoValue_A50RefreshRequest(String client_sdk_version,
      String device,
      String group_id,
      String uid,
      @Nullable String ve_name,
      @Nullable List<UsCapSpec> us_caps) {
    super(client_sdk_version, device, group_id, uid, ve_name, us_caps);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<A50RefreshRequest> {
    private final Gson gson;

    /**
     * Lazily filled cache; a race on first use may call gson.getAdapter twice, and whichever
     * adapter is stored was obtained from the same Gson.
     */
    private volatile TypeAdapter<List<UsCapSpec>> usCapSpecListAdapter;

    private volatile TypeAdapter<String> stringAdapter;

    /**
     * The Gson instance is kept so that nested adapters come from its configuration, including any
     * custom adapter registered for UsCapSpec.
     */
    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, A50RefreshRequest object) throws IOException {
      // A null object becomes a JSON null rather than an empty object.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("client_sdk_version");
      // Null properties are written with nullValue(); whether the key then appears depends on the
      // writer's null-serialization setting, because JsonWriter drops a pending name when nulls
      // are not serialized.
      if (object.client_sdk_version() == null) {
        jsonWriter.nullValue();
      } else {
        // The volatile field is read once into a local, so the null check and the later write use
        // the same reference.
        TypeAdapter<String> stringTypeAdapter = stringAdapter;
        if (stringTypeAdapter == null) {
          stringTypeAdapter = gson.getAdapter(String.class);
          stringAdapter = stringTypeAdapter;
        }
        stringTypeAdapter.write(jsonWriter, object.client_sdk_version());
      }
      jsonWriter.name("device");
      if (object.device() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringTypeAdapter1 = stringAdapter;
        if (stringTypeAdapter1 == null) {
          stringTypeAdapter1 = gson.getAdapter(String.class);
          stringAdapter = stringTypeAdapter1;
        }
        stringTypeAdapter1.write(jsonWriter, object.device());
      }
      jsonWriter.name("group_id");
      if (object.group_id() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringTypeAdapter2 = stringAdapter;
        if (stringTypeAdapter2 == null) {
          stringTypeAdapter2 = gson.getAdapter(String.class);
          stringAdapter = stringTypeAdapter2;
        }
        stringTypeAdapter2.write(jsonWriter, object.group_id());
      }
      jsonWriter.name("uid");
      if (object.uid() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringTypeAdapter3 = stringAdapter;
        if (stringTypeAdapter3 == null) {
          stringTypeAdapter3 = gson.getAdapter(String.class);
          stringAdapter = stringTypeAdapter3;
        }
        stringTypeAdapter3.write(jsonWriter, object.uid());
      }
      jsonWriter.name("ve_name");
      if (object.ve_name() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringTypeAdapter4 = stringAdapter;
        if (stringTypeAdapter4 == null) {
          stringTypeAdapter4 = gson.getAdapter(String.class);
          stringAdapter = stringTypeAdapter4;
        }
        stringTypeAdapter4.write(jsonWriter, object.ve_name());
      }
      jsonWriter.name("us_caps");
      if (object.us_caps() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<List<UsCapSpec>> listTypeAdapter = usCapSpecListAdapter;
        if (listTypeAdapter == null) {
          // TypeToken.getParameterized returns a wildcard-typed token, hence the unchecked cast to
          // the List<UsCapSpec> adapter type.
          listTypeAdapter = (TypeAdapter<List<UsCapSpec>>) gson.getAdapter(
              TypeToken.getParameterized(List.class, UsCapSpec.class));
          usCapSpecListAdapter = listTypeAdapter;
        }
        listTypeAdapter.write(jsonWriter, object.us_caps());
      }
      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings("unchecked")
    public A50RefreshRequest read(JsonReader jsonReader) throws IOException {
      // A top-level JSON null is consumed and yields null instead of an object.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Every local starts at null, so a key absent from the JSON reaches the constructor as null;
      // e.g. {"uid":"u1"} sets only uid.
      String client_sdk_version = null;
      String device = null;
      String group_id = null;
      String uid = null;
      String ve_name = null;
      List<UsCapSpec> us_caps = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // An explicit null value is consumed and skipped, leaving the local at its default; a
        // repeated key overwrites the earlier value, so the last occurrence wins.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "client_sdk_version": {
            TypeAdapter<String> stringTypeAdapter = stringAdapter;
            if (stringTypeAdapter == null) {
              stringTypeAdapter = gson.getAdapter(String.class);
              stringAdapter = stringTypeAdapter;
            }
            client_sdk_version = stringTypeAdapter.read(jsonReader);
            break;
          }
          case "device": {
            TypeAdapter<String> stringTypeAdapter1 = stringAdapter;
            if (stringTypeAdapter1 == null) {
              stringTypeAdapter1 = gson.getAdapter(String.class);
              stringAdapter = stringTypeAdapter1;
            }
            device = stringTypeAdapter1.read(jsonReader);
            break;
          }
          case "group_id": {
            TypeAdapter<String> stringTypeAdapter2 = stringAdapter;
            if (stringTypeAdapter2 == null) {
              stringTypeAdapter2 = gson.getAdapter(String.class);
              stringAdapter = stringTypeAdapter2;
            }
            group_id = stringTypeAdapter2.read(jsonReader);
            break;
          }
          case "uid": {
            TypeAdapter<String> stringTypeAdapter3 = stringAdapter;
            if (stringTypeAdapter3 == null) {
              stringTypeAdapter3 = gson.getAdapter(String.class);
              stringAdapter = stringTypeAdapter3;
            }
            uid = stringTypeAdapter3.read(jsonReader);
            break;
          }
          case "ve_name": {
            TypeAdapter<String> stringTypeAdapter4 = stringAdapter;
            if (stringTypeAdapter4 == null) {
              stringTypeAdapter4 = gson.getAdapter(String.class);
              stringAdapter = stringTypeAdapter4;
            }
            ve_name = stringTypeAdapter4.read(jsonReader);
            break;
          }
          case "us_caps": {
            TypeAdapter<List<UsCapSpec>> listTypeAdapter = usCapSpecListAdapter;
            if (listTypeAdapter == null) {
              listTypeAdapter = (TypeAdapter<List<UsCapSpec>>) gson.getAdapter(
                  TypeToken.getParameterized(List.class, UsCapSpec.class));
              usCapSpecListAdapter = listTypeAdapter;
            }
            us_caps = listTypeAdapter.read(jsonReader);
            break;
          }
          // An unknown key has its whole value skipped, including nested objects or arrays, so
          // extra fields do not stop parsing.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      // endObject must follow the loop so the reader is left positioned after this object for any
      // enclosing parser.
      jsonReader.endObject();
      return new AutoValue_A50RefreshRequest(client_sdk_version, device, group_id, uid, ve_name, us_caps);
    }
  }
}
