// Stand-in for teleal-common (org.teleal.common, not served): a MIME type, org.jupnp's MimeType ("*/*" by default).
package org.teleal.common.util;

public class MimeType extends org.jupnp.util.MimeType {
    public MimeType() {
    }

    public MimeType(String type, String subtype) {
        super(type, subtype);
    }
}
