// Stand-in for Cling 1.x (org.teleal.cling, not served): a GENA event subscription to a service, kept by org.jupnp;
// its events are reported on a UPnP thread.
package org.teleal.cling.controlpoint;

import org.jupnp.model.gena.RemoteGENASubscription;
import org.teleal.cling.model.gena.CancelReason;
import org.teleal.cling.model.gena.GENASubscription;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.Service;

public abstract class SubscriptionCallback {
    protected final Service service;
    private org.jupnp.controlpoint.SubscriptionCallback running;

    protected SubscriptionCallback(Service service) {
        this.service = service;
    }

    /**
     * Unsubscribes and waits for the device's answer, so the registry no longer holds the subscription when this
     * returns (org.jupnp's own end() only queues the request). Before the subscription is established it does nothing.
     */
    public synchronized void end() {
        org.jupnp.model.gena.GENASubscription<?> subscription = running == null ? null : running.getSubscription();
        if (subscription instanceof RemoteGENASubscription) {
            running.getControlPoint().getProtocolFactory().createSendingUnsubscribe((RemoteGENASubscription) subscription).run();
            running = null;
        }
    }

    protected abstract void failed(GENASubscription subscription, UpnpResponse responseStatus, Exception exception,
                                   String defaultMsg);

    protected abstract void established(GENASubscription subscription);

    protected abstract void ended(GENASubscription subscription, CancelReason reason, UpnpResponse responseStatus);

    protected abstract void eventReceived(GENASubscription subscription);

    protected abstract void eventsMissed(GENASubscription subscription, int numberOfMissedEvents);

    private static GENASubscription wrap(org.jupnp.model.gena.GENASubscription<?> subscription) {
        // Each callback gets a new wrapper, so the subscription objects handed to established,
        // eventReceived and ended are distinct; Cling hands the same subscription object to every
        // callback.
        return subscription == null ? null : new GENASubscription(subscription);
    }

    private static UpnpResponse wrap(org.jupnp.model.message.UpnpResponse response) {
        // Only the status code carries over; Cling's UpnpResponse also holds the status message,
        // which is lost here.
        return response == null ? null : new UpnpResponse(response.getStatusCode());
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    synchronized org.jupnp.controlpoint.SubscriptionCallback jupnp() {
        running = new org.jupnp.controlpoint.SubscriptionCallback((org.jupnp.model.meta.Service) service.jupnp()) {
            @Override
            protected void failed(org.jupnp.model.gena.GENASubscription subscription,
                                  org.jupnp.model.message.UpnpResponse responseStatus, Exception exception, String defaultMsg) {
                SubscriptionCallback.this.failed(wrap(subscription), wrap(responseStatus), exception, defaultMsg);
            }

            @Override
            protected void established(org.jupnp.model.gena.GENASubscription subscription) {
                SubscriptionCallback.this.established(wrap(subscription));
            }

            @Override
            protected void ended(org.jupnp.model.gena.GENASubscription subscription, org.jupnp.model.gena.CancelReason reason,
                                 org.jupnp.model.message.UpnpResponse responseStatus) {
                SubscriptionCallback.this.ended(wrap(subscription),
                        reason == null ? null : CancelReason.valueOf(reason.name()), wrap(responseStatus));
            }

            @Override
            protected void eventReceived(org.jupnp.model.gena.GENASubscription subscription) {
                SubscriptionCallback.this.eventReceived(wrap(subscription));
            }

            @Override
            protected void eventsMissed(org.jupnp.model.gena.GENASubscription subscription, int numberOfMissedEvents) {
                SubscriptionCallback.this.eventsMissed(wrap(subscription), numberOfMissedEvents);
            }
        };
        return running;
    }
}
