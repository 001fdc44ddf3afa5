/*
 * Concrete PeerInfo that hands its six fields to its parent, together with the Gson adapter that
 * maps a PeerInfo to a JSON object keyed uid, name, addr, sn, chat and contacts and back. uid and
 * name are written and read as plain strings. The two lists, the chat and the contacts go to
 * adapters fetched from the Gson injected into the adapter, so their JSON shape is whatever that
 * Gson has registered for those types. Reading collects every field first and builds the object
 * only after the closing brace, so keys may arrive in any order.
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

final class AutoValue_PeerInfo extends $AutoValue_PeerInfo {

  /**
   * getParameterized returns a wildcard TypeToken, hence the unchecked cast; the static token is
   * built once and reused for every adapter lookup.
   */
  @SuppressWarnings("unchecked")
  private static final TypeToken<List<Address>> ADDR = (TypeToken<List<Address>>) TypeToken.getParameterized(List.class, Address.class);
  @SuppressWarnings("unchecked")
  private static final TypeToken<List<SuperNode>> SN = (TypeToken<List<SuperNode>>) TypeToken.getParameterized(List.class, SuperNode.class);

  AutoValue_PeerInfo(
      final String uid,
      final String name,
      @Nullable final List<Address> addr,
      @Nullable final List<SuperNode> sn,
      @Nullable final ChatInfo chat,
      @Nullable final ContactsInfo contacts) {
    super(uid, name, addr, sn, chat, contacts);
  }

  /**
   * Reads and writes PeerInfo under its accessor names; nested values go through the Gson the
   * adapter was made with. Unknown names are skipped and JSON nulls leave the field null.
   */
  public static final class GsonTypeAdapter extends TypeAdapter<PeerInfo> {

    private final Gson gson;

    public GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, PeerInfo object) throws IOException {
      // A null PeerInfo becomes JSON null rather than an empty object, matching the null check at
      // the start of read.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("uid").value(object.uid());
      jsonWriter.name("name").value(object.name());
      // A null field is still handed to its nested adapter, which writes JSON null; a writer that
      // does not serialize nulls then drops the null together with its name.
      jsonWriter.name("addr");
      gson.getAdapter(ADDR).write(jsonWriter, object.addr());
      jsonWriter.name("sn");
      gson.getAdapter(SN).write(jsonWriter, object.sn());
      jsonWriter.name("chat");
      gson.getAdapter(ChatInfo.class).write(jsonWriter, object.chat());
      jsonWriter.name("contacts");
      gson.getAdapter(ContactsInfo.class).write(jsonWriter, object.contacts());
      jsonWriter.endObject();
    }

    @Override
    public PeerInfo read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String uid = null;
      String name = null;
      List<Address> addr = null;
      List<SuperNode> sn = null;
      ChatInfo chat = null;
      ContactsInfo contacts = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Every JSON null is consumed here, whatever its key, so a null never reaches the switch
        // and its field keeps its null start value.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "uid":
            uid = jsonReader.nextString();
            break;
          case "name":
            name = jsonReader.nextString();
            break;
          case "addr":
            addr = gson.getAdapter(ADDR).read(jsonReader);
            break;
          case "sn":
            sn = gson.getAdapter(SN).read(jsonReader);
            break;
          case "chat":
            chat = gson.getAdapter(ChatInfo.class).read(jsonReader);
            break;
          case "contacts":
            contacts = gson.getAdapter(ContactsInfo.class).read(jsonReader);
            break;
          // skipValue consumes the whole value, nested objects and arrays included, so extra keys
          // from the server do not break parsing.
          default:
            jsonReader.skipValue();
        }
      }
      jsonReader.endObject();
      // Any key absent from the JSON reaches the constructor as null.
      return new AutoValue_PeerInfo(uid, name, addr, sn, chat, contacts);
    }
  }

}
