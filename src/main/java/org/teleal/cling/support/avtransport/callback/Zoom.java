/*
 * Builds a control-point call to a service's Zoom action with an instance ID and a zoom value, and
 * logs when the call succeeds; subclasses supply the rest of the callback handling.
 */
package org.teleal.cling.support.avtransport.callback;

import java.util.logging.Logger;

import org.teleal.cling.controlpoint.ActionCallback;
import org.teleal.cling.model.action.ActionInvocation;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.UnsignedIntegerFourBytes;

/**
 * Invokes the <em>Zoom</em> operation.
 */
abstract public class Zoom extends ActionCallback {

    private static Logger log = Logger.getLogger(Seek.class.getName());

    public Zoom(Service service, String zoomValue) {
        // Uses instance ID 0 when none is given.
        this(new UnsignedIntegerFourBytes(0L), service, zoomValue);
    }

    public Zoom(UnsignedIntegerFourBytes instanceId,
                Service service,
                String zoomValue) {
        super(new ActionInvocation(service.getAction("Zoom")));
        // These input names must match the argument names of the service's Zoom action.
        getActionInvocation().setInput("InstanceID", instanceId);
        getActionInvocation().setInput("ZoomValue", zoomValue);
    }

    @Override
    public void success(ActionInvocation invocation) {
        log.fine("Execution successful");
    }


}
