// Stand-in for Cling 1.x (org.teleal.cling, not served): a resource of a DIDL-Lite object (its URL and format), on
// org.jupnp's Res.
package org.teleal.cling.support.model;

import org.teleal.common.util.MimeType;

public class Res extends org.jupnp.support.model.Res {
    public Res() {
    }

    public Res(MimeType mimeType, Long size, String uri) {
        super(mimeType, size, uri);
    }
}
