// Stand-in for Cling 1.x (org.teleal.cling, not served): a device this stack hosts, on org.jupnp's LocalDevice.
package org.teleal.cling.model.meta;

public class LocalDevice extends Device {
    public LocalDevice(org.jupnp.model.meta.LocalDevice device) {
        super(device);
    }
}
