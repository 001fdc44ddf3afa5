/*
 * Caches PeerInfo by uid in a size-bounded LRU map, each entry stamped with an absolute expiry
 * time of now plus the TTL. get removes an expired entry when it reads it and reports a miss, so
 * stale entries leave only when read or evicted.
 */
package io.mintoken.chain;

import com.ixnefen.pi_iroom.aosp.LruCache;

import io.mintoken.chain.data.PeerInfo;

import java.util.List;

public class PeerCache {

    public static final int DEFAULT_PEER_CACHE_MAX_SIZE = 80;
    public static final long DEFAULT_PEER_CACHE_TTL = 10000L;

    static class CacheValue {
        private final PeerInfo peer;
        /**
         * An absolute deadline in milliseconds, not a duration.
         */
        private final long ttl;

        CacheValue(PeerInfo peer, long ttl) {
            this.peer = peer;
            this.ttl = ttl;
        }
    }

    private final LruCache<String, CacheValue> mCache;
    private final long mTTL;

    /**
     * @see #DEFAULT_PEER_CACHE_MAX_SIZE
     * @see #DEFAULT_PEER_CACHE_TTL
     */
    public PeerCache(int maxSize, long ttl) {
        mCache = new LruCache<>(maxSize);
        mTTL = ttl;
    }

    public void put(PeerInfo peer) {

        mCache.put(peer.uid(), new CacheValue(peer, System.currentTimeMillis() + mTTL));
    }

    public void put(List<PeerInfo> peers) {

        for (PeerInfo p : peers) {
            put(p);
        }
    }

    public PeerInfo get(String uid) {

        final CacheValue cacheValue = mCache.get(uid);
        if (cacheValue == null) {
            return null;
        }
        // With a TTL of 10000, an entry put at time 1000 is returned up to 10999 and removed at
        // 11000; putting it again renews the deadline.
        if (System.currentTimeMillis() < cacheValue.ttl) {
            return cacheValue.peer;
        }

        mCache.remove(uid);
        return null;
    }


}
