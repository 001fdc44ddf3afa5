// Stand-in for Cling 1.x (org.teleal.cling, not served): a found device's UDN and where its description was read.
package org.teleal.cling.model.meta;

import java.net.URL;

public class RemoteDeviceIdentity extends DeviceIdentity {
    public RemoteDeviceIdentity(org.jupnp.model.meta.RemoteDeviceIdentity identity) {
        super(identity);
    }

    public URL getDescriptorURL() {
        return ((org.jupnp.model.meta.RemoteDeviceIdentity) identity).getDescriptorURL();
    }
}
