// Stand-in for Cling 1.x (org.teleal.cling, not served): calls AVTransport GetTransportInfo; the answer comes to received.
package org.teleal.cling.support.avtransport.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.support.model.TransportInfo;

import java.util.Map;

public abstract class GetTransportInfo extends ActionCallback {
    public GetTransportInfo(UnsignedIntegerFourBytes instanceId, Service service) {
        // A service without GetTransportInfo gives NullPointerException in this stub, unlike
        // Cling's IllegalArgumentException.
        super(new ActionInvocation(service.getAction("GetTransportInfo")));
        getActionInvocation().setInput("InstanceID", instanceId);
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void success(ActionInvocation invocation) {
        received(invocation, new TransportInfo((Map) invocation.jupnp().getOutputMap()));
    }

    public abstract void received(ActionInvocation invocation, TransportInfo transportInfo);
}
