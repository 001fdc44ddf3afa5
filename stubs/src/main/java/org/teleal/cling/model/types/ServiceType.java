// Stand-in for Cling 1.x (org.teleal.cling, not served): a service type, on org.jupnp's ServiceType.
package org.teleal.cling.model.types;

public class ServiceType {
    private final org.jupnp.model.types.ServiceType type;

    protected ServiceType(org.jupnp.model.types.ServiceType type) {
        this.type = type;
    }

    /** The org.jupnp type this one stands on. */
    public org.jupnp.model.types.ServiceType jupnp() {
        return type;
    }

    @Override
    public String toString() {
        return type.toString();
    }
}
