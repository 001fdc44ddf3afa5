package io.mintoken.chain.data;

import com.google.gson.TypeAdapterFactory;

/**
 * Gson type adapters of the chain's data types.
 */
public abstract class ChainGsonAdapterFactory implements TypeAdapterFactory {

    public static TypeAdapterFactory create() {
        return new AutoValueGson_ChainGsonAdapterFactory();
    }

}
