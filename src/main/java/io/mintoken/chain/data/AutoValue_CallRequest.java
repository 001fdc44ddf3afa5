/*
 * Provides the concrete CallRequest class and its Gson adapter, which maps seven values to and
 * from a JSON object keyed from_id, to_id, from_uid, data, issuer, connection_index and sid. The
 * four string values share one cached String adapter. issuer goes through whatever adapter Gson
 * returns for PeerInfo, and the two integers share a cached Integer adapter. Writing emits the
 * keys in that fixed order; reading accepts any order, ignores unknown keys and leaves absent or
 * null keys as null. All adapters are looked up lazily from the Gson instance and kept in volatile
 * fields.
 */
package io.mintoken.chain.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import javax.annotation.Nullable;

final class AutoValue_CallRequest extends $AutoValue_CallRequest {

  /**
   * Passes every value unchanged to the superclass; only issuer, connection_index and sid are
   * marked nullable.
   */
  AutoValue_CallRequest(
      final String from_id,
      final String to_id,
      final String from_uid,
      final String data,
      @Nullable final PeerInfo issuer,
      @Nullable final Integer connection_index,
      @Nullable final Integer sid) {
    super(from_id, to_id, from_uid, data, issuer, connection_index, sid);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<CallRequest> {

    private final Gson gson;
    /**
     * One field serves all four string keys, so whichever of them is written or read first
     * triggers the single lookup.
     */
    private volatile TypeAdapter<String> string_adapter;
    private volatile TypeAdapter<PeerInfo> peerInfo_adapter;
    private volatile TypeAdapter<Integer> integer_adapter;

    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, CallRequest object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("from_id");
      // A null value is written through nullValue, so whether the key appears in the output
      // depends on the writer's null-serialization setting.
      if (object.from_id() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.from_id());
      }
      jsonWriter.name("to_id");
      if (object.to_id() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter1 = this.string_adapter;
        if (string_adapter1 == null) {
          this.string_adapter = string_adapter1 = gson.getAdapter(String.class);
        }
        string_adapter1.write(jsonWriter, object.to_id());
      }
      jsonWriter.name("from_uid");
      if (object.from_uid() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter2 = this.string_adapter;
        if (string_adapter2 == null) {
          this.string_adapter = string_adapter2 = gson.getAdapter(String.class);
        }
        string_adapter2.write(jsonWriter, object.from_uid());
      }
      jsonWriter.name("data");
      if (object.data() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter3 = this.string_adapter;
        if (string_adapter3 == null) {
          this.string_adapter = string_adapter3 = gson.getAdapter(String.class);
        }
        string_adapter3.write(jsonWriter, object.data());
      }
      // issuer is written as a nested object by Gson's PeerInfo adapter; when the Gson instance
      // includes this package's adapter factory, that lookup reaches PeerInfo.typeAdapter.
      jsonWriter.name("issuer");
      if (object.issuer() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<PeerInfo> peerInfo_adapter = this.peerInfo_adapter;
        if (peerInfo_adapter == null) {
          this.peerInfo_adapter = peerInfo_adapter = gson.getAdapter(PeerInfo.class);
        }
        peerInfo_adapter.write(jsonWriter, object.issuer());
      }
      jsonWriter.name("connection_index");
      // These are boxed Integers, so an absent connection index or sid is written as null rather
      // than 0.
      if (object.connection_index() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> integer_adapter = this.integer_adapter;
        if (integer_adapter == null) {
          this.integer_adapter = integer_adapter = gson.getAdapter(Integer.class);
        }
        integer_adapter.write(jsonWriter, object.connection_index());
      }
      jsonWriter.name("sid");
      if (object.sid() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> integer_adapter1 = this.integer_adapter;
        if (integer_adapter1 == null) {
          this.integer_adapter = integer_adapter1 = gson.getAdapter(Integer.class);
        }
        integer_adapter1.write(jsonWriter, object.sid());
      }
      jsonWriter.endObject();
    }

    @Override
    public CallRequest read(JsonReader jsonReader) throws IOException {
      // A top-level JSON null yields a null request instead of an object.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Every local starts null, so a payload such as {"to_id":"b"} produces a request whose other
      // six values are null, passed to the constructor unchanged.
      String from_id = null;
      String to_id = null;
      String from_uid = null;
      String data = null;
      PeerInfo issuer = null;
      Integer connection_index = null;
      Integer sid = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A null value is consumed and skipped, which gives the same result as leaving the key
        // out.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "from_id": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              this.string_adapter = string_adapter = gson.getAdapter(String.class);
            }
            from_id = string_adapter.read(jsonReader);
            continue;
          }
          case "to_id": {
            TypeAdapter<String> string_adapter1 = this.string_adapter;
            if (string_adapter1 == null) {
              this.string_adapter = string_adapter1 = gson.getAdapter(String.class);
            }
            to_id = string_adapter1.read(jsonReader);
            continue;
          }
          case "from_uid": {
            TypeAdapter<String> string_adapter2 = this.string_adapter;
            if (string_adapter2 == null) {
              this.string_adapter = string_adapter2 = gson.getAdapter(String.class);
            }
            from_uid = string_adapter2.read(jsonReader);
            continue;
          }
          case "data": {
            TypeAdapter<String> string_adapter3 = this.string_adapter;
            if (string_adapter3 == null) {
              this.string_adapter = string_adapter3 = gson.getAdapter(String.class);
            }
            data = string_adapter3.read(jsonReader);
            continue;
          }
          // The nested object is parsed entirely by the PeerInfo adapter before the loop moves on
          // to the next key.
          case "issuer": {
            TypeAdapter<PeerInfo> peerInfo_adapter = this.peerInfo_adapter;
            if (peerInfo_adapter == null) {
              this.peerInfo_adapter = peerInfo_adapter = gson.getAdapter(PeerInfo.class);
            }
            issuer = peerInfo_adapter.read(jsonReader);
            continue;
          }
          case "connection_index": {
            TypeAdapter<Integer> integer_adapter = this.integer_adapter;
            if (integer_adapter == null) {
              this.integer_adapter = integer_adapter = gson.getAdapter(Integer.class);
            }
            connection_index = integer_adapter.read(jsonReader);
            continue;
          }
          case "sid": {
            TypeAdapter<Integer> integer_adapter1 = this.integer_adapter;
            if (integer_adapter1 == null) {
              this.integer_adapter = integer_adapter1 = gson.getAdapter(Integer.class);
            }
            sid = integer_adapter1.read(jsonReader);
            continue;
          }
          default: {
            // An unknown key is skipped together with its value, however deeply nested, so it
            // never reaches the request.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_CallRequest(
          from_id,
          to_id,
          from_uid,
          data,
          issuer,
          connection_index,
          sid);
    }
  }

}
