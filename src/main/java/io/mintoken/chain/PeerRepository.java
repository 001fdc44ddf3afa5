package io.mintoken.chain;

import com.google.gson.Gson;
import com.ixnefen.pi_iroom.utils.ExceptionUtils;
import com.ixnefen.transcoder.PSLog;

import io.mintoken.chain.api.AsyncOpCallback;
import io.mintoken.chain.api.Networking;
import io.mintoken.chain.api.PersistentStorage;
import io.mintoken.chain.data.Address;
import io.mintoken.chain.data.ChainServerResponse;
import io.mintoken.chain.data.PeerInfo;
import io.mintoken.chain.data.SuperNode;
import io.mintoken.chain.utils.SnUpdateCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Self's peer info, kept in storage and published to the chain server on each change, and other
 * peers' info, fetched from the server and cached for a short time. On creation it asks the server
 * for super nodes (SN); the answer updates self and goes to the SN update callback.
 */
public class PeerRepository {

    private static final String TAG = "PeerRepository";
    private static final String KEY_SELF = "self";

    private final PersistentStorage mStorage;
    private final Networking mNetworking;
    private final Gson mGson;
    private final PeerCache mCache = new PeerCache(PeerCache.DEFAULT_PEER_CACHE_MAX_SIZE, PeerCache.DEFAULT_PEER_CACHE_TTL);
    private volatile PeerInfo mSelf;
    private volatile SnUpdateCallback mSnUpdateCallback;

    /**
     * Self is read from storage; the first run makes a new numeric uid, which is also its name.
     *
     * @param gson a Gson that knows the chain's data types (MintFramework.getGson())
     */
    public PeerRepository(PersistentStorage storage, Networking networking, Gson gson) {
        mStorage = storage;
        mNetworking = networking;
        mGson = gson;
        PeerInfo self = gson.fromJson(storage.getStringSync(KEY_SELF, null), PeerInfo.class);
        if (self == null) {
            String uid = IdGenerator.idToString(IdGenerator.generateId());
            self = PeerInfo.builder().uid(uid).name(uid).build();
            storage.putStringSync(KEY_SELF, gson.toJson(self, PeerInfo.class));
        }
        mSelf = self;
        allocateSn();
    }

    private void allocateSn() {
        mNetworking.allocateSnAsync(mGson.toJson(mSelf, PeerInfo.class), new AsyncOpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                PeerInfo allocated = find(parse(result), selfUid());
                if (allocated == null || allocated.sn() == null) {
                    PSLog.e(TAG, "allocateSn fail: " + result);
                    return;
                }
                PeerInfo self = mSelf.toBuilder().sn(allocated.sn()).build();
                updateSelf(self);
                SnUpdateCallback callback = mSnUpdateCallback;
                if (callback != null) {
                    callback.onSnUpdate(self);
                }
            }

            @Override
            public void onFailure() {
                PSLog.e(TAG, "allocateSn fail");
            }
        });
    }

    public void setSnUpdateCallback(SnUpdateCallback callback) {
        mSnUpdateCallback = callback;
    }

    public PeerInfo self() {
        return mSelf;
    }

    public String selfUid() {
        return mSelf.uid();
    }

    public long selfUidValue() {
        return Long.parseLong(mSelf.uid());
    }

    /**
     * Keeps the new self, stores it and publishes it to the server.
     */
    public void updateSelf(PeerInfo self) {
        mSelf = self;
        String json = mGson.toJson(self, PeerInfo.class);
        mStorage.putStringSync(KEY_SELF, json);
        mNetworking.putPeerInfoAsync(json, new AsyncOpCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure() {
                PSLog.e(TAG, "updateSelf fail: " + json);
            }
        });
    }

    /**
     * Replaces the cached info of that peer until the cache's lifetime runs out.
     */
    public void updateCache(PeerInfo peer) {
        mCache.put(peer);
    }

    /**
     * The cached info, else the server's: onSuccess gets null when the server does not know uid.
     */
    public void peer(String uid, AsyncOpCallback<PeerInfo> callback) {
        PeerInfo cached = mCache.get(uid);
        if (cached != null) {
            callback.onSuccess(cached);
            return;
        }
        mNetworking.getPeerInfoAsync(Collections.singletonList(uid), new AsyncOpCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ChainServerResponse response = parse(result);
                if (response == null || response.peers() == null) {
                    callback.onFailure();
                    return;
                }
                mCache.put(response.peers());
                callback.onSuccess(find(response, uid));
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }

    private ChainServerResponse parse(String json) {
        try {
            return mGson.fromJson(json, ChainServerResponse.class);
        } catch (Exception e) {
            PSLog.e(TAG, "parse fail: " + ExceptionUtils.getStackTrace(e));
            return null;
        }
    }

    private static PeerInfo find(ChainServerResponse response, String uid) {
        if (response != null && response.peers() != null) {
            for (PeerInfo p : response.peers()) {
                if (p.uid().equals(uid)) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * The addresses of all of the peer's super nodes, in order; empty when it has none.
     */
    public static List<Address> getSnAddresses(PeerInfo peer) {
        List<Address> addresses = new ArrayList<>();
        if (peer.sn() != null) {
            for (SuperNode sn : peer.sn()) {
                addresses.addAll(sn.addr());
            }
        }
        return addresses;
    }

    /**
     * Whether the peer can be connected through a super node.
     */
    public static boolean hasSn(PeerInfo peer) {
        return !getSnAddresses(peer).isEmpty();
    }
}
