// Stand-in for Cling 1.x (org.teleal.cling, not served): ContentDirectory error codes (as org.jupnp's of the same name).
package org.teleal.cling.support.contentdirectory;

public enum ContentDirectoryErrorCode {
    CANNOT_PROCESS
}
