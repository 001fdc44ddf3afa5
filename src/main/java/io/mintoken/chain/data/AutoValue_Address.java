/*
 * Provides the concrete Address class and its Gson adapter, which converts an Address to and from
 * a JSON object with keys family, ip and port. Writing always emits all three keys in that order.
 * Reading accepts the keys in any order, skips unknown ones and treats JSON null as absent. The
 * Integer and String element adapters are fetched from the Gson instance on first use and cached
 * in volatile fields that write and read share.
 */
package io.mintoken.chain.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_Address extends $AutoValue_Address {

  AutoValue_Address(
      final int family,
      final String ip,
      final int port) {
    super(family, ip, port);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<Address> {

    private final Gson gson;
    /**
     * Cached on first use; each use copies the field into a local, so the null check and the call
     * see the same adapter, and two threads racing on first use may both call getAdapter.
     */
    private volatile TypeAdapter<Integer> int__adapter;
    private volatile TypeAdapter<String> string_adapter;

    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, Address object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("family");
      TypeAdapter<Integer> int__adapter = this.int__adapter;
      if (int__adapter == null) {
        this.int__adapter = int__adapter = gson.getAdapter(Integer.class);
      }
      // family is a primitive, so it is boxed and always written as a number, never as null.
      int__adapter.write(jsonWriter, object.family());
      jsonWriter.name("ip");
      if (object.ip() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.ip());
      }
      jsonWriter.name("port");
      TypeAdapter<Integer> int__adapter1 = this.int__adapter;
      if (int__adapter1 == null) {
        this.int__adapter = int__adapter1 = gson.getAdapter(Integer.class);
      }
      int__adapter1.write(jsonWriter, object.port());
      jsonWriter.endObject();
    }

    @Override
    public Address read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // These defaults remain when a key is missing or null: {"port":80} yields family 0, ip null
      // and port 80.
      int family = 0;
      String ip = null;
      int port = 0;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A JSON null is consumed and ignored, leaving the default; this also keeps the Integer
        // reads below from returning null into an int.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "family": {
            TypeAdapter<Integer> int__adapter = this.int__adapter;
            if (int__adapter == null) {
              this.int__adapter = int__adapter = gson.getAdapter(Integer.class);
            }
            family = int__adapter.read(jsonReader);
            continue;
          }
          case "ip": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              this.string_adapter = string_adapter = gson.getAdapter(String.class);
            }
            ip = string_adapter.read(jsonReader);
            continue;
          }
          case "port": {
            TypeAdapter<Integer> int__adapter1 = this.int__adapter;
            if (int__adapter1 == null) {
              this.int__adapter = int__adapter1 = gson.getAdapter(Integer.class);
            }
            port = int__adapter1.read(jsonReader);
            continue;
          }
          default: {
            // An unknown key has its whole value skipped, nested objects included, so parsing
            // continues with the next key.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_Address(
          family,
          ip,
          port);
    }
  }

}
