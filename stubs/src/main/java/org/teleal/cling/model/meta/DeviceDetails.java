// Stand-in for Cling 1.x (org.teleal.cling, not served): a device's name and base URL from its description.
package org.teleal.cling.model.meta;

import java.net.URL;

public class DeviceDetails {
    private final org.jupnp.model.meta.DeviceDetails details;

    public DeviceDetails(org.jupnp.model.meta.DeviceDetails details) {
        this.details = details;
    }

    public String getFriendlyName() {
        return details.getFriendlyName();
    }

    public URL getBaseURL() {
        return details.getBaseURL();
    }
}
