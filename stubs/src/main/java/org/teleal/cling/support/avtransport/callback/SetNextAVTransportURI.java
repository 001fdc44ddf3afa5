// Stand-in for Cling 1.x (org.teleal.cling, not served): calls AVTransport SetNextAVTransportURI (what to play next).
package org.teleal.cling.support.avtransport.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;

public abstract class SetNextAVTransportURI extends ActionCallback {
    public SetNextAVTransportURI(UnsignedIntegerFourBytes instanceId, Service service, String uri, String metadata) {
        // A service without SetNextAVTransportURI gives NullPointerException here, unlike Cling's
        // IllegalArgumentException.
        super(new ActionInvocation(service.getAction("SetNextAVTransportURI")));
        getActionInvocation().setInput("InstanceID", instanceId);
        getActionInvocation().setInput("NextURI", uri);
        getActionInvocation().setInput("NextURIMetaData", metadata);
    }
}
