/*
 * Rewrites a URL so its host is replaced by an IP address from an HTTP DNS lookup, and caches each
 * host-to-IP answer until its TTL passes. resolve gets the host from extractHost and asks DnsCache
 * first. Only on a miss does it call queryDomainInfo, which fetches and parses the lookup reply
 * and also resets the cache's sweep interval. DnsCache locks on itself, but the get and the later
 * put are separate steps, so two concurrent misses for one host both perform the lookup.
 */
package com.ixnefen.pi_iroom.core;

import com.google.j2objc.annotations.ObjectiveCName;
import com.ixnefen.pi_iroom.aosp.SparseArrayCompat;
import com.ixnefen.pi_iroom.api.AliyunApi;
import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.data.AliyunDNSResponse;
import com.ixnefen.pi_iroom.data.DomainInfo;
import com.ixnefen.pi_iroom.utils.Converter2;
import com.ixnefen.pi_iroom.utils.JsonConverter;
import com.ixnefen.pi_iroom.utils.TextUtils;
import com.ixnefen.pi_iroom.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *  CDN 域名重定向缓存
 */
public class CdnCacheManager {
   private static final String TAG = "CdnCacheManager";
   private static final String DNS_URL = "http://umc.danuoyi.alicdn.com/multi_dns_resolve";
   /**
    * Upper bound on cached hosts; put evicts before it inserts, so the entry count stays at or
    * below this limit.
    */
   private static final int CACHE_SIZE = 256;
   private final AliyunApi httpDnsApi;
   private final Logger logger;
   private final JsonConverter jsonConverter;
   private final DnsCache cache;

   @ObjectiveCName("initWithHttpDnsApi:withJsonConverter:withLogger:")
   CdnCacheManager(AliyunApi httpDnsApi, JsonConverter jsonConverter, Logger logger) {
      this.httpDnsApi = httpDnsApi;
      this.logger = logger;
      this.jsonConverter = jsonConverter;
      this.cache = new DnsCache(CACHE_SIZE);
   }

   /**
    * Map the domain to an IP address
    * @param url The remote address in a URL format
    * @return Mapped URL, or null if there's no mapping with the domain.
    */
   public String resolve(String url) {
      // A null or empty url gives host "", which is looked up and sent to the DNS call like any
      // other host.
      String host = extractHost(url);

      String ip = cache.get(host);
      if (ip == null) {
         DomainInfo info = queryDomainInfo(host);
         if (info != null) {
            // put adds the TTL to the current time, so it is taken as milliseconds; a TTL of 0 or
            // less gives an entry that is already expired at its next get.
            cache.put(host, (ip = info.ip()), info.ttl());
         } else {
            return null;
         }
      }

      String newUrl = CommonUtils.replaceHost(url, ip);
      logger.s(TAG, "resolve " + url + " to " + newUrl);
      return newUrl;
   }

   /**
    * Only the first DNS result and its first IP are used. An empty reply, an unparsable reply, no
    * results or no IPs all yield null, which makes resolve return null. The cache's sweep interval
    * is updated as soon as a result exists, even when that result has no IPs.
    */
   private DomainInfo queryDomainInfo(String domain) {
      String response = httpDnsApi.callAliyunWithUrl(DNS_URL, domain);
      if (TextUtils.isEmpty(response)) {
         return null;
      }

      AliyunDNSResponse res = jsonConverter.parseAliyunDNSResponse(response);
      if (res != null && res.dns() != null && res.dns().size() > 0) {
         AliyunDNSResponse.DnsResult result = res.dns().get(0);
         cache.setCleanupIntervalMillis(result.ttl());
         List<AliyunDNSResponse.IPAddress> ips = result.ips();
         if (ips != null && ips.size() > 0) {
            AliyunDNSResponse.IPAddress ip = ips.get(0);
            return DomainInfo.create(ip.ip(), result.port(), result.ttl());
         }
      }
      return null;
   }


