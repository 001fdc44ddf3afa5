// Stand-in for Cling 1.x (org.teleal.cling, not served): a device's service, on org.jupnp's Service.
package org.teleal.cling.model.meta;

import org.teleal.cling.model.types.ServiceId;

public class Service {
    private final org.jupnp.model.meta.Service<?, ?> service;

    public Service(org.jupnp.model.meta.Service<?, ?> service) {
        this.service = service;
    }

    public ServiceId getServiceId() {
        return new ServiceId(service.getServiceId());
    }

    /** The named action of this service, or null. */
    public Action getAction(String name) {
        org.jupnp.model.meta.Action<?> action = service.getAction(name);
        return action == null ? null : new Action(action);
    }

    /** The org.jupnp service this one stands on. */
    public org.jupnp.model.meta.Service<?, ?> jupnp() {
        return service;
    }
}
