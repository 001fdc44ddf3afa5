package io.mintoken.chain.api;

import java.util.List;

/**
 * Calls of the chain server. Each answers with the response body, a ChainServerResponse as JSON.
 */
public interface Networking
{

    void allocateSnAsync(String jsonData, AsyncOpCallback<String> callback);

    void putPeerInfoAsync(String jsonData, AsyncOpCallback<String> callback);

    void getPeerInfoAsync(List<String> uids, AsyncOpCallback<String> callback);

}
