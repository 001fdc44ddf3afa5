package com.ixnefen.pi_iroom.api;

import com.google.j2objc.annotations.ObjectiveCName;

/**
 * Has a single method, so on the Java side it can be implemented as a lambda.
 */
public interface RefreshCallback {

    /**
     * After refreshing the room token
     * @param code Error code
     */
    @ObjectiveCName("onRefreshResult:")
    void onRefreshResult(int code);
}
