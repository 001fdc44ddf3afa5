/*
 * Turns membership calls into room-server posts and keeps a time-limited, size-bounded cache of
 * successful change responses. A PATH_CHANGE request is serialized, then looked up by CacheKey
 * (node selection, group id, append flag, command list) when caching is allowed and its commands
 * pass isLegacyCompatible; otherwise it is posted. A successful response has its play-target
 * domains replaced by HttpDns results when domainResolver is 1, then is stored. cacheChangeResult
 * and preloadRooms fill the same cache ahead of time and set domainResolver, which every later
 * applyDnsResolution reads. All other paths are serialized by request type and posted without
 * caching or rewriting.
 */
package com.ixnefen.pi_iroom.core;

import com.google.j2objc.annotations.ObjectiveCName;
import com.ixnefen.pi_iroom.PIiRoomShared;
import com.ixnefen.pi_iroom.aosp.SparseArrayCompat;
import com.ixnefen.pi_iroom.api.AliyunApi;
import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.api.PIiLiveBaseApi;
import com.ixnefen.pi_iroom.data.A50RefreshRequest;
import com.ixnefen.pi_iroom.data.ChangeRefreshRequestSpec;
import com.ixnefen.pi_iroom.data.ChangeRefreshResultSpec;
import com.ixnefen.pi_iroom.data.CheckStreamingRequest;
import com.ixnefen.pi_iroom.data.CmdSpec;
import com.ixnefen.pi_iroom.data.FunctionSeqRequest;
import com.ixnefen.pi_iroom.data.LegacyCmdSpec;
import com.ixnefen.pi_iroom.data.PlayTargetSpec;
import com.ixnefen.pi_iroom.data.PreloadRequest;
import com.ixnefen.pi_iroom.data.ReportAliveRequest;
import com.ixnefen.pi_iroom.utils.Converter2;
import com.ixnefen.pi_iroom.utils.JsonConverter;
import com.ixnefen.pi_iroom.utils.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对RS返回的数据进行缓存，缓存只处理Change类型的响应。
 */
public class RsCacheManager {

  private static final String LOG_TAG = "RoomServer";

  /**
   * 单次预加载的最大房间数。
   */
  private static final int MAX_ROOMS_PER_PRELOAD = 8;

  /**
   * 缓存有效期，默认10min
   */
  private static final long CACHE_TTL_MS = 10 * 60_000;

  /**
   * 默认256个长度。
   */
  private static final int CACHE_CAPACITY = 256;

  /**
   * 为1时，用HttpDns解析播放地址中的域名。
   */
  private volatile int domainResolver;

  /**
   * HttpDns解析。
   */
  private final CdnCacheManager httpDnsResolver;

  private final PIiLiveBaseApi liveBaseApi;

  private final JsonConverter jsonConverter;

  private final Logger logger;

  private final String deviceId;

  private final String clientSdkVersion;

  /**
   * 这里的Cache只处理RS返回的数据。
   */
  private final ResponseCache responseCache;

  @ObjectiveCName("initWithPIiLiveBase:withHttpDnsApi:withJsonConverter:withLogger:withDeviceId:withClientSdkVersion:")
  public RsCacheManager(PIiLiveBaseApi liveBaseApi,
      AliyunApi httpDnsApi,
      JsonConverter jsonConverter,
      Logger logger,
      String deviceId,
      String clientSdkVersion) {

    this.httpDnsResolver = new CdnCacheManager(httpDnsApi, jsonConverter, logger);
    this.liveBaseApi = liveBaseApi;
    this.jsonConverter = jsonConverter;
    this.logger = logger;
    this.deviceId = deviceId;
    this.clientSdkVersion = clientSdkVersion;

    responseCache = new ResponseCache(CACHE_TTL_MS, CACHE_CAPACITY);
  }

