package io.mintoken.chain.api;

import com.ixnefen.pi_iroom.PIiRoomPeerShared;
import com.ixnefen.pi_iroom.PIiRoomShared;

public interface PeerCreatorApi
{

    /**
     * Returns a new peer, configured and ready to join, that reports through peerCallback.
     */
    PIiRoomPeerShared getConfiguredPeer(PIiRoomShared.PeerCallback peerCallback);

}
