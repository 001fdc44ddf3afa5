package com.ixnefen.pi_iroom.api;

import com.google.j2objc.annotations.ObjectiveCName;

/**
 * Objective-C callers see the selector notifyNetWorkChanged: with a capital W, not the Java
 * spelling. The callback reports the new connection type as an int.
 */
public interface ReachabilityApi {
    /**
     * Listen to network status
     *
     * @param callback interface to notify network status
     */
    @ObjectiveCName("start:")
    void start(ReachabilityCallback callback);

    /**
     *  monitor the change of network
     */
    @ObjectiveCName("notifyNetWorkChanged:")
    void notifyNetworkChanged(boolean inBackground);

    /**
     * stop to monitor the change of network
     */
    void stop();

    @ObjectiveCName("PIReachabilityCallback")
    interface ReachabilityCallback {
        /**
         * network changed
         * @param connectionType the new connection type
         */
        @ObjectiveCName("onConnectionTypeChanged:")
        void onConnectionTypeChanged(int connectionType);
    }
}
