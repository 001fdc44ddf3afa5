// Stand-in for Cling 1.x (org.teleal.cling, not served): a search target naming a device type.
package org.teleal.cling.model.message.header;

import org.teleal.cling.model.types.DeviceType;

public class UDADeviceTypeHeader extends UpnpHeader<DeviceType> {
    public UDADeviceTypeHeader(DeviceType value) {
        setValue(value);
    }

    @Override
    public void setString(String s) throws InvalidHeaderException {
        try {
            setValue(new DeviceType(org.jupnp.model.types.DeviceType.valueOf(s)));
        } catch (RuntimeException e) {
            throw new InvalidHeaderException("Invalid device type: " + s);
        }
    }

    @Override
    public String getString() {
        return getValue().toString();
    }
}
