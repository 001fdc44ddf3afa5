/*
 * Routes Gson adapter lookups for this package's value types to each type's own typeAdapter
 * method. For a requested type it returns the adapter of the first listed class the type is
 * assignable to, and null otherwise.
 */
package io.mintoken.chain.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

public final class AutoValueGson_ChainGsonAdapterFactory extends ChainGsonAdapterFactory {
  @Override
  @SuppressWarnings("unchecked")
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    Class<? super T> rawType = type.getRawType();
    // isAssignableFrom also matches subclasses, so a request for the concrete AutoValue_Address
    // class is served by Address's adapter.
    if (Address.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) Address.typeAdapter(gson);
    }
    if (CallRequest.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) CallRequest.typeAdapter(gson);
    }
    if (ChainServerResponse.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ChainServerResponse.typeAdapter(gson);
    }
    if (ChatInfo.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ChatInfo.typeAdapter(gson);
    }
    if (ContactsInfo.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) ContactsInfo.typeAdapter(gson);
    }
    if (PeerInfo.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) PeerInfo.typeAdapter(gson);
    }
    if (SuperNode.class.isAssignableFrom(rawType)) {
      return (TypeAdapter<T>) SuperNode.typeAdapter(gson);
    }
    // Returning null tells Gson that this factory does not handle the type, so Gson keeps looking
    // in its other factories.
    return null;
  }
}
