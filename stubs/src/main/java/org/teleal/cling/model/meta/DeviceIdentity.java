// Stand-in for Cling 1.x (org.teleal.cling, not served): who a device is (its UDN).
package org.teleal.cling.model.meta;

import org.teleal.cling.model.types.UDN;

public class DeviceIdentity {
    protected final org.jupnp.model.meta.DeviceIdentity identity;

    public DeviceIdentity(org.jupnp.model.meta.DeviceIdentity identity) {
        this.identity = identity;
    }

    public UDN getUdn() {
        return new UDN(identity.getUdn().getIdentifierString());
    }

    @Override
    public String toString() {
        return identity.toString();
    }
}
