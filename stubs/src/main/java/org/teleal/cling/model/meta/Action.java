// Stand-in for Cling 1.x (org.teleal.cling, not served): an action of a service, on org.jupnp's Action.
package org.teleal.cling.model.meta;

public class Action {
    private final org.jupnp.model.meta.Action<?> action;

    public Action(org.jupnp.model.meta.Action<?> action) {
        this.action = action;
    }

    /** The org.jupnp action this one stands on. */
    public org.jupnp.model.meta.Action<?> jupnp() {
        return action;
    }
}
