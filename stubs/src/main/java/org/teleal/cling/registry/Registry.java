// Stand-in for Cling 1.x (org.teleal.cling, not served): the known devices and subscriptions, on org.jupnp's registry.
package org.teleal.cling.registry;

import org.teleal.cling.model.gena.GENASubscription;
import org.teleal.cling.model.meta.Device;
import org.teleal.cling.model.meta.LocalDevice;
import org.teleal.cling.model.meta.RemoteDevice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Registry {
    private final org.jupnp.registry.Registry registry;

    public Registry(org.jupnp.registry.Registry registry) {
        this.registry = registry;
    }

    public Collection<Device> getDevices() {
        List<Device> devices = new ArrayList<>();
        for (org.jupnp.model.meta.Device<?, ?, ?> device : registry.getDevices()) {
            // Each call builds new wrappers, as do the listener methods below, so the same device
            // from two calls compares unequal, unlike Cling's devices, which are equal by
            // identity.
            devices.add(Device.of(device));
        }
        return devices;
    }

    public void addListener(final DefaultRegistryListener listener) {
        registry.addListener(new org.jupnp.registry.DefaultRegistryListener() {
            @Override
            public void remoteDeviceDiscoveryStarted(org.jupnp.registry.Registry r, org.jupnp.model.meta.RemoteDevice device) {
                listener.remoteDeviceDiscoveryStarted(Registry.this, new RemoteDevice(device));
            }

            @Override
            public void remoteDeviceDiscoveryFailed(org.jupnp.registry.Registry r, org.jupnp.model.meta.RemoteDevice device,
                                                    Exception ex) {
                listener.remoteDeviceDiscoveryFailed(Registry.this, new RemoteDevice(device), ex);
            }

            @Override
            public void remoteDeviceAdded(org.jupnp.registry.Registry r, org.jupnp.model.meta.RemoteDevice device) {
                listener.remoteDeviceAdded(Registry.this, new RemoteDevice(device));
            }

            @Override
            public void remoteDeviceRemoved(org.jupnp.registry.Registry r, org.jupnp.model.meta.RemoteDevice device) {
                listener.remoteDeviceRemoved(Registry.this, new RemoteDevice(device));
            }

            @Override
            public void localDeviceAdded(org.jupnp.registry.Registry r, org.jupnp.model.meta.LocalDevice device) {
                listener.localDeviceAdded(Registry.this, new LocalDevice(device));
            }

            @Override
            public void localDeviceRemoved(org.jupnp.registry.Registry r, org.jupnp.model.meta.LocalDevice device) {
                listener.localDeviceRemoved(Registry.this, new LocalDevice(device));
            }
        });
    }

    public void removeAllRemoteDevices() {
        registry.removeAllRemoteDevices();
    }

    /** The live subscription with that id, or null once it ended or expired. */
    public GENASubscription getRemoteSubscription(String subscriptionId) {
        org.jupnp.model.gena.RemoteGENASubscription subscription = registry.getRemoteSubscription(subscriptionId);
        return subscription == null ? null : new GENASubscription(subscription);
    }
}
