// Stand-in for Cling 1.x (org.teleal.cling, not served): how a resource is served ("http-get:*:<mime type>:*"), on
// org.jupnp's ProtocolInfo.
package org.teleal.cling.support.model;

import org.teleal.common.util.MimeType;

public class ProtocolInfo extends org.jupnp.support.model.ProtocolInfo {
    public ProtocolInfo(MimeType contentFormatMimeType) {
        super(contentFormatMimeType);
    }
}
