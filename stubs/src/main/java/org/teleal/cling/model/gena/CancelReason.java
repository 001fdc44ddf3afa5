// Stand-in for Cling 1.x (org.teleal.cling, not served): why an event subscription ended.
package org.teleal.cling.model.gena;

public enum CancelReason {
    RENEWAL_FAILED,
    DEVICE_WAS_REMOVED,
    UNSUBSCRIBE_FAILED,
    EXPIRED
}