  /**
   * 判断cmds是否可以走缓存。
   * <p>
   * 只有所有可解析的cmd都是push_mode=1且play_mode=4时，才会走缓存。
   *
   * @param jsonConverter 拿到转换器。
   * @param cmds          List<CmdSpec>，其中，play_mode为4，push_mode为1的缓存才生效。
   * @return 是否可以走缓存
   */
  public static boolean isLegacyCompatible(JsonConverter jsonConverter, List<CmdSpec> cmds) {
    // Example: push_mode 1 with play_mode 4 keeps both flags true; push_mode 1 with play_mode 2
    // clears pushModeFit, and any other push_mode clears playModeFit, each ending the loop.
    // Unparsable commands are ignored, so an empty list returns true.
    boolean pushModeFit = true;
    boolean playModeFit = true;
    for (CmdSpec item : cmds) {
      LegacyCmdSpec legacyCmd = jsonConverter.parseLegacyCmd(item.cmd());
      if (legacyCmd == null) {
        continue;
      }
      if (legacyCmd.push_mode() == 1) {
        if (legacyCmd.play_mode() != 4) {
          pushModeFit = false;
          break;
        }
      } else {
        playModeFit = false;
        break;
      }
    }
    return pushModeFit && playModeFit;
  }

  @ObjectiveCName("setTTL:")
  public void setTtl(long ttl) {
    // Affects entries already stored, because expiry is computed from the current TTL at check
    // time.
    responseCache.setTtl(ttl);
  }

  @ObjectiveCName("setCapacity:")
  public void setCapacity(int capacity) {
    // ResponseCache.setCapacity prunes immediately, so lowering the capacity evicts entries right
    // away.
    responseCache.setCapacity(capacity);
  }

  @ObjectiveCName("preloadWithNdSelect:groupId:request:result:skipOnExist:domainResolver:")
  public void cacheChangeResult(int ndSelect,
      String groupId,
      ChangeRefreshRequestSpec request,
      ChangeRefreshResultSpec result,
      boolean skipOnExist,
      int domainResolver) {

    // Set before the result check, so even a failed result changes how later responses are
    // DNS-rewritten.
    this.domainResolver = domainResolver;
    if (result == null || result.rs_result() != 0) {
      return;
    }

    // Matches the key callRoomServer builds for a change request with the same node selection,
    // group, append flag and rooms.
    CacheKey key = new CacheKey(ndSelect, groupId, request.append(), request.rooms());
    // The lookup runs even when skipOnExist is false, and it can evict an expired entry.
    String value = responseCache.get(key);
    if (value != null && skipOnExist) {
      return;
    }

    // Resolution mutates result in place before serialization, so the cached JSON holds the
    // rewritten addresses.
    applyDnsResolution(result);
    value = jsonConverter.changeRefreshResultToJson(result);
    responseCache.put(key, value);
  }

