/*
 * Concrete AliyunDNSResponse.IPAddress and its Gson adapter, the innermost level of the DNS reply,
 * reached through the ips list of each DnsResult. write emits ip and then spdy. read collects both
 * fields from keys in any order before building the value.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import javax.annotation.Nullable;

final class AutoValue_AliyunDNSResponse_IPAddress extends $AutoValue_AliyunDNSResponse_IPAddress {
  AutoValue_AliyunDNSResponse_IPAddress(@Nullable String ip, int spdy) {
    super(ip, spdy);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<AliyunDNSResponse.IPAddress> {
    private final TypeAdapter<String> stringAdapter;
    private final TypeAdapter<Integer> integerAdapter;

    /**
     * No list field here, so no parameterized adapter or unchecked cast is needed.
     */
    public GsonTypeAdapter(Gson gson) {
      stringAdapter = gson.getAdapter(String.class);
      integerAdapter = gson.getAdapter(Integer.class);
    }

    @Override
    public void write(JsonWriter out, AliyunDNSResponse.IPAddress object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("ip");
      // A null ip is handed to the String adapter; spdy is an int and is always written as a
      // number.
      stringAdapter.write(out, object.ip());
      out.name("spdy");
      integerAdapter.write(out, object.spdy());
      out.endObject();
    }

    @Override
    public AliyunDNSResponse.IPAddress read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      String ip = null;
      int spdy = 0;
      while (in.hasNext()) {
        String _name = in.nextName();
        // JSON nulls are consumed and skipped, so {"spdy":null} keeps 0 instead of unboxing a null
        // Integer.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "ip":
            ip = stringAdapter.read(in);
            break;
          case "spdy":
            spdy = integerAdapter.read(in);
            break;
          default:
            // Any other key is skipped along with its value.
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_AliyunDNSResponse_IPAddress(ip, spdy);
    }
  }
}
