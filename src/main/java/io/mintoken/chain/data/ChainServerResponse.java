package io.mintoken.chain.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Answer of the chain server: a result code and the peers asked for.
 */
@AutoValue
public abstract class ChainServerResponse {

    public abstract int code();

    @Nullable
    public abstract List<PeerInfo> peers();

    public static TypeAdapter<ChainServerResponse> typeAdapter(Gson gson) {
        return new AutoValue_ChainServerResponse.GsonTypeAdapter(gson);
    }

}
