// Stand-in for Cling 1.x (org.teleal.cling, not served): calls RenderingControl GetVolume on the Master channel; the
// volume comes to received.
package org.teleal.cling.support.renderingcontrol.callback;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;

public abstract class GetVolume extends ActionCallback {
    public GetVolume(UnsignedIntegerFourBytes instanceId, Service service) {
        super(new ActionInvocation(service.getAction("GetVolume")));
        getActionInvocation().setInput("InstanceID", instanceId);
        getActionInvocation().setInput("Channel", "Master");
    }

    @Override
    public void success(ActionInvocation invocation) {
        received(invocation, Integer.parseInt(invocation.jupnp().getOutput("CurrentVolume").toString()));
    }

    public abstract void received(ActionInvocation invocation, int currentVolume);
}