  @ObjectiveCName("preloadWithNdSelect:groupId:uid:cmds:domainResolver:")
  public void preloadRooms(int ndSelect,
      String groupId,
      String uid,
      List<CmdSpec> cmds,
      int domainResolver) {

    if (cmds == null) {
      return;
    }
    this.domainResolver = domainResolver;
    // domainResolver is already updated when a batch of more than 8 commands is rejected; nothing
    // is posted or cached.
    if (cmds.size() > MAX_ROOMS_PER_PRELOAD) {
      logger.e(LOG_TAG, "preload too many rooms at one time: " +
          cmds.size() + " > " + MAX_ROOMS_PER_PRELOAD);
      return;
    }

    // Each command becomes its own one-element fragment, so each room's response can be cached
    // under the key a single-command, non-append change request produces; List.equals compares
    // contents, so the singleton matches any list holding one equal CmdSpec.
    List<List<CmdSpec>> fragments = new ArrayList<>();
    Map<String, List<CmdSpec>> fragmentMap = new HashMap<>(cmds.size());
    for (CmdSpec item : cmds) {
      List<CmdSpec> fragment = Collections.singletonList(item);
      fragments.add(fragment);
      // Indexed by srid so each response can be matched back through its joined room; a repeated
      // srid keeps the last command.
      fragmentMap.put(item.getSrid(), fragment);
    }

    int retry = PIiRoomShared.getRxRetry();
    int timeout = PIiRoomShared.getRxTimeout();
    String uniqueReqId = MembershipClient.uniqueReqId(uid);
    PreloadRequest rq = PreloadRequest.create(groupId, deviceId, clientSdkVersion, uid, fragments);

    String rqBody = jsonConverter.preloadRequestToJson(rq);
    logRequest(MembershipClient.PATH_PRELOAD, uniqueReqId, rqBody, true, false);

    String rsBody = null;
    // Only an empty body triggers a retry here; the body is parsed once after the loop.
    while (retry > 0) {
      rsBody = liveBaseApi.postRoomServer(ndSelect, MembershipClient.PATH_PRELOAD, uniqueReqId, rqBody, timeout);
      if (!TextUtils.isEmpty(rsBody)) {
        break;
      }
      retry--;
    }

    logRequest(MembershipClient.PATH_PRELOAD, uniqueReqId, rsBody, false, false);
    List<ChangeRefreshResultSpec> rs = jsonConverter.parseChangeRefreshResultList(rsBody);
    if (rs == null) {
      return;
    }

    // Only results naming exactly one joined room are cached; that room id selects the fragment
    // for the key, always with append false.
    for (ChangeRefreshResultSpec result : rs) {
      List<String> joinedRooms = result.getJoinedRoomsSafely();
      if (joinedRooms.size() != 1) {
        continue;
      }

      applyDnsResolution(result);
      String value = jsonConverter.changeRefreshResultToJson(result);
      CacheKey key = new CacheKey(ndSelect, groupId, false, fragmentMap.get(joinedRooms.get(0)));
      responseCache.put(key, value);
    }
  }

  // 将播放地址中的域名替换为HttpDns解析的结果，有替换时返回true。
  boolean applyDnsResolution(ChangeRefreshResultSpec result) {
    // Only the value 1 enables resolution; any other value returns false without touching the
    // result.
    if (domainResolver != 1) {
      return false;
    }
    boolean modified = false;
    for (PlayTargetSpec playTarget : result.play_targets()) {
      List<String> url = playTarget.url();
      // Element 4 of the url list holds the domain, and shorter lists are skipped; on a successful
      // lookup that element becomes the IP and pzb_data element 4 receives
      // httpDnsResolver.extractHost(domain).
      if (url.size() < 5) {
        continue;
      }
      String domain = url.get(4);
      if (!TextUtils.isEmpty(domain)) {
        String ipAddr = httpDnsResolver.resolve(domain);
        if (!TextUtils.isEmpty(ipAddr)) {
          url.set(4, ipAddr);
          playTarget.pzb_data().set(4, httpDnsResolver.extractHost(domain));
          modified = true;
        }
      }
    }
    return modified;
  }

