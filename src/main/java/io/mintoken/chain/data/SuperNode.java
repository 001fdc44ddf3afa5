package io.mintoken.chain.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.List;

/**
 * A super node (SN) that relays a peer's connections, by its addresses.
 */
@AutoValue
public abstract class SuperNode {

    public abstract List<Address> addr();

    public static TypeAdapter<SuperNode> typeAdapter(Gson gson) {
        return new AutoValue_SuperNode.GsonTypeAdapter(gson);
    }

}
