/*
 * Concrete AliyunDNSResponse and the Gson adapter that AliyunDNSResponse.typeAdapter returns.
 * write emits an object with port and then dns. read takes the keys in any order, keeps them in
 * locals and builds the value once the object closes. Each dns element is handled by the adapter
 * that the same Gson resolves for DnsResult.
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

final class AutoValue_AliyunDNSResponse extends $AutoValue_AliyunDNSResponse {
  AutoValue_AliyunDNSResponse(int port, @Nullable List<AliyunDNSResponse.DnsResult> dns) {
    super(port, dns);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<AliyunDNSResponse> {
    private final TypeAdapter<Integer> integerAdapter;
    private final TypeAdapter<List<AliyunDNSResponse.DnsResult>> list_AliyunDNSResponse_DnsResultAdapter;

    @SuppressWarnings("unchecked")
    public GsonTypeAdapter(Gson gson) {
      integerAdapter = gson.getAdapter(Integer.class);
      // The cast is unchecked because a parameterized TypeToken only yields TypeAdapter<?> from
      // getAdapter.
      list_AliyunDNSResponse_DnsResultAdapter = (TypeAdapter<List<AliyunDNSResponse.DnsResult>>) gson.getAdapter(TypeToken.getParameterized(List.class, AliyunDNSResponse.DnsResult.class));
    }

    @Override
    public void write(JsonWriter out, AliyunDNSResponse object) throws IOException {
      if (object == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      out.name("port");
      integerAdapter.write(out, object.port());
      out.name("dns");
      // dns may be null and goes to the list adapter unchanged.
      list_AliyunDNSResponse_DnsResultAdapter.write(out, object.dns());
      out.endObject();
    }

    @Override
    public AliyunDNSResponse read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      in.beginObject();
      // A key that is missing keeps its default, so {"dns":[]} reads as port 0 with an empty list.
      int port = 0;
      List<AliyunDNSResponse.DnsResult> dns = null;
      while (in.hasNext()) {
        String _name = in.nextName();
        // Every JSON null is consumed and skipped, so {"port":null} keeps 0 instead of unboxing a
        // null Integer.
        if (in.peek() == JsonToken.NULL) {
          in.nextNull();
          continue;
        }
        switch (_name) {
          case "port":
            port = integerAdapter.read(in);
            break;
          case "dns":
            dns = list_AliyunDNSResponse_DnsResultAdapter.read(in);
            break;
          default:
            // Unknown keys are skipped whole, nested values included, so extra fields from the
            // server don't break parsing.
            in.skipValue();
        }
      }
      in.endObject();
      return new AutoValue_AliyunDNSResponse(port, dns);
    }
  }
}
