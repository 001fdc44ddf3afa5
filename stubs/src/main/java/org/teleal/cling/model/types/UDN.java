// Stand-in for Cling 1.x (org.teleal.cling, not served): a device's unique name, "uuid:<identifier>".
package org.teleal.cling.model.types;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class UDN {
    private final String identifierString;

    public UDN(String identifierString) {
        this.identifierString = identifierString;
    }

    /** The same name for the same salt on this device (a name-based UUID of salt and build fingerprint). */
    public static UDN uniqueSystemIdentifier(String salt) {
        return new UDN(UUID.nameUUIDFromBytes((salt + Build.FINGERPRINT).getBytes(StandardCharsets.UTF_8)).toString());
    }

    public String getIdentifierString() {
        return identifierString;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UDN && ((UDN) o).identifierString.equals(identifierString);
    }

    @Override
    public int hashCode() {
        return identifierString.hashCode();
    }

    @Override
    public String toString() {
        return "uuid:" + identifierString;
    }
}
