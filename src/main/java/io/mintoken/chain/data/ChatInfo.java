/*
 * Value type for a chat with a hand-written Gson adapter. create forwards straight to the private
 * constructor and stores the peers list by reference. equals and hashCode compare all five fields,
 * the member list element by element, so both can change when the caller later mutates that list.
 * typeAdapter captures the Gson instance and resolves the List<PeerInfo> adapter from it on each
 * read and write, so members are encoded however that Gson encodes PeerInfo.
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
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * A chat: its id, name, type ("public"), the uid of its host and its members, each stripped of
 * chat and contacts. The member list is kept as given, so adding to peers() changes this chat.
 */
public final class ChatInfo {
    private final String id;
    private final String name;
    private final String type;
    private final String host_uid;
    /**
     * Kept as passed, without a copy; null is allowed and means the members were left out.
     */
    private final List<PeerInfo> peers;

    private ChatInfo(String id, String name, String type, String host_uid, @Nullable List<PeerInfo> peers) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.host_uid = host_uid;
        this.peers = peers;
    }

    public static ChatInfo create(String id, String name, String type, String host_uid, @Nullable List<PeerInfo> peers) {
        return new ChatInfo(id, name, type, host_uid, peers);
    }

    public String id() {
        return id;
    }

    public String name() {
        return name;
    }

    public String type() {
        return type;
    }

    public String host_uid() {
        return host_uid;
    }

    /**
     * Null when the members were left out; then the host's info holds them.
     */
    @Nullable
    public List<PeerInfo> peers() {
        return peers;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(o instanceof ChatInfo)) {
            return false;
        }
        ChatInfo that = (ChatInfo) o;
        // Objects.equals makes every field null-safe, so two chats whose fields are all null are
        // equal.
        return Objects.equals(id, that.id) && Objects.equals(name, that.name) && Objects.equals(type, that.type)
                && Objects.equals(host_uid, that.host_uid) && Objects.equals(peers, that.peers);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, keeping the two consistent; a null
        // field adds 0 to the mix.
        return Objects.hash(id, name, type, host_uid, peers);
    }

    @Override
    public String toString() {
        return "ChatInfo{id=" + id + ", name=" + name + ", type=" + type + ", host_uid=" + host_uid + ", peers=" + peers + "}";
    }

    /**
     * Reads and writes ChatInfo under its accessor names; unknown names are skipped and JSON nulls
     * leave the field null.
     */
    public static TypeAdapter<ChatInfo> typeAdapter(Gson gson) {
        // Built once per typeAdapter call; it is a TypeToken<?>, so the cast to the typed adapter
        // happens in peersAdapter.
        TypeToken<?> peersType = TypeToken.getParameterized(List.class, PeerInfo.class);
        return new TypeAdapter<ChatInfo>() {
            @SuppressWarnings("unchecked")
            private TypeAdapter<List<PeerInfo>> peersAdapter() {
                // Looked up from the captured Gson on every call instead of once when the adapter
                // is created; Gson caches adapters per type.
                return (TypeAdapter<List<PeerInfo>>) gson.getAdapter(peersType);
            }

            @Override
            public void write(JsonWriter out, ChatInfo value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                out.beginObject();
                out.name("id").value(value.id);
                out.name("name").value(value.name);
                out.name("type").value(value.type);
                out.name("host_uid").value(value.host_uid);
                out.name("peers");
                // A null member list goes to the list adapter, which writes JSON null.
                peersAdapter().write(out, value.peers);
                out.endObject();
            }

            @Override
            public ChatInfo read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                String id = null;
                String name = null;
                String type = null;
                String hostUid = null;
                List<PeerInfo> peers = null;
                in.beginObject();
                while (in.hasNext()) {
                    String key = in.nextName();
                    // A JSON null under any key, known or not, is consumed and skipped, so that
                    // field stays null.
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        continue;
                    }
                    switch (key) {
                        case "id":
                            id = in.nextString();
                            break;
                        case "name":
                            name = in.nextString();
                            break;
                        case "type":
                            type = in.nextString();
                            break;
                        case "host_uid":
                            hostUid = in.nextString();
                            break;
                        case "peers":
                            peers = peersAdapter().read(in);
                            break;
                        default:
                            in.skipValue();
                    }
                }
                in.endObject();
                // Goes through create, so a chat read from JSON is built the same way as one made
                // in code; absent keys stay null.
                return create(id, name, type, hostUid, peers);
            }
        };
    }
}
