// Stand-in for teleal-common (org.teleal.common, not served): URL helpers, on org.jupnp's URIUtil.
package org.teleal.common.util;

import java.net.URL;

public class URIUtil {
    /** relativeOrAbsoluteURI resolved against base. */
    public static URL createAbsoluteURL(URL base, String relativeOrAbsoluteURI) {
        return org.jupnp.util.URIUtil.createAbsoluteURL(base, relativeOrAbsoluteURI);
    }
}
