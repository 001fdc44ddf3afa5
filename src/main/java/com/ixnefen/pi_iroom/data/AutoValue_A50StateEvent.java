/*
 * Reads and writes A50StateEvent as JSON through a Gson TypeAdapter, alongside the concrete
 * subclass that it constructs. The event carries three strings, rid, uid and a nullable ve_name,
 * plus a primitive int a50_state. All three strings share one lazily fetched String adapter, and
 * the int uses a boxed Integer adapter; both are cached in volatile fields after the first call to
 * gson.getAdapter. write() emits keys in the order rid, uid, ve_name, a50_state, and read()
 * accepts them in any order.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import javax.annotation.Nullable;

final class AutoValue_A50StateEvent extends $AutoValue_A50StateEvent {
  /**
   * Only forwards its four arguments; ve_name is the one marked nullable here.
   */
  AutoValue_A50StateEvent(String rid, String uid, @Nullable String ve_name, int a50_state) {
    super(rid, uid, ve_name, a50_state);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<A50StateEvent> {
    private final Gson gson;

    private volatile TypeAdapter<Integer> intAdapter;

    private volatile TypeAdapter<String> stringAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, A50StateEvent object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("rid");
      // A null rid or uid is still written as JSON null even though only ve_name is annotated
      // nullable, so this adapter does not enforce the annotation.
      if (object.rid() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringTypeAdapter = stringAdapter;
        if (stringTypeAdapter == null) {
          stringTypeAdapter = gson.getAdapter(String.class);
          stringAdapter = stringTypeAdapter;
        }
        stringTypeAdapter.write(jsonWriter, object.rid());
      }
      jsonWriter.name("uid");
      if (object.uid() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringTypeAdapter1 = stringAdapter;
        if (stringTypeAdapter1 == null) {
          stringTypeAdapter1 = gson.getAdapter(String.class);
          stringAdapter = stringTypeAdapter1;
        }
        stringTypeAdapter1.write(jsonWriter, object.uid());
      }
      jsonWriter.name("ve_name");
      if (object.ve_name() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringTypeAdapter2 = stringAdapter;
        if (stringTypeAdapter2 == null) {
          stringTypeAdapter2 = gson.getAdapter(String.class);
          stringAdapter = stringTypeAdapter2;
        }
        stringTypeAdapter2.write(jsonWriter, object.ve_name());
      }
      jsonWriter.name("a50_state");
      // a50_state is a primitive, so it is always written, autoboxed to Integer for the adapter.
      TypeAdapter<Integer> intTypeAdapter = intAdapter;
      if (intTypeAdapter == null) {
        intTypeAdapter = gson.getAdapter(Integer.class);
        intAdapter = intTypeAdapter;
      }
      intTypeAdapter.write(jsonWriter, object.a50_state());
      jsonWriter.endObject();
    }

    @Override
    public A50StateEvent read(JsonReader jsonReader) throws IOException {
      // A JSON null in place of the object returns null.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String rid = null;
      String uid = null;
      String ve_name = null;
      // a50_state stays 0 when it is absent or null; e.g. {"rid":"r","a50_state":null} gives rid
      // "r", uid and ve_name null, and a50_state 0.
      int a50_state = 0;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Explicit nulls are consumed and skipped before dispatch, so no case below ever sees a
        // null token.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "rid": {
            TypeAdapter<String> stringTypeAdapter = stringAdapter;
            if (stringTypeAdapter == null) {
              stringTypeAdapter = gson.getAdapter(String.class);
              stringAdapter = stringTypeAdapter;
            }
            rid = stringTypeAdapter.read(jsonReader);
            break;
          }
          case "uid": {
            TypeAdapter<String> stringTypeAdapter1 = stringAdapter;
            if (stringTypeAdapter1 == null) {
              stringTypeAdapter1 = gson.getAdapter(String.class);
              stringAdapter = stringTypeAdapter1;
            }
            uid = stringTypeAdapter1.read(jsonReader);
            break;
          }
          case "ve_name": {
            TypeAdapter<String> stringTypeAdapter2 = stringAdapter;
            if (stringTypeAdapter2 == null) {
              stringTypeAdapter2 = gson.getAdapter(String.class);
              stringAdapter = stringTypeAdapter2;
            }
            ve_name = stringTypeAdapter2.read(jsonReader);
            break;
          }
          case "a50_state": {
            TypeAdapter<Integer> intTypeAdapter = intAdapter;
            if (intTypeAdapter == null) {
              intTypeAdapter = gson.getAdapter(Integer.class);
              intAdapter = intTypeAdapter;
            }
            // The Integer result is unboxed into the int; a repeated a50_state key overwrites the
            // earlier value.
            a50_state = intTypeAdapter.read(jsonReader);
            break;
          }
          default: {
            // An unrecognised key has its entire value skipped, so parsing continues with the next
            // name.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_A50StateEvent(rid, uid, ve_name, a50_state);
    }
  }
}
