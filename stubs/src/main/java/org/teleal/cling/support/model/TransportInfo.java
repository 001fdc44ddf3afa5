// Stand-in for Cling 1.x (org.teleal.cling, not served): a renderer's transport state, on org.jupnp's TransportInfo
// (getCurrentTransportState gives org.jupnp's TransportState).
package org.teleal.cling.support.model;

import org.jupnp.model.action.ActionArgumentValue;

import java.util.Map;

public class TransportInfo extends org.jupnp.support.model.TransportInfo {
    public TransportInfo(Map<String, ActionArgumentValue<?>> args) {
        super(args);
    }
}
