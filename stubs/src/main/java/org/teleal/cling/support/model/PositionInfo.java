// Stand-in for Cling 1.x (org.teleal.cling, not served): a renderer's track and play position, on org.jupnp's PositionInfo.
package org.teleal.cling.support.model;

import org.jupnp.model.action.ActionArgumentValue;

import java.util.Map;

public class PositionInfo extends org.jupnp.support.model.PositionInfo {
    public PositionInfo(Map<String, ActionArgumentValue<?>> args) {
        super(args);
    }
}
