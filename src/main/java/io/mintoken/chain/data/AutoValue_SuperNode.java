/*
 * Concrete SuperNode holding its address list, together with a Gson adapter that writes it as a
 * one-key object and reads it back. The list itself is always delegated to the injected Gson's
 * adapter for List<Address>.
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

final class AutoValue_SuperNode extends $AutoValue_SuperNode {

  @SuppressWarnings("unchecked")
  private static final TypeToken<List<Address>> ADDR = (TypeToken<List<Address>>) TypeToken.getParameterized(List.class, Address.class);

  AutoValue_SuperNode(final List<Address> addr) {
    super(addr);
  }

  /**
   * Reads and writes SuperNode as {"addr":[Address...]}; unknown names are skipped.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<SuperNode> {

    private final Gson gson;

    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, SuperNode object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("addr");
      gson.getAdapter(ADDR).write(jsonWriter, object.addr());
      jsonWriter.endObject();
    }

    @Override
    public SuperNode read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      List<Address> addr = null;
      while (jsonReader.hasNext()) {
        // The name is consumed before the null check, so both a JSON null under addr and any other
        // key fall through to skipValue, which consumes that value and leaves addr unchanged.
        if (jsonReader.nextName().equals("addr") && jsonReader.peek() != JsonToken.NULL) {
          addr = gson.getAdapter(ADDR).read(jsonReader);
        } else {
          jsonReader.skipValue();
        }
      }
      jsonReader.endObject();
      // If no usable addr key was present, the node is built with a null list.
      return new AutoValue_SuperNode(addr);
    }
  }

}
