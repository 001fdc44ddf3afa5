// Stand-in for Cling 1.x (org.teleal.cling, not served): a device type, on org.jupnp's DeviceType.
package org.teleal.cling.model.types;

/**
 * equals is not overridden, so two types with the same namespace, type and version compare
 * unequal, unlike Cling's DeviceType.
 */
public class DeviceType {
    private final org.jupnp.model.types.DeviceType type;

    public DeviceType(String namespace, String type, int version) {
        this(new org.jupnp.model.types.DeviceType(namespace, type, version));
    }

    public DeviceType(org.jupnp.model.types.DeviceType type) {
        this.type = type;
    }

    public String getNamespace() {
        return type.getNamespace();
    }

    public String getType() {
        return type.getType();
    }

    public String getDisplayString() {
        return type.getDisplayString();
    }

    @Override
    public String toString() {
        return type.toString();
    }
}
