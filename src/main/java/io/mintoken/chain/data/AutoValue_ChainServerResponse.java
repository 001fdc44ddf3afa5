/*
 * Provides the concrete ChainServerResponse class and its Gson adapter, which maps a numeric code
 * and an optional list of PeerInfo entries to and from a JSON object with keys code and peers. The
 * list adapter is obtained from Gson for the parameterized type List<PeerInfo>, so the element
 * type is fixed by that token rather than by the JSON. Both adapters are fetched on first use and
 * cached in volatile fields that write and read share.
 */
package io.mintoken.chain.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nullable;

final class AutoValue_ChainServerResponse extends $AutoValue_ChainServerResponse {

  AutoValue_ChainServerResponse(
      final int code,
      @Nullable final List<PeerInfo> peers) {
    super(code, peers);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<ChainServerResponse> {

    private final Gson gson;
    private volatile TypeAdapter<Integer> int__adapter;
    /**
     * The unchecked cast on assignment is needed because TypeToken.getParameterized returns a
     * wildcard-typed token, so getAdapter cannot supply List<PeerInfo> on its own.
     */
    private volatile TypeAdapter<List<PeerInfo>> list__peerInfo_adapter;

    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, ChainServerResponse object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("code");
      TypeAdapter<Integer> int__adapter = this.int__adapter;
      if (int__adapter == null) {
        this.int__adapter = int__adapter = gson.getAdapter(Integer.class);
      }
      // code is a primitive, so it is always written as a number, never as null.
      int__adapter.write(jsonWriter, object.code());
      jsonWriter.name("peers");
      // A null list is written as JSON null, while an empty list is written as [].
      if (object.peers() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<List<PeerInfo>> list__peerInfo_adapter = this.list__peerInfo_adapter;
        if (list__peerInfo_adapter == null) {
          this.list__peerInfo_adapter = list__peerInfo_adapter = (TypeAdapter<List<PeerInfo>>) gson.getAdapter(TypeToken.getParameterized(List.class, PeerInfo.class));
        }
        list__peerInfo_adapter.write(jsonWriter, object.peers());
      }
      jsonWriter.endObject();
    }

    @Override
    public ChainServerResponse read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Defaults for missing or null keys: {"peers":[]} gives code 0 with an empty list, whereas
      // {"code":1} gives code 1 with peers null.
      int code = 0;
      List<PeerInfo> peers = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "code": {
            TypeAdapter<Integer> int__adapter = this.int__adapter;
            if (int__adapter == null) {
              this.int__adapter = int__adapter = gson.getAdapter(Integer.class);
            }
            code = int__adapter.read(jsonReader);
            continue;
          }
          case "peers": {
            TypeAdapter<List<PeerInfo>> list__peerInfo_adapter = this.list__peerInfo_adapter;
            if (list__peerInfo_adapter == null) {
              this.list__peerInfo_adapter = list__peerInfo_adapter = (TypeAdapter<List<PeerInfo>>) gson.getAdapter(TypeToken.getParameterized(List.class, PeerInfo.class));
            }
            // Reads the whole array in one call, with each element handled by the adapter Gson
            // supplies for PeerInfo.
            peers = list__peerInfo_adapter.read(jsonReader);
            continue;
          }
          default: {
            // Any other key is skipped along with its value.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_ChainServerResponse(
          code,
          peers);
    }
  }

}
