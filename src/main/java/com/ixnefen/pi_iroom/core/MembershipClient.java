/*
 * Sends room-membership requests to the room server by building a request object per operation and
 * passing it to the private callRoomServer. That method fixes one request id, reads group id, node
 * selection, retry count and timeout from PIiRoomShared, and calls RsCacheManager.callRoomServer
 * until a non-empty body parses into a non-null result. The callback runs on the calling thread
 * before callRoomServer returns, receiving either onResponse or onFailure(10000). changeRoom is
 * the only method whose noCache flag can be false; every other call bypasses the response cache.
 */
package com.ixnefen.pi_iroom.core;

import com.google.j2objc.annotations.ObjectiveCName;
import com.ixnefen.pi_iroom.PIiRoomShared;
import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.data.A50RefreshRequest;
import com.ixnefen.pi_iroom.data.A50RefreshResult;
import com.ixnefen.pi_iroom.data.ChangeRefreshRequestSpec;
import com.ixnefen.pi_iroom.data.ChangeRefreshResultSpec;
import com.ixnefen.pi_iroom.data.CheckStreamingRequest;
import com.ixnefen.pi_iroom.data.CheckStreamingResult;
import com.ixnefen.pi_iroom.data.CheckedUser;
import com.ixnefen.pi_iroom.data.CmdSpec;
import com.ixnefen.pi_iroom.data.ConfigResult;
import com.ixnefen.pi_iroom.data.FunctionSeqRequest;
import com.ixnefen.pi_iroom.data.FunctionSeqResult;
import com.ixnefen.pi_iroom.data.ReportAliveRequest;
import com.ixnefen.pi_iroom.data.ReportAliveResult;
import com.ixnefen.pi_iroom.data.UsCapSpec;
import com.ixnefen.pi_iroom.utils.Converter2;
import com.ixnefen.pi_iroom.utils.JsonConverter;
import com.ixnefen.pi_iroom.utils.RsCallback;
import com.ixnefen.pi_iroom.utils.TextUtils;

import java.util.List;

/**
 * MembershipClient sends the membership requests to RS(room server) through {@link RsCacheManager}.
 */
public class MembershipClient {
  static final String LOG_TAG = "RoomServer";

  // 心跳
  static final String PATH_NEW_HB = "/rooms/memberships/new_hb/";
  // 改变房间
  static final String PATH_CHANGE = "/rooms/memberships/change/";
  // 刷新房间
  static final String PATH_REFRESH = "/rooms/memberships/refresh/";
  // 配置
  static final String PATH_CONFIG = "/rooms/memberships/config/";
  // 预加载相关
  static final String PATH_PRELOAD = "/rooms/memberships/preload/";

  /**
   * Each path constant is also a case label in RsCacheManager.callRoomServer, where only
   * PATH_CHANGE gets cache lookup and DNS rewriting.
   */
  static final String PATH_FUNCTION_STATE_SEQ = "/rooms/memberships/function_state_seq/";

  static final String PATH_A50_REFRESH = "/rooms/memberships/a50_refresh/";

  static final String PATH_CHECK_STREAMING = "/rooms/memberships/check_streaming/";


  // RoomServer请求的唯一性ID序号。
  private static long requestSeq = System.currentTimeMillis();
  // 全局缓存管理。
  private final RsCacheManager rsCacheManager;

  private final JsonConverter jsonConverter;
  private final String clientSdkVersion;
  private final String deviceId;



  /**
   * Read on each call without an explicit reqId, so setUid changes the prefix of later request
   * ids; the uid parameters of the request methods only go into request bodies.
   */
  private volatile String uid;

  /**
   * 生成表示Rx唯一性的字符串ID。
   */
  static String uniqueReqId(String uid) {
    // For uid "42" and a counter at 1001 this returns "UniqueReqId: 42_1002\r\n"; the counter is
    // shared by all instances and by RsCacheManager.preloadRooms.
    return "UniqueReqId: " + uid + "_" + nextRequestSeq() + "\r\n";
  }

  /**
   * Synchronized on the class so concurrent callers never get the same number; the sequence starts
   * at the class-initialization time in milliseconds.
   */
  private static synchronized long nextRequestSeq() {
    return ++requestSeq;
  }

  @ObjectiveCName("initWithClientSdkVersion:deviceId:rsCacheManager:jsonConverter:logger:uid:")
  public MembershipClient(
      String clientSdkVersion,
      String deviceId,
      RsCacheManager rsCacheManager,
      JsonConverter jsonConverter,
      Logger logger,
      String uid) {
    this.rsCacheManager = rsCacheManager;
    this.jsonConverter = jsonConverter;
    this.clientSdkVersion = clientSdkVersion;
    this.deviceId = deviceId;
    this.uid = uid;
  }

  /**
   * Converter for postRoomServer: the raw body becomes the result, so any non-empty response
   * counts as success.
   */
  private static String identity(String s) {
    return s;
  }

  /**
   * forceUpdate is passed as noCache, so false lets RsCacheManager answer from its cache when the
   * commands qualify; a caller-supplied reqId is reused for every retry.
   */
  void changeRoom(boolean forceUpdate,
      String tid, String uid, String veName,
      boolean append, List<CmdSpec> cmds,
      String sroomId,
      String pushKey,
      String playKey,
      String reqId, RsCallback<ChangeRefreshResultSpec> callback) {

    ChangeRefreshRequestSpec requestSpec =
        ChangeRefreshRequestSpec.change(clientSdkVersion, deviceId, tid, uid, veName, append, cmds, sroomId, pushKey, playKey);
    callRoomServer(forceUpdate, PATH_CHANGE, reqId, requestSpec, jsonConverter::parseChangeRefreshResult, callback);
  }

