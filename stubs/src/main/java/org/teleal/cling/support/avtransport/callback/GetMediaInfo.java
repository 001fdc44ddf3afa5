// Stand-in for Cling 1.x (org.teleal.cling, not served): calls AVTransport GetMediaInfo; the answer comes to received.
package org.teleal.cling.support.avtransport.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;
import org.teleal.cling.support.model.MediaInfo;

import java.util.Map;

public abstract class GetMediaInfo extends ActionCallback {
    /** Instance 0. */
    public GetMediaInfo(Service service) {
        this(new UnsignedIntegerFourBytes(0), service);
    }

    public GetMediaInfo(UnsignedIntegerFourBytes instanceId, Service service) {
        // A service without GetMediaInfo makes this stub throw NullPointerException, where Cling's
        // ActionInvocation rejects a null action with IllegalArgumentException.
        super(new ActionInvocation(service.getAction("GetMediaInfo")));
        getActionInvocation().setInput("InstanceID", instanceId);
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void success(ActionInvocation invocation) {
        received(invocation, new MediaInfo((Map) invocation.jupnp().getOutputMap()));
    }

    public abstract void received(ActionInvocation invocation, MediaInfo mediaInfo);
}
