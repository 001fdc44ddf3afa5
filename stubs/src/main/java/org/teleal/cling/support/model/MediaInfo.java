// Stand-in for Cling 1.x (org.teleal.cling, not served): what a renderer holds (URIs, duration), on org.jupnp's MediaInfo.
package org.teleal.cling.support.model;

import org.jupnp.model.action.ActionArgumentValue;

import java.util.Map;

public class MediaInfo extends org.jupnp.support.model.MediaInfo {
    public MediaInfo(Map<String, ActionArgumentValue<?>> args) {
        super(args);
    }
}