  void refreshRoom(
      String tid,
      String uid,
      String veName,
      List<UsCapSpec> usCaps,
      RsCallback<ChangeRefreshResultSpec> callback) {

    ChangeRefreshRequestSpec requestSpec = ChangeRefreshRequestSpec.refresh(clientSdkVersion, deviceId, tid, uid, veName, usCaps);
    // The wrapper rewrites play-target domains before the caller sees the result, because refresh
    // responses skip the DNS step the change path performs; it runs only on success, so result is
    // non-null.
    callRoomServer(true, PATH_REFRESH, null, requestSpec,
        jsonConverter::parseChangeRefreshResult, new RsCallback<ChangeRefreshResultSpec>() {
          @Override
          public void onResponse(ChangeRefreshResultSpec result) {
            rsCacheManager.applyDnsResolution(result);
            callback.onResponse(result);
          }

          @Override
          public void onFailure(int pErrorCode) {
            callback.onFailure(pErrorCode);
          }
        });
  }

  void reportAlive(String tid,
      String uid, List<String> srids,
      RsCallback<ReportAliveResult> callback) {
    callRoomServer(true, PATH_NEW_HB, null,
        ReportAliveRequest.create(tid, deviceId, clientSdkVersion, uid, srids),
        jsonConverter::parseReportAliveResult, callback);
  }

  /**
   * Returns the parsed result, or null once all attempts fail; the shared no-op callback discards
   * the notifications.
   */
  FunctionSeqResult queryFunctionSeq(String tid, String uid, String veName) {
    return callRoomServer(true, PATH_FUNCTION_STATE_SEQ, null,
        FunctionSeqRequest.create(clientSdkVersion, deviceId, tid, uid, veName),
        jsonConverter::parseFunctionSeqResult, EMPTY_CALLBACK);
  }

  void a50Refresh(
      String tid,
      String uid,
      String veName,
      List<UsCapSpec> usCaps,
      RsCallback<A50RefreshResult> callback) {
    callRoomServer(true, PATH_A50_REFRESH, null,
        A50RefreshRequest.create(clientSdkVersion, deviceId, tid, uid, veName, usCaps),
        jsonConverter::parseA50RefreshResult, callback);
  }

  void checkStreaming(
      String tid,
      String uid,
      List<CheckedUser> checkedUsers,
      RsCallback<CheckStreamingResult> callback) {
    callRoomServer(true, PATH_CHECK_STREAMING, null,
        CheckStreamingRequest.create(clientSdkVersion, deviceId, tid, uid, checkedUsers),
        jsonConverter::parseCheckStreamingResult, callback);
  }

  @ObjectiveCName("postRoomServerWithUrl:body:callback:")
  public void postRoomServer(String pathAndQuery, String body, RsCallback<String> pCallback) {
    // The body goes out as given and the response string is delivered unparsed; a String body sent
    // to PATH_CHANGE is rejected by RsCacheManager and ends in onFailure.
    callRoomServer(true, pathAndQuery, null, body, MembershipClient::identity, pCallback);
  }

  public void getConfig(String pTopoId, RsCallback<ConfigResult> callback) {
    // Reuses the heartbeat request shape with the topology id as tid and no uid or srids, so it is
    // serialized through reportRequestToJson.
    callRoomServer(true, PATH_CONFIG, null,
        ReportAliveRequest.create(pTopoId, deviceId, clientSdkVersion, null, null),
        jsonConverter::parseConfigResult, callback);
  }

  /**
   * RS调用，同步调用，带重试，全部失败后invoke失败回调。
   */
  private <T> T callRoomServer(boolean noCache,
      String url, String reqId, Object request,
      Converter2<String, T> resultConverter,
      RsCallback<T> callback) {

    String id = TextUtils.isEmpty(reqId) ? uniqueReqId(uid) : reqId;
    String tcp = PIiRoomShared.getGroupId();
    int ndSelect = PIiRoomShared.getNdSelect();
    int retry = PIiRoomShared.getRxRetry();
    int timeout = PIiRoomShared.getRxTimeout();

    T result = null;
    // Example: with getRxRetry() = 3, two empty bodies and then a parsable one make three
    // attempts; an unparsable body also uses an attempt, and a count of 0 makes none and goes
    // straight to onFailure.
    while (retry > 0) {
      // 底层实现
      String jsonResult = rsCacheManager.callRoomServer(ndSelect, tcp, url, id, request, timeout, noCache);
      if (!TextUtils.isEmpty(jsonResult)) {
        result = resultConverter.call(jsonResult);
        if (result != null) break;
      }
      retry--;
    }

    // 10000 is the only failure code reported here, whatever went wrong in the attempts.
    if (result != null) {
      callback.onResponse(result);
    } else {
      // RS请求失败
      callback.onFailure(10000);
    }
    return result;
  }

  public void setUid(String uid) {
    this.uid = uid;
  }

  /**
   * Raw-typed shared no-op so emptyCallback can hand it out for any T without allocating.
   */
  private static final RsCallback EMPTY_CALLBACK = new RsCallback() {
    @Override
    public void onResponse(Object pResult) {
    }

    @Override
    public void onFailure(int pErrorCode) {
    }
  };

  public static <T> RsCallback<T> emptyCallback() {
    return EMPTY_CALLBACK;
  }

}
