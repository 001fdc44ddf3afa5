package io.mintoken.chain.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import javax.annotation.Nullable;

/**
 * A call from one peer's chat (from_id, from_uid) to another chat (to_id, empty for a new call),
 * with the play data of the caller's stream. issuer, connection_index and sid are filled in on
 * the receiving side.
 */
@AutoValue
public abstract class CallRequest {

    public abstract String from_id();

    public abstract String to_id();

    public abstract String from_uid();

    public abstract String data();

    @Nullable
    public abstract PeerInfo issuer();

    @Nullable
    public abstract Integer connection_index();

    @Nullable
    public abstract Integer sid();

    public abstract Builder toBuilder();

    public static Builder builder() {
        return new $AutoValue_CallRequest.Builder();
    }

    public static TypeAdapter<CallRequest> typeAdapter(Gson gson) {
        return new AutoValue_CallRequest.GsonTypeAdapter(gson);
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder from_id(String from_id);

        public abstract Builder to_id(String to_id);

        public abstract Builder from_uid(String from_uid);

        public abstract Builder data(String data);

        public abstract Builder issuer(@Nullable PeerInfo issuer);

        public abstract Builder connection_index(@Nullable Integer connection_index);

        public abstract Builder sid(@Nullable Integer sid);

        public abstract CallRequest build();
    }

}
