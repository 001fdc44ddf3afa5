// Stand-in for Cling 1.x (org.teleal.cling, not served): calls AVTransport Stop.
package org.teleal.cling.support.avtransport.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;

public abstract class Stop extends ActionCallback {
    public Stop(UnsignedIntegerFourBytes instanceId, Service service) {
        // No Stop action: NullPointerException here, unlike Cling's IllegalArgumentException.
        super(new ActionInvocation(service.getAction("Stop")));
        getActionInvocation().setInput("InstanceID", instanceId);
    }
}
