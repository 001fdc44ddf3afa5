package com.nornezo.traditional.dlan.tool;

import org.teleal.cling.model.meta.Device;
import org.teleal.cling.model.types.UDN;

/**
 * A device in the TV list. Items are equal when their devices have the same UDN, so an item built for a device
 * that left the network matches (and removes) the listed one.
 */
public class DeviceItem {
    private final Device device;
    private final String[] label;

    public DeviceItem(Device device) {
        this.device = device;
        this.label = new String[0];
    }

    /**
     * label[0] is the name shown in the list; the others describe the device.
     */
    public DeviceItem(Device device, String... label) {
        this.device = device;
        this.label = label;
    }

    public Device getDevice() {
        return device;
    }

    public UDN getUdn() {
        return device.getIdentity().getUdn();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DeviceItem && getUdn().equals(((DeviceItem) o).getUdn());
    }

    @Override
    public int hashCode() {
        return getUdn().hashCode();
    }

    /**
     * The shown name: the first label, else the device's friendly name.
     */
    @Override
    public String toString() {
        return label.length > 0 ? label[0] : device.getDetails().getFriendlyName();
    }
}
