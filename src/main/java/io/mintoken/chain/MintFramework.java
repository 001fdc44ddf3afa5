/*
 * Android singleton of the chat framework. It builds one Gson with the chain and PI adapter
 * factories and HTML escaping off, and passes it with the Android logger to MintFrameworkShared.
 * It also exposes the current room peer typed as PIiRoomPeer.
 */
package io.mintoken.chain;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixnefen.pi_iroom.PIiRoomPeer;
import com.ixnefen.pi_iroom.impl.AndroidPSLogger;
import com.ixnefen.pi_iroom.utils.PIGsonAdapterFactory;

import io.mintoken.chain.api.PeerCreatorApi;
import io.mintoken.chain.api.StreamingSdkApi;
import io.mintoken.chain.data.ChainGsonAdapterFactory;

public class MintFramework extends MintFrameworkShared {

    private static volatile MintFramework sInstance;
    private static final Gson GSON = new GsonBuilder().registerTypeAdapterFactory(ChainGsonAdapterFactory.create())
            .registerTypeAdapterFactory(PIGsonAdapterFactory.create())
            .disableHtmlEscaping().create();

    /**
     * Double-checked locking on the volatile field, locking on MintFrameworkShared.class. Only the
     * first call's arguments are used; arguments of later calls are ignored.
     */
    public static MintFramework getInstance(PeerRepository peerRepository, PeerCreatorApi peerCreator, StreamingSdkApi streamingSdk) {
        if (sInstance == null) {
            synchronized (MintFrameworkShared.class) {
                if (sInstance == null) {
                    sInstance = new MintFramework(peerRepository, peerCreator, streamingSdk);
                }
            }
        }
        return sInstance;
    }

    public static Gson getGson() {
        return GSON;
    }

    private MintFramework(PeerRepository peerRepository, PeerCreatorApi peerCreator, StreamingSdkApi streamingSdk) {
        super(AndroidPSLogger.getInstance(), peerRepository, GSON, peerCreator, streamingSdk);
    }

    public PIiRoomPeer getPeer() {
        // Returns null when no room peer exists or the peer is of another type.
        return (mPeer instanceof PIiRoomPeer) ? (PIiRoomPeer) mPeer : null;
    }

}
