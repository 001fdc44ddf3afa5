/*
 * Marker type for a peer's contacts. Every instance equals every other and hashes to 1. The
 * adapter reads any non-null JSON value by skipping it and writes a non-null instance as {}, so
 * only presence versus null survives a round trip.
 */
package io.mintoken.chain.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * A peer's contacts. Nothing of them is read yet, so only their presence is kept: read from any
 * JSON object, written as {}.
 */
public final class ContactsInfo {

    @Override
    public boolean equals(Object o) {
        return o instanceof ContactsInfo;
    }

    @Override
    public int hashCode() {
        return 1;
    }

    @Override
    public String toString() {
        return "ContactsInfo{}";
    }

    public static TypeAdapter<ContactsInfo> typeAdapter(Gson gson) {
        return new TypeAdapter<ContactsInfo>() {
            @Override
            public void write(JsonWriter out, ContactsInfo value) throws IOException {
                if (value == null) {
                    out.nullValue();
                } else {
                    out.beginObject().endObject();
                }
            }

            @Override
            public ContactsInfo read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return null;
                }
                // skipValue consumes the whole value, nested objects included, and leaves the
                // reader at the next key; a string or a number is accepted the same way.
                in.skipValue();
                return new ContactsInfo();
            }
        };
    }
}
