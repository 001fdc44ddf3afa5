/*
 * Callback interface that receives a PeerInfo through onSnUpdate.
 */
package io.mintoken.chain.utils;

import io.mintoken.chain.data.PeerInfo;

public interface SnUpdateCallback
{

    void onSnUpdate(PeerInfo snPeerInfo);

}
