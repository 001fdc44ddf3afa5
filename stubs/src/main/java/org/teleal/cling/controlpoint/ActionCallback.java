// Stand-in for Cling 1.x (org.teleal.cling, not served): an action call the control point sends through org.jupnp;
// success or failure is reported on a UPnP thread.
package org.teleal.cling.controlpoint;

import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.message.UpnpResponse;

public abstract class ActionCallback {
    private final ActionInvocation invocation;

    protected ActionCallback(ActionInvocation actionInvocation) {
        this.invocation = actionInvocation;
    }

    public ActionInvocation getActionInvocation() {
        return invocation;
    }

    public abstract void success(ActionInvocation invocation);

    /** operation is null when no HTTP answer came (e.g. the device is unreachable). */
    public abstract void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);

    org.jupnp.controlpoint.ActionCallback jupnp() {
        return new org.jupnp.controlpoint.ActionCallback(invocation.jupnp()) {
            @Override
            public void success(org.jupnp.model.action.ActionInvocation invocation) {
                ActionCallback.this.success(ActionCallback.this.invocation);
            }

            @Override
            public void failure(org.jupnp.model.action.ActionInvocation invocation,
                                org.jupnp.model.message.UpnpResponse operation, String defaultMsg) {
                ActionCallback.this.failure(ActionCallback.this.invocation,
                        operation == null ? null : new UpnpResponse(operation.getStatusCode()), defaultMsg);
            }
        };
    }
}
