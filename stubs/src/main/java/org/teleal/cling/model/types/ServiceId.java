// Stand-in for Cling 1.x (org.teleal.cling, not served): a service id, equal by value (a map key).
package org.teleal.cling.model.types;

public class ServiceId {
    private final org.jupnp.model.types.ServiceId id;

    public ServiceId(org.jupnp.model.types.ServiceId id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ServiceId && ((ServiceId) o).id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
