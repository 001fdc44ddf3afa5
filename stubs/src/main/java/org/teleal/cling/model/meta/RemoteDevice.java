// Stand-in for Cling 1.x (org.teleal.cling, not served): a device found on the network, on org.jupnp's RemoteDevice.
package org.teleal.cling.model.meta;

public class RemoteDevice extends Device {
    public RemoteDevice(org.jupnp.model.meta.RemoteDevice device) {
        super(device);
    }

    @Override
    public RemoteDeviceIdentity getIdentity() {
        return new RemoteDeviceIdentity(((org.jupnp.model.meta.RemoteDevice) device).getIdentity());
    }
}
