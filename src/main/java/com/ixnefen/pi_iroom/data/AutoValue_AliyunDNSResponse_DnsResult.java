/*
 * Concrete AliyunDNSResponse.DnsResult and its Gson adapter. The outer response adapter reaches
 * this adapter for each element of its dns list when Gson resolves DnsResult to it. write emits
 * host, ttl, port and ips in that order. read fills locals from keys in any order and builds the
 * value at the end.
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

final class AutoValue_AliyunDNSResponse_DnsResult extends $AutoValue_AliyunDNSResponse_DnsResult {
  AutoValue_AliyunDNSResponse_DnsResult(
      @Nullable String host,
      int ttl,
      int port,
      @Nullable List<AliyunDNSResponse.IPAddress> ips) {
    super(host, ttl, port, ips);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<AliyunDNSResponse.DnsResult> {
    private final TypeAdapter<String> stringAdapter;
    /**
     * One Integer adapter serves both ttl and port.
     */
    private final TypeAdapter<Integer> integerAdapter;
    private final TypeAdapter<List<AliyunDNSResponse.IPAddress>> list_AliyunDNSResponse_IPAddressAdapter;

    @SuppressWarnings("unchecked")
    public GsonTypeAdapter(Gson gson) {
      stringAdapter = gson.getAdapter(String.class);
      integerAdapter = gson.getAdapter(Integer.class);
      // The unchecked cast is needed because getParameterized gives only a wildcard TypeToken.
      list_AliyunDNSResponse_IPAddressAdapter = (TypeAdapter<List<AliyunDNSResponse.IPAddress>>) gson.getAdapter(TypeToken.getParameterized(List.class, AliyunDNSResponse.IPAddress.class));
    }

    @Override
    public void write(JsonWriter out, AliyunDNSResponse.DnsResult object) throws IOException {
      // A null entry is written as JSON null, which read turns back into null.
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("host");
      // host and ips may be null and go to their adapters as they are; ttl and port are ints and
      // always come out as numbers.
      stringAdapter.write(out, object.host());
      out.name("ttl");
      integerAdapter.write(out, object.ttl());
      out.name("port");
      integerAdapter.write(out, object.port());
      out.name("ips");
      list_AliyunDNSResponse_IPAddressAdapter.write(out, object.ips());
      out.endObject();
    }

    @Override
    public AliyunDNSResponse.DnsResult read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      // Missing keys keep these defaults: a null host, 0 for ttl and port, and null ips.
      String host = null;
      int ttl = 0;
      int port = 0;
      List<AliyunDNSResponse.IPAddress> ips = null;
      while (in.hasNext()) {
        String _name = in.nextName();
        // A null value is consumed without assignment, so {"ttl":null,"port":53} yields ttl 0,
        // port 53 and a null host.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "host":
            host = stringAdapter.read(in);
            break;
          case "ttl":
            ttl = integerAdapter.read(in);
            break;
          case "port":
            port = integerAdapter.read(in);
            break;
          case "ips":
            ips = list_AliyunDNSResponse_IPAddressAdapter.read(in);
            break;
          default:
            // Unrecognised keys are skipped together with their nested content.
            in.skipValue();
        }
      }
      in.endObject();
      // The constructor runs after endObject, so the value is built only when the whole object has
      // been read.
      return new AutoValue_AliyunDNSResponse_DnsResult(host, ttl, port, ips);
    }
  }
}
