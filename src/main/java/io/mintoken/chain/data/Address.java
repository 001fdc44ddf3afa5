/*
 * Declares an address value made of family, ip and port, with a factory method for instances and a
 * hook that gives Gson the matching JSON adapter.
 */
package io.mintoken.chain.data;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class Address {

    public abstract int family();
    public abstract String ip();
    public abstract int port();

    public static TypeAdapter<Address> typeAdapter(Gson gson) {
        return new AutoValue_Address.GsonTypeAdapter(gson);
    }

    static public Address create(int family, String ip, int port) {
        return new AutoValue_Address(family, ip, port);
    }


}