  String callRoomServer(int ndSelect,
      String groupId,
      String url,
      String uniqueReqId,
      Object request,
      int timeoutMs,
      boolean noCache) {
    // 按照一定的规则去拼接出需要请求的报文内容，而后直接调用底层即可。
    switch (url) {
      case MembershipClient.PATH_CHANGE:
        if ((request instanceof ChangeRefreshRequestSpec)) {
          ChangeRefreshRequestSpec rq = (ChangeRefreshRequestSpec) request;
          String rqBody = jsonConverter.changeRefreshRequestToJson(rq);
          logRequest(url, uniqueReqId, rqBody, true, false);

          // 首先，判断是不是兼容的。
          boolean isLegacyCompatible = isLegacyCompatible(jsonConverter, rq.rooms());
          CacheKey key = new CacheKey(ndSelect, groupId, rq.append(), rq.rooms());

          // noCache is changeRoom's forceUpdate; a hit returns without a network call and is
          // logged as response(cache).
          if (!noCache && isLegacyCompatible) {
            // 因为兼容，所以才用缓存。
            String rsBody = responseCache.get(key);
            if (!TextUtils.isEmpty(rsBody)) {
              logRequest(url, uniqueReqId, rsBody, false, true);
              return rsBody;
            }
          }

          // A single attempt; retries come from MembershipClient's loop.
          String rsBody = liveBaseApi.postRoomServer(ndSelect, url, uniqueReqId, rqBody, timeoutMs);

          logRequest(url, uniqueReqId, rsBody, false, false);
          ChangeRefreshResultSpec rsResult = jsonConverter.parseChangeRefreshResult(rsBody);
          if (rsResult != null && rsResult.rs_result() == 0) {
            // Reserialized only when a domain was replaced, so unchanged responses are returned
            // and cached as received.
            if (applyDnsResolution(rsResult)) {
              rsBody = jsonConverter.changeRefreshResultToJson(rsResult);
            }
            // 只有在返回成功且可以缓存的情况下才会缓存。
            if (!noCache && isLegacyCompatible) {
              responseCache.put(key, rsBody);
            }
          }
          // Non-success or unparsable bodies are returned unchanged for the caller to judge and
          // are never cached.
          return rsBody;
        }
        // Breaking leads to the final empty-string return, which MembershipClient treats as a
        // failed attempt.
        logger.e(LOG_TAG, "callRoomServer bad request type");
        break;
      case MembershipClient.PATH_REFRESH:
      case MembershipClient.PATH_NEW_HB:
      case MembershipClient.PATH_PRELOAD:
      case MembershipClient.PATH_CONFIG:
      case MembershipClient.PATH_FUNCTION_STATE_SEQ:
      case MembershipClient.PATH_CHECK_STREAMING:
      case MembershipClient.PATH_A50_REFRESH:
      default:
        String rqBody;
        // A String request (from postRoomServer) is sent verbatim; other types pick a serializer
        // by runtime class, and an unknown type returns an empty string without posting.
        if ((request instanceof String)) {
          rqBody = (String) request;
        } else if (request instanceof ReportAliveRequest) {
          rqBody = jsonConverter.reportRequestToJson((ReportAliveRequest) request);
        } else if (request instanceof ChangeRefreshRequestSpec) {
          rqBody = jsonConverter.changeRefreshRequestToJson((ChangeRefreshRequestSpec) request);
        } else if (request instanceof FunctionSeqRequest) {
          rqBody = jsonConverter.functionSeqRequestToJson((FunctionSeqRequest) request);
        } else if (request instanceof CheckStreamingRequest) {
          rqBody = jsonConverter.checkStreamingRequestToJson((CheckStreamingRequest) request);
        } else if (request instanceof A50RefreshRequest) {
          rqBody = jsonConverter.A50RefreshRequestToJson((A50RefreshRequest) request);
        } else {
          logger.e(LOG_TAG, "callRoomServer unknown request type");
          return "";
        }
        // 全部直接调用，结果由上层判定。
        logRequest(url, uniqueReqId, rqBody, true, false);
        String rsBody = liveBaseApi.postRoomServer(ndSelect, url, uniqueReqId, rqBody, timeoutMs);
        logRequest(url, uniqueReqId, rsBody, false, false);
        return rsBody;
    }
    return "";
  }

  private void logRequest(String path, String reqId, String content, boolean isReq,
      boolean isFromCache) {
    String prefix = "";
    if (isReq) {
      prefix = "request";
    } else {
      if (isFromCache) {
        prefix = "response(cache)";
      } else {
        prefix = "response(RS)";
      }
    }
    logger.s(LOG_TAG, path + " " + prefix + " " + reqId + " " + content);
  }


  /**
   * Equal keys need the same node selection, append flag, group id and an equal command list;
   * groupId must be non-null because hashCode and equals dereference it.
   */
  static class CacheKey {
    final int ndSelect;
    final String groupId;
    final boolean append;
    final List<CmdSpec> cmds;

    CacheKey(int ndSelect, String groupId, boolean append, List<CmdSpec> cmds) {
      this.ndSelect = ndSelect;
      this.groupId = groupId;
      this.append = append;
      this.cmds = cmds;
    }

