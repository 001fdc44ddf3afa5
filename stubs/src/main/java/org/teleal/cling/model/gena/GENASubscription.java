// Stand-in for Cling 1.x (org.teleal.cling, not served): an event subscription and the last evented values.
package org.teleal.cling.model.gena;

import java.util.Map;

public class GENASubscription {
    private final org.jupnp.model.gena.GENASubscription<?> subscription;

    public GENASubscription(org.jupnp.model.gena.GENASubscription<?> subscription) {
        this.subscription = subscription;
    }

    public String getSubscriptionId() {
        return subscription.getSubscriptionId();
    }

    /** State variable name to value; a value's toString is its evented text. */
    public Map<String, ?> getCurrentValues() {
        return subscription.getCurrentValues();
    }
}
