/*
 * Converts A50RefreshResult to JSON and back with a Gson TypeAdapter, alongside the concrete
 * subclass that read() constructs. The object holds a primitive long time and two nullable lists,
 * of UsAct and of UserCap, each handled by its own lazily cached list adapter taken from the
 * supplied Gson. write() always emits time, since a primitive has no null, and read() fills three
 * locals from keys in any order before building the result.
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
 * Only forwards time and the two nullable lists to the superclass constructor.
 */
final class AutoValue_A50RefreshResult extends $AutoValue_A50RefreshResult {
  AutoValue_A50RefreshResult(long time, @Nullable List<UsAct> us_acts, @Nullable List<UserCap> caps) {
    super(time, us_acts, caps);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<A50RefreshResult> {
    private final Gson gson;

    private volatile TypeAdapter<List<UsAct>> usActListAdapter;

    private volatile TypeAdapter<List<UserCap>> userCapListAdapter;

    private volatile TypeAdapter<Long> longAdapter;

    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, A50RefreshResult object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("time");
      // time is autoboxed and handed to the Long adapter from Gson; unlike the lists it is never
      // written as null.
      TypeAdapter<Long> longTypeAdapter = longAdapter;
      if (longTypeAdapter == null) {
        longTypeAdapter = gson.getAdapter(Long.class);
        longAdapter = longTypeAdapter;
      }
      longTypeAdapter.write(jsonWriter, object.time());
      jsonWriter.name("us_acts");
      if (object.us_acts() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<List<UsAct>> listTypeAdapter = usActListAdapter;
        if (listTypeAdapter == null) {
          listTypeAdapter = (TypeAdapter<List<UsAct>>) gson.getAdapter(
              TypeToken.getParameterized(List.class, UsAct.class));
          usActListAdapter = listTypeAdapter;
        }
        listTypeAdapter.write(jsonWriter, object.us_acts());
      }
      jsonWriter.name("caps");
      if (object.caps() == null) {
        jsonWriter.nullValue();
      } else {
        // This cache is separate from usActListAdapter because the element type differs, and each
        // parameterized list type needs its own adapter.
        TypeAdapter<List<UserCap>> listTypeAdapter1 = userCapListAdapter;
        if (listTypeAdapter1 == null) {
          listTypeAdapter1 = (TypeAdapter<List<UserCap>>) gson.getAdapter(
              TypeToken.getParameterized(List.class, UserCap.class));
          userCapListAdapter = listTypeAdapter1;
        }
        listTypeAdapter1.write(jsonWriter, object.caps());
      }
      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings("unchecked")
    public A50RefreshResult read(JsonReader jsonReader) throws IOException {
      // A top-level JSON null yields null, not a result with time 0.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // time stays 0 when the key is missing or its value is JSON null; e.g.
      // {"time":null,"caps":[]} gives time 0, us_acts null and an empty caps list.
      long time = 0;
      List<UsAct> us_acts = null;
      List<UserCap> caps = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "time": {
            TypeAdapter<Long> longTypeAdapter = longAdapter;
            if (longTypeAdapter == null) {
              longTypeAdapter = gson.getAdapter(Long.class);
              longAdapter = longTypeAdapter;
            }
            // Unboxes the adapter's Long into the primitive; JSON nulls were skipped earlier, so
            // this runs only on a present value.
            time = longTypeAdapter.read(jsonReader);
            break;
          }
          case "us_acts": {
            TypeAdapter<List<UsAct>> listTypeAdapter = usActListAdapter;
            if (listTypeAdapter == null) {
              listTypeAdapter = (TypeAdapter<List<UsAct>>) gson.getAdapter(
                  TypeToken.getParameterized(List.class, UsAct.class));
              usActListAdapter = listTypeAdapter;
            }
            us_acts = listTypeAdapter.read(jsonReader);
            break;
          }
          case "caps": {
            TypeAdapter<List<UserCap>> listTypeAdapter1 = userCapListAdapter;
            if (listTypeAdapter1 == null) {
              listTypeAdapter1 = (TypeAdapter<List<UserCap>>) gson.getAdapter(
                  TypeToken.getParameterized(List.class, UserCap.class));
              userCapListAdapter = listTypeAdapter1;
            }
            caps = listTypeAdapter1.read(jsonReader);
            break;
          }
          default: {
            // Any key other than time, us_acts and caps has its value skipped whole.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_A50RefreshResult(time, us_acts, caps);
    }
  }
}
