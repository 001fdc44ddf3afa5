/*
 * Hook for call requests the framework passes to the app; ignored by default.
 */
package io.mintoken.chain;

import io.mintoken.chain.data.CallRequest;

public abstract class ConnectionCallback {

    public void onConnection(CallRequest request) { }
}
