// Stand-in for Cling 1.x (org.teleal.cling, not served): searches the network and runs action and event
// callbacks, on org.jupnp's control point.
package org.teleal.cling.controlpoint;

import org.teleal.cling.model.message.header.UpnpHeader;

public class ControlPoint {
    private final org.jupnp.controlpoint.ControlPoint controlPoint;

    public ControlPoint(org.jupnp.controlpoint.ControlPoint controlPoint) {
        this.controlPoint = controlPoint;
    }

    /** Multicasts an M-SEARCH for the header's target; devices that answer reach the registry. */
    public void search(UpnpHeader<?> searchType) {
        controlPoint.search(org.jupnp.model.message.header.UpnpHeader.newInstance(
                org.jupnp.model.message.header.UpnpHeader.Type.ST, searchType.getString()));
    }

    public void execute(ActionCallback callback) {
        controlPoint.execute(callback.jupnp());
    }

    public void execute(SubscriptionCallback callback) {
        controlPoint.execute(callback.jupnp());
    }
}
