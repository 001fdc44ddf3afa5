/*
 * Parses and prints a UPnP header value made of key=value pairs joined by '&', carrying a device
 * unique ID and a pairing code in an AuthenticationDataType.
 */
package org.teleal.cling.model.message.header;

import java.util.HashMap;

import org.teleal.cling.model.types.AuthenticationDataType;

public class AuthenticationHeader extends UpnpHeader<AuthenticationDataType> {
    public AuthenticationHeader() {
    }

    public AuthenticationHeader(AuthenticationDataType value) {
        setValue(value);
    }

    public AuthenticationHeader(String value) {
        setString(value);
    }

    @Override
    public void setString(String s) throws InvalidHeaderException {
        // A null s throws NullPointerException at the contains call.
        String[] keyValues = null;
        if (s.contains("&")) {
            keyValues = s.split("&");
        } else {
            keyValues = new String[]{s};
        }

        HashMap<String, String> kvs = new HashMap<>();
        for (String keyValue : keyValues) {
            // A pair that does not split into exactly two parts, such as "pairingCode" or "a=b=c",
            // is dropped; a repeated key keeps its last value.
            String[] kv = keyValue.split("=");
            if (2 == kv.length) {
                kvs.put(kv[0], kv[1]);
            }
        }

        AuthenticationDataType adt = new AuthenticationDataType();
        // Keys other than these two are ignored, and a missing key leaves its field null.
        adt.setDeviceUniqueID(kvs.get("deviceUniqueID"));
        adt.setPairingCode(kvs.get("pairingCode"));
        setValue(adt);
    }

    @Override
    public String getString() {
        // Prints through AuthenticationDataType.toString, so a null field appears as the text
        // null.
        return getValue().toString();
    }
}