    @Override
    public int hashCode() {
      int hash = ndSelect;
      hash = 31 * hash + this.groupId.hashCode();
      hash = 31 * hash + (this.append ? 1 : 0);
      // A null command list adds nothing to the hash; equals still requires both lists to be null.
      if (this.cmds != null) {
        hash = 31 * hash + this.cmds.hashCode();
      }

      return hash;
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) {
        return true;
      } else if (other != null && this.getClass() == other.getClass()) {
        CacheKey cacheKey = (CacheKey) other;
        if (this.ndSelect != cacheKey.ndSelect) {
          return false;
        } else if (this.append != cacheKey.append) {
          return false;
        } else if (!this.groupId.equals(cacheKey.groupId)) {
          return false;
        } else {
          return this.cmds == null ? cacheKey.cmds == null : this.cmds.equals(cacheKey.cmds);
        }
      } else {
        return false;
      }
    }
  }

  /**
   * Entries are stored by CacheKey.hashCode, so two keys with the same hash share one slot, and get
   * returns an entry only when its stored key is equal. Every method locks on this instance.
   */
  static class ResponseCache {
    /**
     * Read by expiredPredicate and prune on each check, so setTtl changes the expiry of existing
     * entries too.
     */
    long ttlMs;
    int capacity;
    final SparseArrayCompat<CacheEntry> entries;
    /**
     * Starts at 0, so the first prune runs the expiry sweep; afterwards the sweep runs at most
     * once per ttlMs.
     */
    long lastPruneTime;
    final Converter2<CacheEntry, Boolean> expiredPredicate;

    ResponseCache(long ttl, int capacity) {
      this.expiredPredicate = new Converter2<CacheEntry, Boolean>() {
        public Boolean call(CacheEntry e) {
          // Example: with ttlMs 600000, an entry stamped at 1000 is expired from time 601000 on.
          return e.timestamp + ResponseCache.this.ttlMs <= System.currentTimeMillis();
        }
      };

      this.entries = new SparseArrayCompat();
      this.ttlMs = ttl;
      this.capacity = capacity;
    }

    synchronized String get(CacheKey key) {
      // 首先，获取key对应的Value
      int hash = key.hashCode();
      CacheEntry entry = entries.get(hash);
      if (entry == null || !key.equals(entry.key)) {
        return null;
      }
      if (expiredPredicate.call(entry)) {
        // 已经过期了，删除
        entries.remove(hash);
        prune();
        return null;
      }
      return entry.value;
    }

    synchronized void put(CacheKey key, String jsonResult) {
      // Pruning first leaves fewer than capacity entries, so after the put the size is at most
      // capacity when capacity is at least 1: at 256 of 256, one is removed and the put restores
      // 256.
      prune();
      int hash = key.hashCode();
      CacheEntry entry = new CacheEntry(jsonResult, System.currentTimeMillis());
      entry.key = key;
      entries.put(hash, entry);
    }

    void prune() {
      synchronized (this) {
        // 不需要一直删除，只需要删除到Sparse容量满足条件为止
        while (entries.size() >= capacity && entries.size() > 0) {
          entries.removeAt(0);
        }
        // 如果时间没到，停止删除，否则，即会删除超期的。
        if (lastPruneTime + ttlMs > System.currentTimeMillis()) {
          return;
        }
        // 更新时间，开始删除。
        lastPruneTime = System.currentTimeMillis();
        // Keys are collected first and removed afterwards, so removal does not shift the indices
        // being iterated.
        List<Integer> removes = new ArrayList();
        int cnt = entries.size();
        for (int i = 0; i < cnt; i++) {
          CacheEntry entry = entries.valueAt(i);
          if (expiredPredicate.call(entry)) {
            removes.add(entries.keyAt(i));
          }
        }
        for (Integer rm : removes) {
          entries.remove(rm);
        }
      }
    }

    synchronized void setTtl(long ttl) {
      this.ttlMs = ttl;
    }

    synchronized void setCapacity(int capacity) {
      this.capacity = capacity;
      prune();
    }
  }

  static class CacheEntry {

    final String value;
    final long timestamp;
    CacheKey key;

    CacheEntry(String value, long timestamp) {
      this.value = value;
      this.timestamp = timestamp;
    }
  }
}
