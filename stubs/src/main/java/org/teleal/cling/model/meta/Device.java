// Stand-in for Cling 1.x (org.teleal.cling, not served): a UPnP device, on org.jupnp's Device.
package org.teleal.cling.model.meta;

import org.teleal.cling.model.types.DeviceType;
import org.teleal.cling.model.types.ServiceType;

public abstract class Device {
    protected final org.jupnp.model.meta.Device<?, ?, ?> device;

    protected Device(org.jupnp.model.meta.Device<?, ?, ?> device) {
        this.device = device;
    }

    /** A device of the org.jupnp registry as a RemoteDevice or a LocalDevice. */
    public static Device of(org.jupnp.model.meta.Device<?, ?, ?> device) {
        if (device instanceof org.jupnp.model.meta.RemoteDevice) {
            return new RemoteDevice((org.jupnp.model.meta.RemoteDevice) device);
        }
        return new LocalDevice((org.jupnp.model.meta.LocalDevice) device);
    }

    public DeviceIdentity getIdentity() {
        return new DeviceIdentity(device.getIdentity());
    }

    public DeviceType getType() {
        return new DeviceType(device.getType());
    }

    public DeviceDetails getDetails() {
        return new DeviceDetails(device.getDetails());
    }

    public String getDisplayString() {
        return device.getDisplayString();
    }

    /** The device's service of that type, or null. */
    public Service findService(ServiceType serviceType) {
        org.jupnp.model.meta.Service<?, ?> service = device.findService(serviceType.jupnp());
        return service == null ? null : new Service(service);
    }
}
