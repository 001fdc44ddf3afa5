/*
 * Maps a ChangeRefreshResultSpec.Sig value to and from a JSON object with the keys url, transport,
 * timeout, reconnection_attempts and reconnection_delay. The nested GsonTypeAdapter takes its
 * String and Integer adapters from a Gson instance once and reuses them on every call. write emits
 * every field in a fixed order. read collects whatever keys arrive, in any order, into locals and
 * then builds one AutoValue_ChangeRefreshResultSpec_Sig through the package-private constructor. A
 * JSON null at the top level maps to a Java null in both directions.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import javax.annotation.Nullable;

final class AutoValue_ChangeRefreshResultSpec_Sig extends $AutoValue_ChangeRefreshResultSpec_Sig {
  AutoValue_ChangeRefreshResultSpec_Sig(
      @Nullable String url,
      int transport,
      int timeout,
      int reconnection_attempts,
      int reconnection_delay) {
    super(url, transport, timeout, reconnection_attempts, reconnection_delay);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<ChangeRefreshResultSpec.Sig> {
    private final TypeAdapter<String> stringAdapter;
    private final TypeAdapter<Integer> integerAdapter;

    public GsonTypeAdapter(Gson gson) {
      stringAdapter = gson.getAdapter(String.class);
      integerAdapter = gson.getAdapter(Integer.class);
    }

    @Override
    public void write(JsonWriter out, ChangeRefreshResultSpec.Sig object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("url");
      stringAdapter.write(out, object.url());
      out.name("transport");
      integerAdapter.write(out, object.transport());
      out.name("timeout");
      integerAdapter.write(out, object.timeout());
      out.name("reconnection_attempts");
      integerAdapter.write(out, object.reconnection_attempts());
      out.name("reconnection_delay");
      integerAdapter.write(out, object.reconnection_delay());
      out.endObject();
    }

    @Override
    public ChangeRefreshResultSpec.Sig read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      String url = null;
      int transport = 0;
      int timeout = 0;
      int reconnection_attempts = 0;
      int reconnection_delay = 0;
      while (in.hasNext()) {
        String _name = in.nextName();
        // An explicit null value is consumed and ignored, so {"timeout":null} leaves timeout at 0,
        // the same as omitting the key.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        // Keys are matched exactly and case-sensitively. A repeated key overwrites the earlier
        // value, so {"transport":1,"transport":2} yields 2.
        switch (_name) {
          case "url":
            url = stringAdapter.read(in);
            break;
          case "transport":
            // The Integer result is unboxed into the int. A number outside the int range makes the
            // Integer adapter throw rather than wrap.
            transport = integerAdapter.read(in);
            break;
          case "timeout":
            timeout = integerAdapter.read(in);
            break;
          case "reconnection_attempts":
            reconnection_attempts = integerAdapter.read(in);
            break;
          case "reconnection_delay":
            reconnection_delay = integerAdapter.read(in);
            break;
          default:
            // Unknown keys, including nested objects or arrays, are skipped whole so the reader
            // stays positioned on the next name.
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_ChangeRefreshResultSpec_Sig(
          url,
          transport,
          timeout,
          reconnection_attempts,
          reconnection_delay);
    }
  }
}
