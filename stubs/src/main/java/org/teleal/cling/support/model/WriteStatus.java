// Stand-in for Cling 1.x (org.teleal.cling, not served): whether a DIDL-Lite object may be changed.
package org.teleal.cling.support.model;

public enum WriteStatus {
    NOT_WRITABLE
}
