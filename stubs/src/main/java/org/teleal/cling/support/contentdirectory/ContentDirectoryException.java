// Stand-in for Cling 1.x (org.teleal.cling, not served): a ContentDirectory action error, org.jupnp's exception.
package org.teleal.cling.support.contentdirectory;

public class ContentDirectoryException extends org.jupnp.support.contentdirectory.ContentDirectoryException {
    public ContentDirectoryException(ContentDirectoryErrorCode errorCode, String description) {
        super(org.jupnp.support.contentdirectory.ContentDirectoryErrorCode.valueOf(errorCode.name()), description);
    }
}