   /**
    * Extract host from a URL string
    * @param url A URL string
    * @return The host of the URL
    */
   public String extractHost(String url) {
      if (TextUtils.isEmpty(url)) {
         return "";
      }

      int start = url.indexOf("//") + 2;
      int end = url.indexOf("/", start);
      if (end < 0) {
         end = url.length();
      }
      if (start < end) {
         return url.substring(start, end);
      }

      return "";
   }

   static class DnsEntry {
      final String host;
      final String ip;
      final long expiresAtMillis;

      DnsEntry(String ip, long expiresAtMillis) {
         this(null, ip, expiresAtMillis);
      }

      DnsEntry(String host, String ip, long expiresAtMillis) {
         this.host = host;
         this.ip = ip;
         this.expiresAtMillis = expiresAtMillis;
      }
   }

   /**
    * Entries are keyed by host.hashCode() rather than by the host itself. Two hosts with equal
    * hash codes therefore share one slot: the later put replaces the earlier entry, and get
    * compares the stored host so it does not return the other host's IP.
    */
   static class DnsCache {
      final SparseArrayCompat<DnsEntry> entries = new SparseArrayCompat<>();
      final Converter2<DnsEntry, Boolean> isExpired = new Converter2<DnsEntry, Boolean>() {
         @Override
         public Boolean call(DnsEntry entry) {
            return entry.expiresAtMillis <= System.currentTimeMillis();
         }
      };
      long cleanupIntervalMillis;
      long lastCleanupMillis;
      int maxSize;

      DnsCache(int size) {
         maxSize = size;
      }

      /**
       * An expired hit is removed and reported as a miss, and it triggers evict so that a full
       * sweep can run if the interval allows.
       */
      synchronized String get(String host) {
         String value = null;
         int hash = host.hashCode();
         DnsEntry entry = entries.get(hash);
         if (entry != null && !host.equals(entry.host)) {
            entry = null;
         }
         boolean expiredEntry = false;
         if (entry != null) {
            if (isExpired.call(entry)) {
               expiredEntry = true;
               entries.remove(hash);
            } else {
               value = entry.ip;
            }
         }
         if (expiredEntry) {
            evict();
         }

         return value;
      }

      /**
       * Evicting first makes room when the cache is full; replacing an existing hash key does not
       * grow the size.
       */
      synchronized void put(String host, String ip, long ttlMillis) {
         evict();

         entries.put(host.hashCode(), new DnsEntry(host, ip, System.currentTimeMillis() + ttlMillis));
      }

      /**
       * Works in two phases. First it drops entries from index 0 until size is below maxSize, so
       * the array's key order decides which entries go, not their age or expiry. Then, at most
       * once per cleanupIntervalMillis, it sweeps out every expired entry: with an interval of
       * 60000 and a sweep at time t, calls before t+60000 skip the sweep. The interval starts at
       * 0, so the first call always sweeps. Keys are gathered before any removal because removing
       * inside the index loop would shift later indices.
       */
      void evict() {
         synchronized (this) {
            while (entries.size() >= maxSize && entries.size() > 0 ) {
               entries.removeAt(0);
            }
            if (lastCleanupMillis + cleanupIntervalMillis > System.currentTimeMillis()) {
               return;
            }

            lastCleanupMillis = System.currentTimeMillis();
            List<Integer> removals = new ArrayList<>();
            int size = entries.size();
            for (int i = 0; i < size; i++) {
               DnsEntry entry = entries.valueAt(i);
               if (isExpired.call(entry)) {
                  removals.add(entries.keyAt(i));
               }
            }
            for (Integer removal : removals) {
               entries.remove(removal);
            }
         }
      }

      /**
       * Lowering the limit trims the cache at once through evict.
       */
      synchronized void setMaxSize(int maxSize) {
         this.maxSize = maxSize;
         evict();
      }

      synchronized void setCleanupIntervalMillis(long cleanupIntervalMillis) {
         this.cleanupIntervalMillis = cleanupIntervalMillis;
      }

   }
}
