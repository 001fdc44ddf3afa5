package io.mintoken.chain.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

import javax.annotation.Nullable;

/**
 * A peer as the chain server knows it: its numeric uid, name, addresses, super nodes (SN), the
 * chat it is in and its contacts.
 */
@AutoValue
public abstract class PeerInfo {

    public abstract String uid();

    public abstract String name();

    @Nullable
    public abstract List<Address> addr();

    @Nullable
    public abstract List<SuperNode> sn();

    @Nullable
    public abstract ChatInfo chat();

    @Nullable
    public abstract ContactsInfo contacts();

    public abstract Builder toBuilder();

    /**
     * The copy listed among a chat's peers: without chat and contacts, so a chat never holds
     * itself.
     */
    public PeerInfo stripForChat() {
        return toBuilder().chat(null).contacts(null).build();
    }

    public static Builder builder() {
        return new $AutoValue_PeerInfo.Builder();
    }

    public static TypeAdapter<PeerInfo> typeAdapter(Gson gson) {
        return new AutoValue_PeerInfo.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder uid(String uid);

        public abstract Builder name(String name);

        public abstract Builder addr(@Nullable List<Address> addr);

        public abstract Builder sn(@Nullable List<SuperNode> sn);

        public abstract Builder chat(@Nullable ChatInfo chat);

        public abstract Builder contacts(@Nullable ContactsInfo contacts);

        public abstract PeerInfo build();
    }

}
