/*
 * Wraps a RoomPeer and a PeerManager behind one public peer API. The constructor builds both,
 * starts reachability monitoring on the PeerManager, and fixes two flags (another peer already
 * streaming, a malformed uid or veName) that make later guarded calls fail. Nearly every public
 * method first calls checkPeerState and checkCore, then either calls the core directly or queues a
 * private apply helper on core.executor. Room actions (join, live, PK, viewer, push profile, ax
 * mode) are encoded as LegacyCmdSpec JSON inside CmdSpec and all pass through the eight-argument
 * changeBehavior. The class also acts as the players' callback, relaying their events to
 * core.peerCallback and turning synchronous-event messages from pushers into timer tasks.
 */
package com.ixnefen.pi_iroom.core;

import com.google.j2objc.annotations.ObjectiveCName;
import com.ixnefen.pi_iroom.PIiRoomShared;
import com.ixnefen.pi_iroom.api.AecControl;
import com.ixnefen.pi_iroom.api.AudioDeviceManager;
import com.ixnefen.pi_iroom.api.BatteryManagerApi;
import com.ixnefen.pi_iroom.api.CapabilityApi;
import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.api.PIiLiveBaseApi;
import com.ixnefen.pi_iroom.api.PlayerApi;
import com.ixnefen.pi_iroom.api.PsTimerCallbackApi;
import com.ixnefen.pi_iroom.api.ReachabilityApi;
import com.ixnefen.pi_iroom.api.ScheduledScreenshotCallback;
import com.ixnefen.pi_iroom.api.TranscoderApi;
import com.ixnefen.pi_iroom.api.TranscoderStatus;
import com.ixnefen.pi_iroom.api.UiThreadRunner;
import com.ixnefen.pi_iroom.api.VersionInfo;
import com.ixnefen.pi_iroom.data.AddSynchronousEventData;
import com.ixnefen.pi_iroom.data.CancelSynchronousEventData;
import com.ixnefen.pi_iroom.data.CheckedUser;
import com.ixnefen.pi_iroom.data.CmdSpec;
import com.ixnefen.pi_iroom.data.IAEvent;
import com.ixnefen.pi_iroom.data.LegacyCmdSpec;
import com.ixnefen.pi_iroom.data.MergeInfoSpec;
import com.ixnefen.pi_iroom.data.MetronomeChannelConfigSpec;
import com.ixnefen.pi_iroom.data.MicState;
import com.ixnefen.pi_iroom.data.MixMusicConfigSpec;
import com.ixnefen.pi_iroom.data.MscControlMessage;
import com.ixnefen.pi_iroom.data.MscPeer;
import com.ixnefen.pi_iroom.data.PIiRoomConfig;
import com.ixnefen.pi_iroom.data.PlayTargetSpec;
import com.ixnefen.pi_iroom.data.PlayerStatusInfo;
import com.ixnefen.pi_iroom.data.PushTargetConfigSpec;
import com.ixnefen.pi_iroom.data.PushTargetSpec;
import com.ixnefen.pi_iroom.data.SelfStateEvent;
import com.ixnefen.pi_iroom.data.SplitInfoSpec;
import com.ixnefen.pi_iroom.data.StateEvent;
import com.ixnefen.pi_iroom.data.Statistics;
import com.ixnefen.pi_iroom.data.User;
import com.ixnefen.pi_iroom.data.UserPushProfile;
import com.ixnefen.pi_iroom.utils.Action;
import com.ixnefen.pi_iroom.utils.CommonUtils;
import com.ixnefen.pi_iroom.utils.ErrorReporter;
import com.ixnefen.pi_iroom.utils.JsonConverter;
import com.ixnefen.pi_iroom.utils.LogUtil;
import com.ixnefen.pi_iroom.utils.NetworkChangeCallback;
import com.ixnefen.pi_iroom.utils.PeerHook;
import com.ixnefen.pi_iroom.utils.PushStatusChangeCallback;
import com.ixnefen.pi_iroom.utils.RsCallback;
import com.ixnefen.pi_iroom.utils.TextUtils;
import com.ixnefen.pi_iroom.utils.UiMemSafeMixerCallback;
import com.ixnefen.pi_iroom.utils.ValueCallback;
import com.ixnefen.pi_iroom.utils.WeakUiPeerCallback;
import com.ixnefen.pi_iroom.window.UserWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves three roles: as PlayerApi.PlayerCallback it receives player events, as Action its call()
 * tears the peer down, and as ValueCallback<Integer> its synchronized call(Integer) forwards to
 * onIntCallback. Subclasses supply showError, preloadBeforeViewerJoin, cleanUp and onIntCallback,
 * and guarded calls only succeed once configured is true.
 */
public abstract class AbstractPeer implements
    PlayerApi.PlayerCallback, Action, ValueCallback<Integer> {

  public static final String TAG = "PIiRoomPeer";
  /**
   * Process-wide flag shared by all instances; each constructor copies it into duplicateRunning,
   * so a peer built while it is true refuses guarded calls for its whole life. Code here only ever
   * clears it: in changeBehavior when every parsed command auto-plays and the transcoder is absent
   * or not streaming, and in forceShutdown under the same transcoder condition.
   */
  static boolean streamingActive;

  /**
   * Built from core in the constructor and registered as the reachability provider's listener;
   * network callbacks, mute, room-server requests, scheduled screenshots, push config and the
   * player lookup maps all go through it.
   */
  protected final PeerManager serviceHub;
  /**
   * Bound once to core.peerCallback::onPsTimerFired; the same instance is handed to
   * liveApi.psAddTask both for locally added synchronous events and for those received from a
   * pusher as event 1001.
   */
  private final PsTimerCallbackApi timerCallback;
  protected final Logger logger;
  /**
   * The reachability provider, kept so call() can stop it on the UI thread after the constructor
   * started it with serviceHub.
   */
  private final ReachabilityApi sdkBridge;
  private final VersionInfo versionInfo;
  protected final ErrorReporter errorCodes;
  /**
   * Holds the room state used throughout: players, push targets, joined rooms, transcoder, mixer
   * and function-state managers, and the worker executor.
   */
  protected final RoomPeer core;
  protected final UiThreadRunner callbackExecutor;
  protected final JsonConverter jsonConverter;

  /**
   * Snapshot of streamingActive taken at construction; when true, checkPeerState refuses every
   * call and, for the "configure" message, reports codes 2030 and 2031.
   */
  private final boolean duplicateRunning;
  /**
   * True when uid is empty or contains "#$", or when a non-empty veName contains "#$";
   * checkPeerState then refuses every call and, for "configure", reports code 2040.
   */
  private final boolean invalidName;
  /**
   * First gate in checkPeerState: while false, every guarded call except one passing the message
   * "configure" is refused. This class only reads it.
   */
  protected boolean configured;
  protected AecControl audioRoute;

  /**
   * Room and play mode of the latest joinAsViewer, reused by viewerConnectSig to rebuild the
   * viewer command. The seven-argument joinAsViewer assigns them after queuing its join task, so
   * that task works from its own arguments instead.
   */
  private String viewerRoomId;
  private int viewerPlayStreamMode;
  /**
   * Passed with every command batch that changeBehavior, joinViewer and viewerConnectSig hand to
   * the core; this class never assigns it, so it stays null unless set elsewhere.
   */
  protected String extraParams;

  private final BatteryManagerApi batteryInfo;
  /**
   * Last value given to setAllPlayersVolume, stored before the per-player update is queued so the
   * getter reflects it at once; 0 until first set.
   */
  private int allPlayersVolume;

  /**
   * Current layout mode; 1 is the SDK layout that resetUserWindows requires. Written by
   * setLayoutType and, when a layout change finishes, from transcoderFactory.getLayoutType().
   */
  private int layoutType;

  /**
   * RoomPeer is built first because PeerManager wraps it; then reachability monitoring starts with
   * PeerManager as listener, so network events can arrive before the constructor returns.
   * Afterwards the timer callback is bound and the two permanent failure flags are decided; none
   * of these steps depends on configured.
   */
  public AbstractPeer(
      CapabilityApi capability,
      ReachabilityApi reachabilityProvider,
      PIiLiveBaseApi liveApiGetter,
      VersionInfo versionInfo,
      JsonConverter jsonConverter,
      UiThreadRunner callbackExecutor,
      Logger logger,
      RsCacheManager cacheManager,
      String veDeviceUuid,
      String psBizType,
      String uid,
      String veName,
      WeakUiPeerCallback peerCallback,
      ErrorReporter errorCodes,
      BatteryManagerApi batteryInfo
  ) {

    this.versionInfo = versionInfo;
    this.errorCodes = errorCodes;
    // This instance fills the last three arguments; it implements PlayerCallback, Action and
    // ValueCallback<Integer>.
    this.core = new RoomPeer(capability, liveApiGetter, jsonConverter,
        callbackExecutor, logger, errorCodes, cacheManager, veDeviceUuid, psBizType, uid,
        veName, peerCallback, this, this, this);

    this.serviceHub = new PeerManager(core, reachabilityProvider, callbackExecutor, peerCallback);

    this.logger = logger;
    this.jsonConverter = jsonConverter;

    sdkBridge = reachabilityProvider;
    // From here serviceHub receives reachability changes; the provider is kept in sdkBridge and
    // stopped again in call().
    reachabilityProvider.start(serviceHub);

    this.callbackExecutor = callbackExecutor;

    this.batteryInfo = batteryInfo;

    // core.peerCallback is read once here; the method reference stays bound to that callback
    // object.
    timerCallback = core.peerCallback::onPsTimerFired;

    // Read before any method of this instance has had a chance to clear the static flag.
    duplicateRunning = streamingActive;

    // Example: uid "u1" with veName null is valid; uid "u#$1" or veName "ve#$" marks the peer
    // invalid; an empty or null uid is invalid whatever veName is.
    if (TextUtils.isEmpty(uid) || uid.contains("#$") ||
        (!TextUtils.isEmpty(veName) && veName.contains("#$"))) {
      invalidName = true;
      logger.s(TAG, "new Peer but uid or veName is wrong");
    } else {
      invalidName = false;
    }

  }

  /**
   * Returns 0 once either input reaches its PIiRoomShared maximum. Otherwise each input adds
   * max/(max - value), which is 1 at zero and grows without bound near the limit, and 200 is
   * divided by the sum. Both inputs 0 give 200/2 = 100; a drop rate at half its maximum with RTT 0
   * gives 200/(2 + 1), about 66.7. Negative inputs make a term below 1 and push the score above
   * 100.
   */
  @ObjectiveCName("getNSTestSCoreWithDropRate:andAvgRtt:")
  public static double getNSTestScore(double dropRate, double avgRtt) {
    if (dropRate >= PIiRoomShared.getMaxDropRate()) {
      return 0;
    } else if (avgRtt >= PIiRoomShared.getMaxAvgRtt()) {
      return 0;
    } else {
      return 200 / (PIiRoomShared.getMaxDropRate() / (PIiRoomShared.getMaxDropRate()
          - dropRate) + PIiRoomShared.getMaxAvgRtt() / (PIiRoomShared.getMaxAvgRtt()
          - avgRtt));
    }
  }

  /**
   * Uses reason 0; changeBehavior also calls this before sending each command batch.
   */
  public void onResume() {
    onResume(0);
  }

  /**
   * The reason is passed to the core untouched; nothing here inspects it.
   */
  public void onResume(int reason) {
    if (checkPeerState("onResume") || checkCore("onResume")) {
      return;
    }
    core.onResume(reason);
  }

  /**
   * After this, changeBehavior refuses batches for as long as core.paused is true and
   * core.foreground is false.
   */
  public void onPause() {
    if (checkPeerState("onPause") || checkCore("onPause")) {
      return;
    }
    core.onPause();
  }


  /**
   * 变更状态接口，mergeInfo 和 splitInfo 不能同时存在
   *
   * @param cmdSpecs           CmdSpec对象列表
   * @param onlineTempMergeStr 合屏信息
   * @param onlineTempSplitStr 拆屏信息
   */
  @ObjectiveCName("changeBehaviorInternal:cmds:mergeInfo:splitInfo:")
  public <T extends CmdSpec> void changeBehavior(boolean isNewCmd, List<T> cmdSpecs,
      String onlineTempMergeStr, String onlineTempSplitStr) {
    changeBehavior(isNewCmd, cmdSpecs, onlineTempMergeStr, onlineTempSplitStr, false, null);
  }

  /**
   * Publishes both audio and video by default.
   */
  @ObjectiveCName("changeBehaviorInternal:cmds:mergeInfo:splitInfo:allVe:rsReqId:")
  public <T extends CmdSpec> void changeBehavior(
      boolean isNewCmd,
      List<T> cmdSpecs,
      String onlineTempMergeStr,
      String onlineTempSplitStr,
      boolean allVe,
      String rsReqId
  ) {
    changeBehavior(isNewCmd, cmdSpecs, onlineTempMergeStr, onlineTempSplitStr, allVe, rsReqId,
        true,
        true);
  }

  /**
   * Central path for every room command. After the guards it refuses to act in the background,
   * resumes the core, records the srids, rejects a merge-plus-split request, then parses each
   * command's legacy JSON to collect per-srid play stream mode and scene play type and to decide
   * whether any command pushes. The command list is copied and handed to core.changeBehavior with
   * those maps, extraParams and the publish flags.
   */
  public <T extends CmdSpec> void changeBehavior(
      boolean isNewCmd,
      List<T> cmdSpecs,
      String onlineTempMergeStr,
      String onlineTempSplitStr,
      boolean allVe,
      String rsReqId,
      boolean pubAudio,
      boolean pubVideo
  ) {
    if (checkPeerState("changeBehavior") || checkCore("changeBehavior")) {
      return;
    }
    // Background means paused and not in the foreground; a paused core that is still in the
    // foreground proceeds, and onResume below resumes it.
    if (core.paused && !core.foreground) {
      logger.e(TAG, "changeBehavior during background");
      return;
    }
    // Resuming before sending means any command batch also undoes an earlier onPause.
    onResume();

    // The srid list reaches the core before the merge/split check below, so a batch rejected there
    // has still updated it.
    final List<String> srids = new ArrayList<>();
    for (CmdSpec i : cmdSpecs) {
      srids.add(i.getSrid());
    }
    core.updateSridList(isNewCmd, srids);

    // Only both present is refused; either one alone, or neither, is allowed.
    if (onlineTempMergeStr != null && onlineTempSplitStr != null) {
      logger.e(TAG, "mergeInfo and splitInfo both exist");
      return;
    }
    boolean foundPush = false;
    boolean allAutoPlay = true;
    final Map<String, Integer> playStreamModes = new HashMap<>();
    final Map<String, Integer> scenePlayTypes = new HashMap<>();
    // Commands whose JSON does not parse are skipped: they add no map entries and leave the flags
    // alone. Example: one command with push_mode 1 and play_mode 1 plus one with push_mode 2 gives
    // foundPush true and allAutoPlay false; two 1/1 commands keep allAutoPlay true. A later
    // command with the same srid overwrites that srid's entries.
    for (CmdSpec m : cmdSpecs) {
      LegacyCmdSpec legacyCmd = jsonConverter.parseLegacyCmd(m.cmd());
      if (legacyCmd == null) {
        continue;
      }
      playStreamModes.put(m.getSrid(), legacyCmd.play_stream_mode());
      scenePlayTypes.put(m.getSrid(), legacyCmd.scene_play_type());
      if (legacyCmd.push_mode() != 1) {
        foundPush = true;
        allAutoPlay = false;
      } else if (legacyCmd.play_mode() != 1) {
        allAutoPlay = false;
      }
    }
    // An empty list, or one where no command parses, also leaves allAutoPlay true and can clear
    // the flag when the transcoder is idle.
    if (allAutoPlay && (core.transcoder == null || !core.transcoder.hasStreaming())) {
      streamingActive = false;
    }

    // A fresh ArrayList is passed, so the core keeps its own list rather than the caller's.
    core.changeBehavior(
        isNewCmd,
        new ArrayList<>(cmdSpecs),
        onlineTempMergeStr,
        onlineTempSplitStr,
        foundPush,
        allVe,
        playStreamModes,
        scenePlayTypes,
        rsReqId,
        extraParams,
        pubAudio,
        pubVideo
    );
  }

  /**
   * No merge or split information, all-VE off and no request id.
   */
  @ObjectiveCName("changeBehaviorInternal:cmds:")
  public <T extends CmdSpec> void changeBehavior(boolean isNewCmd, List<T> cmdSpecs) {
    changeBehavior(isNewCmd, cmdSpecs, null, null, false, null);
  }

  /**
   * No merge or split information.
   */
  @ObjectiveCName("changeBehaviorInternal:cmds:allVe:rsReqId:")
  public <T extends CmdSpec> void changeBehavior(boolean isNewCmd, List<T> cmdSpecs, boolean allVe,
      String rsReqId) {
    changeBehavior(isNewCmd, cmdSpecs, null, null, allVe, rsReqId);
  }

  /**
   * The resume is queued on core.executor; the manual-pause flag is cleared on that same thread
   * right before resuming, so it stays ordered with pausePlayers.
   */
  @ObjectiveCName("resumeAllPlayersWithAudioInterrupt:")
  protected void resumeAllPlayersWithAudioInterrupt(int sourceId) {
    if (checkPeerState("resumeAllPlayers") || checkCore("resumeAllPlayers")) {
      return;
    }
    logger.s(TAG, "resumeAllPlayers " + sourceId);
    core.executor.execute(() -> resumePlayers(sourceId));
  }

  private void resumePlayers(int audioInterruptSource) {
    core.manuallyPaused = false;
    core.resumePlayers(audioInterruptSource);
  }

  /**
   * Mirror of resumeAllPlayersWithAudioInterrupt: flag and pause are applied together on
   * core.executor, keeping order with any resume queued before or after.
   */
  public void pauseAllPlayers() {
    if (checkPeerState("pauseAllPlayers") || checkCore("pauseAllPlayers")) {
      return;
    }
    logger.s(TAG, "pauseAllPlayers");
    core.executor.execute(() -> pausePlayers());
  }

  private void pausePlayers() {
    core.manuallyPaused = true;
    core.pausePlayers();
  }

  /**
   * Leaves all VEs.
   */
  public void forceShutdown() {
    forceShutdown(true);
  }

  /**
   * 强制关闭所有推流拉流的连接
   *
   * @param allVe 是否离开所有VE
   */
  @ObjectiveCName("forceShutdownLeaveAllVe:")
  public void forceShutdown(boolean allVe) {
    // Unlike most methods this skips checkPeerState, so it also runs on an unconfigured, duplicate
    // or misnamed peer; only a null core stops it.
    if (core != null) {
      if (core.transcoder == null || !core.transcoder.hasStreaming()) {
        streamingActive = false;
      }
      core.forceShutdown(allVe);
    }
  }

  /**
   * 更改房间的推流策略
   *
   * @param strsrid          房间号
   * @param roomPushProfile  房间的默认推流策略
   * @param userPushProfiles 房间内各用户的推流策略
   */

  @ObjectiveCName("changePushProfileInternalWithRoomId:withRoomPushProfile:withUserPushProfiles:")
  public void changePushProfile(String strsrid, String roomPushProfile
      , List<UserPushProfile> userPushProfiles) {
    // One legacy command with push, play and play-stream modes all 2 plus the room and per-user
    // profiles; since push_mode is not 1, changeBehavior counts the batch as pushing. It is sent
    // with isNewCmd true and no merge or split info, and the user profile list is copied into a
    // new ArrayList.
    final LegacyCmdSpec.Builder cmdBuilder = LegacyCmdSpec.builder()
        .push_mode(2)
        .play_mode(2)
        .room_default_push_profile(roomPushProfile)
        .room_push_profiles(new ArrayList<>(userPushProfiles))
        .play_stream_mode(2);
    LegacyCmdSpec cmd = cmdBuilder.build();
    String strJson = jsonConverter.legacyCmdToJson(cmd);
    CmdSpec cmdSpec = CmdSpec.create(strsrid, strJson);
    changeBehavior(true, Collections.singletonList(cmdSpec));
  }

  /**
   * 调整4G使用限制，推流和所有拉流都会更新
   *
   * @param new4GMode 小于0为无效值
   */
  @ObjectiveCName("update4GUsageLimit:")
  public void update4GUsageLimit(int new4GMode) {
    if (checkPeerState("update4GUsageLimit") || checkCore("update4GUsageLimit")) {
      return;
    }
    // Zero is accepted; only negative modes are refused.
    if (new4GMode < 0) {
      logger.s(TAG, "update4GUsageLimit md is invalid " + new4GMode);
      return;
    }
    logger.s(TAG, "update4GUsageLimit " + new4GMode);
    // Stored in the core first, then applied to the live transcoder and to every current player.
    // Example: mode 3 becomes "?txmd=3" for the transcoder and "?rcvmd=3" for each player.
    core.set4GMode(new4GMode);
    if (core.transcoder != null) {
      core.transcoder.update4GUsageLimit("?txmd=" + new4GMode);
    }
    for (PeerPlayer peerPlayer : core.players.values()) {
      if (peerPlayer != null) {
        peerPlayer.update4GUsageLimit("?rcvmd=" + new4GMode);
      }
    }
  }

  /**
   * 查询自己推流的分数, 0~100; -1: peer 或 core 不可用 -2: 配置的延迟无效 -3: rid uid 不合法或没有 transcoder
   * -4: 未获取到推流状态
   */
  @ObjectiveCName("getStreamScoreWithRid:withUid:")
  public int getStreamScore(String rid, String uid) {
    if (checkPeerState("getStreamScore") || checkCore("getStreamScore")) {
      return -1;
    }
    logger.s(TAG, "getStreamScore rid " + rid + ", uid " + uid);
    // The three -3 cases are checked in order: uid must equal the core's uid, rid must be a joined
    // room, and a transcoder must exist.
    if (!TextUtils.equals(uid, core.uid)) {
      return -3;
    }
    if (!core.joinedRooms.contains(rid)) {
      return -3;
    }
    if (core.transcoder == null) {
      return -3;
    }
    List<TranscoderStatus> list = core.transcoder.getStatus();
    if (list.size() == 0) {
      logger.e(TAG, "getStreamScore but status is null");
      return -4;
    }
    if (list.get(0) == null) {
      logger.e(TAG, "getStreamScore but status is null");
      return -4;
    }
    // Only the first status entry is scored.
    int currentDelay = list.get(0).delayMs;
    int configuredDelay = core.targetDelay;
    if (configuredDelay <= 0) {
      logger.e(TAG, "getStreamScore but configuredDelay is error");
      return -2;
    }
    // Linear in delay with integer division: 100 at zero delay, 50 at the configured delay, 0 at
    // twice it, and beyond twice the score stays 0. Example: configured 200 ms and current 150 ms
    // give 50*150/200 = 37, so 63. The clamps only act on a negative current delay, which would
    // otherwise exceed 100.
    int score = 0;
    if (currentDelay <= 2 * configuredDelay) {
      score = (100 - 50 * currentDelay / configuredDelay);
    }
    if (score < 0) {
      score = 0;
    }
    if (score > 100) {
      score = 100;
    }
    logger.s(TAG,
        "getStreamScore currentDelay " + currentDelay + ", configuredDelay " + configuredDelay
            + ", score " + score);
    return score;
  }


  /**
   * 以参与者身份加入房间
   *
   * @param strsrid  房间号
   * @param turnpUrl turnp推流地址
   * @param pushUrl  CDN播放地址
   */
  @ObjectiveCName("joinAsParticipatorWithRoomId:withTurnpUrl:withCdnPlayUrl:")
  public void joinAsParticipator(String strsrid, String turnpUrl, String pushUrl) {
    logger.s(TAG,
        "joinAsParticipator roomId " + strsrid + ", turnpUrl " + turnpUrl + ", cdnPlayUrl "
            + pushUrl);
    // Clears any hook left by joinViewer, which installs one when caching is enabled.
    setPeerHook(null);
    LegacyCmdSpec cmd = LegacyCmdSpec.createJoinCmd(turnpUrl, pushUrl,
        true, true);
    changeBehavior(false,
        Collections.singletonList(CmdSpec.create(strsrid, jsonConverter.legacyCmdToJson(cmd))));
  }

  /**
   * 以观众身份加入房间
   *
   * @param strsrid        作为观众加入的房间号
   * @param playStreamMode 拉流模式
   * @param creatorUid     房间创立者uid
   * @param cdnPlayUrl     CDN播放url
   */
  @ObjectiveCName("joinAsViewerWithRoomId:withPlayStreamMode:withCreatorUid:withUrl:")
  public void joinAsViewer(String strsrid, int playStreamMode, String creatorUid, String cdnPlayUrl) {
    // Uses domain resolver type 0.
    joinAsViewer(strsrid, playStreamMode, creatorUid, cdnPlayUrl, 0);
    viewerRoomId = strsrid;
    viewerPlayStreamMode = playStreamMode;

  }

  @ObjectiveCName(
      "joinAsViewerWithRoomId:withPlayStreamMode:withCreatorUid:withUrl:withDomainResolver:")
  public void joinAsViewer(String strsrid, int playStreamMode, String creatorUid, String cdnPlayUrl,
      int domainResolverType) {
    // enableCache is derived from the play stream mode through LegacyCmdSpec.legacyEnableCache,
    // and SDK signaling is not connected.
    joinAsViewer(strsrid, playStreamMode, creatorUid, cdnPlayUrl, domainResolverType, LegacyCmdSpec.legacyEnableCache(playStreamMode), false);
  }

  @ObjectiveCName(
      "joinAsViewerWithRoomId:withPlayStreamMode:withCreatorUid:withUrl:withDomainResolver:enableCache:connectSig:")
  public void joinAsViewer(String strsrid, int playStreamMode, String creatorUid,
      String cdnPlayUrl, int domainResolverType, boolean enableCache, boolean connectSdkSig) {
    logger.s(TAG,
        "joinAsViewer roomId " + strsrid + ", playStreamMode "
            + playStreamMode + ", creatorUid " + creatorUid + ", url "
            + cdnPlayUrl + ", domainResolver " + domainResolverType + ", enableCache " + enableCache + ", connectSdkSig " + connectSdkSig);
    // The join runs later on core.executor, so the fields below are set before the task executes;
    // if the guards fail, runOnWorkerThread only logs and drops the task.
    runOnWorkerThread(
        () -> joinViewer(cdnPlayUrl, creatorUid, strsrid, playStreamMode, domainResolverType, enableCache, connectSdkSig)
    );
    viewerRoomId = strsrid;
    viewerPlayStreamMode = playStreamMode;

  }

  /**
   * Runs on the worker thread: preloads the CDN URL when one is given, installs or clears the peer
   * hook, sends the viewer command through changeBehavior, and, when asked, also sends the same
   * command to the core's SDK signaling.
   */
  private void joinViewer(String cdnPlayUrl, String creatorUid, String strsrid, int playStreamMode, int domainResolverType, boolean enableCache, boolean connectSdkSig) {
    if (!TextUtils.isEmpty(cdnPlayUrl)) {
      preloadBeforeViewerJoin(core.uid, creatorUid, strsrid, playStreamMode, cdnPlayUrl,
          domainResolverType, enableCache);
    }
    // With caching the hook answers false for joins and true for leaves; without caching no hook
    // is installed.
    setPeerHook(enableCache ? new PeerHook() {
      @Override
      public boolean onPeerJoined2(String rid, String uid) {
        return false;
      }

      @Override
      public boolean onPeerLeft2(String rid, String uid) {
        return true;
      }
    } : null);
    LegacyCmdSpec cmd = LegacyCmdSpec.createJoinAsViewerCmd(playStreamMode, enableCache);
    changeBehavior(false,
        Collections.singletonList(CmdSpec.create(strsrid, jsonConverter.legacyCmdToJson(cmd))));
    // The sdk signaling command is built from strsrid, the room this task joins, not from the
    // viewerRoomId field, which joinAsViewer assigns after this task is queued.
    if (connectSdkSig) {
      core.updateCmdSpecs(Collections.singletonList(CmdSpec.create(strsrid, jsonConverter.legacyCmdToJson(cmd))), extraParams);
    }
  }

  /**
   * Rebuilds the viewer command from the remembered room and mode, recomputing enableCache from
   * the mode. Before any joinAsViewer the room id is null and the mode 0. It skips the peer
   * guards.
   */
  public void viewerConnectSig() {
    logger.s(TAG, "viewerConnectSig");
    LegacyCmdSpec cmd = LegacyCmdSpec.createJoinAsViewerCmd(viewerPlayStreamMode, LegacyCmdSpec.legacyEnableCache(viewerPlayStreamMode));
    core.updateCmdSpecs(Collections.singletonList(CmdSpec.create(viewerRoomId, jsonConverter.legacyCmdToJson(cmd))), extraParams);
  }

  /**
   * Goes straight to core.stopSdkSignaling without the peer guards.
   */
  public void viewerDisconnectSig() {
    logger.s(TAG, "viewerDisconnectSig");
    core.stopSdkSignaling();
  }

  /**
   * 切换为观众
   *
   * @param strsrid        作为观众加入的房间号
   * @param playStreamMode 拉流模式
   * @param creatorUid     房间创立者uid
   * @param cdnPlayUrl     CDN播放url
   */
  @ObjectiveCName("changeToViewerWithRoomId:withPlayStreamMode:withCreatorUid:withUrl:")
  public void changeToViewer(String strsrid, int playStreamMode, String creatorUid, String cdnPlayUrl) {
    // Same as joinAsViewer with domain resolver 0.
    logger.s(TAG, "changeToViewer");
    changeToViewer(strsrid, playStreamMode, creatorUid, cdnPlayUrl, 0);
  }

  @ObjectiveCName(
      "changeToViewerWithRoomId:withPlayStreamMode:withCreatorUid:withUrl:withDomainResolver:")
  public void changeToViewer(String strsrid, int playStreamMode, String creatorUid, String cdnPlayUrl,
      int domainResolverType) {
    logger.s(TAG, "changeToViewer");
    joinAsViewer(strsrid, playStreamMode, creatorUid, cdnPlayUrl, domainResolverType);
  }

  /**
   * 切换为参与者
   *
   * @param strSrid  房间号
   * @param turnpUrl turnp推流地址
   * @param pushUrl  CDN播放地址
   */
  @ObjectiveCName("changeToParticipatorWithRoomId:withTurnpUrl:withCdnPlayUrl:")
  public void changeToParticipator(String strSrid, String turnpUrl, String pushUrl) {
    // Same as joinAsParticipator; the switch adds no steps of its own here.
    logger.s(TAG,
        "changeToViewer roomId " + strSrid + ", turnpUrl " + turnpUrl + ", cdnPlayUrl "
            + pushUrl);
    joinAsParticipator(strSrid, turnpUrl, pushUrl);
  }

  /**
   * 开播并同时PK，合屏到 currentRoom
   *
   * @param originRoom   原始房间
   * @param noOriginRoom 非原始房间
   * @param currentRoom  主房间
   * @param turnpUrl     turnp推流地址
   */
  @ObjectiveCName(
      "startLiveAndPKWithOriginRoom:withNonOriginRoom:withPrimaryRoom:withTurnpUrl:")
  public void startLiveAndPK(String originRoom, String noOriginRoom, String currentRoom, String turnpUrl) {
    // The origin room is joined with both join flags true, the non-origin room with both false,
    // and the merge info lists currentRoom first. otherRoom is the one that is not currentRoom:
    // origin A, non-origin B, current A gives B; current B gives A. If currentRoom matches
    // neither, otherRoom becomes originRoom.
    logger.s(TAG,
        "startLiveAndPK originRoom " + originRoom + ", nonOriginRoom " + noOriginRoom
            + ", primaryRoom " + currentRoom + ", turnpUrl " + turnpUrl);
    final String otherRoom = TextUtils.equals(currentRoom, originRoom) ? noOriginRoom : originRoom;
    final List<CmdSpec> cmds = new ArrayList<>();
    LegacyCmdSpec cmd = LegacyCmdSpec.createJoinCmd(turnpUrl, null, true, true);
    cmds.add(CmdSpec.create(originRoom, jsonConverter.legacyCmdToJson(cmd)));
    LegacyCmdSpec cmd2 = LegacyCmdSpec.createJoinCmd(turnpUrl, null, false,
        false);
    cmds.add(CmdSpec.create(noOriginRoom, jsonConverter.legacyCmdToJson(cmd2)));
    changeBehavior(
        false,
        cmds,
        jsonConverter.mergeInfoToJson(
            MergeInfoSpec.create(currentRoom, new ArrayList<>(Arrays.asList(currentRoom, otherRoom)))),
        null);
  }

  /**
   * 开播
   *
   * @param strRoomId 直播间号
   * @param turnpUrl  turnp 推流地址
   */
  public void startLive(String strRoomId, String turnpUrl) {
    // A single join command with both flags true and no second URL, sent with isNewCmd false.
    logger.s(TAG, "startLive roomId " + strRoomId + ", turnpUrl " + turnpUrl);
    final List<CmdSpec> cmds = new ArrayList<>();
    LegacyCmdSpec cmd = LegacyCmdSpec.createJoinCmd(turnpUrl, null, true, true);
    cmds.add(CmdSpec.create(strRoomId, jsonConverter.legacyCmdToJson(cmd)));
    changeBehavior(
        false,
        cmds);
  }

  /**
   * 开播后PK，合屏到 currentRoom
   *
   * @param originRoom   原始房间
   * @param noOriginRoom 非原始房间
   * @param currentRoom  主房间
   * @param turnpUrl     turnp推流地址
   */
  @ObjectiveCName(
       "startPKAfterLiveWithOriginRoom:withNonOriginRoom:withPrimaryRoom:withTurnpUrl:"
  )

  public void startPKAfterLive(String originRoom, String noOriginRoom, String currentRoom, String turnpUrl) {
    // Commands go to currentRoom and the other room, and the last join flag is true only for
    // whichever of them equals originRoom. Example: origin A, non-origin B, current B gives B
    // (false, false) and A (false, true), merged into B as [B, A]. Unlike startLiveAndPK, the
    // batch is sent with isNewCmd true.
    logger.s(TAG,
        "startPKAfterLive originRoom " + originRoom + ", nonOriginRoom " + noOriginRoom
            + ", primaryRoom " + currentRoom + ", turnpUrl " + turnpUrl);
    final String anchorRoom = TextUtils.equals(currentRoom, originRoom) ? noOriginRoom : originRoom;
    final List<CmdSpec> cmds = new ArrayList<>();
    LegacyCmdSpec cmd1 = LegacyCmdSpec.createJoinCmd(turnpUrl, null, false,
        TextUtils.equals(currentRoom, originRoom));
    cmds.add(CmdSpec.create(currentRoom, jsonConverter.legacyCmdToJson(cmd1)));
    LegacyCmdSpec cmd2 = LegacyCmdSpec.createJoinCmd(turnpUrl, null, false,
        TextUtils.equals(anchorRoom, originRoom));
    cmds.add(CmdSpec.create(anchorRoom, jsonConverter.legacyCmdToJson(cmd2)));

    changeBehavior(
        true,
        cmds,
        jsonConverter.mergeInfoToJson(
            MergeInfoSpec.create(currentRoom, new ArrayList<>(Arrays.asList(currentRoom, anchorRoom)))),
        null);
  }

  /**
   * 停止PK，继续直播
   *
   * @param originRoom    原始房间
   * @param nonOriginRoom 非原始房间，会离开该房间
   * @param currentRoom   主房间
   */
  @ObjectiveCName("stopPKKeepLiveWithOriginRoom:withNonOriginRoom:withPrimaryRoom:")
  public void stopPKKeepLive(String originRoom, String nonOriginRoom, String currentRoom) {
    // Only nonOriginRoom gets a command, a leave; the split info is built around currentRoom and
    // the other room, chosen as in startPKAfterLive. When currentRoom is the non-origin room, the
    // room being left is also the split's primary.
    logger.s(TAG,
        "stopPKKeepLive originRoom " + originRoom + ", nonOriginRoom " + nonOriginRoom
            + ", primaryRoom " + currentRoom);
    final String anchorRoom = TextUtils.equals(currentRoom, originRoom) ? nonOriginRoom : originRoom;
    final SplitInfoSpec splitInfoSpec = SplitInfoSpec
        .getDiscreteSplitInfo2(currentRoom, Arrays.asList(currentRoom, anchorRoom));
    String discreteSplitInfo = jsonConverter.splitInfoToJson(splitInfoSpec);
    changeBehavior(
        true,
        Collections.singletonList(CmdSpec.create(nonOriginRoom,jsonConverter.legacyCmdToJson(LegacyCmdSpec.createLeaveCmd()))),
        null,
        discreteSplitInfo);
  }


  /**
   * 以观众身份观看直播
   *
   * @param strSrid        作为观众加入的房间号
   * @param playStreamMode 拉流模式
   * @param creatorUid     房间创立者uid
   * @param cdnPlayUrl     CDN播放url
   */
  @ObjectiveCName("startWatch:withPlayStreamMode:withCreatorUid:withUrl:")
  public void startWatch(String strSrid, int playStreamMode, String creatorUid, String cdnPlayUrl) {
    // Same as joinAsViewer with domain resolver 0.
    logger.s(TAG, "startWatch");
    joinAsViewer(strSrid, playStreamMode, creatorUid, cdnPlayUrl, 0);
  }

  @ObjectiveCName("startWatch:withPlayStreamMode:withCreatorUid:withUrl:withDomainResolver:")
  public void startWatch(String strSrid, int playStreamMode, String creatorUid, String cdnPlayUrl,
      int domainResolver) {
    logger.s(TAG, "startWatch");
    joinAsViewer(strSrid, playStreamMode, creatorUid, cdnPlayUrl, domainResolver);

  }

  @ObjectiveCName("changeRoom:withPlayStreamMode:withCreatorUid:withUrl:")
  public void changeRoom(String strSrid, int playStreamMode, String creatorUid, String cdnPlayUrl) {
    // Same as startWatch; no separate leave of a previous room is sent here.
    logger.s(TAG, "changRoom");
    startWatch(strSrid, playStreamMode, creatorUid, cdnPlayUrl, 0);
  }

  @ObjectiveCName("changeRoom:withPlayStreamMode:withCreatorUid:withUrl:withDomainResolver:")
  public void changeRoom(String strSrid, int playStreamMode, String creatorUid, String cdnPlayUrl,
      int domainResolver) {
    logger.s(TAG, "changRoom");
    startWatch(strSrid, playStreamMode, creatorUid, cdnPlayUrl, domainResolver);
  }

  public void refresh() {
    if (checkPeerState("refresh") || checkCore("refresh")) {
      return;
    }
    core.refreshBehavior(false, 0);
  }


  @ObjectiveCName("getFunctionSeqWithCallback:")
  public void getFunctionSeq(RsCallback<Long> callback) {
    if (checkPeerState("getFunctionSeq") || checkCore("getFunctionSeq")) {
      return;
    }
    core.getFunctionSeq(callback);
  }


  /**
   * An immutable empty list when the guards fail, otherwise the window allocator's present
   * windows.
   */
  @ObjectiveCName("getUsedUserWindowsInternal")
  public List<UserWindow> getUsedUserWindows() {
    if (checkPeerState("getUsedUserWindows") || checkCore("getUsedUserWindows")) {
      return Collections.emptyList();
    }
    return core.windowAllocator.getPresentWindows();
  }

  /**
   * Replaces the allocator's windows only while layoutType is 1; other layouts log and return.
   */
  @ObjectiveCName("resetUserWindowsInternal:")
  public void resetUserWindows(List<UserWindow> userWindows) {
    if (checkPeerState("resetUserWindows") || checkCore("resetUserWindows")) {
      return;
    }
    // 1: SDK layout
    if (layoutType != 1) {
      logger.e(TAG, "resetUserWindows but layout type is not sdk");
      return;
    }
    core.windowAllocator.setWindows(userWindows);
  }

  /**
   * Two hops: guards and log on the caller, then core.executor, which blocks in runOnUiThreadSync
   * while the transcoder factory changes the layout on the UI thread.
   */
  @ObjectiveCName("doChangeLayoutType:windows:onFinish:")
  protected void doChangeLayoutType(int newLayoutType, List<UserWindow> windows,
      Runnable onFinish) {
    if (checkPeerState("doChangeLayoutType") || checkCore("doChangeLayoutType")) {
      return;
    }
    logger.s(TAG,
        "doChangeLayoutType " + LogUtil.layoutType(newLayoutType) + " " + windows);
    runOnWorkerThread(() -> dispatchLayoutChange(newLayoutType, windows, onFinish));
  }

  private void dispatchLayoutChange(int newLayoutType, List<UserWindow> windows, Runnable onFinish) {
    callbackExecutor.runOnUiThreadSync(() -> applyLayout(newLayoutType, windows, onFinish));
  }

  /**
   * The current players are handed to the factory; in the completion callback layoutType is
   * refreshed from the factory before onFinish runs, so onFinish must not be null.
   */
  private void applyLayout(int newLayoutType, List<UserWindow> windows, Runnable onFinish) {
    core.transcoderFactory
        .changeLayoutType(newLayoutType, windows, core.players.values(), new Runnable() {
          @Override
          public void run() {
            layoutType = core.transcoderFactory.getLayoutType();
            onFinish.run();
          }
        });
  }

  /**
   * Overwrites the cached value without telling the transcoder factory; resetUserWindows relies on
   * this value.
   */
  @ObjectiveCName("setLayoutType:")
  protected void setLayoutType(int newLayoutType) {
    layoutType = newLayoutType;
  }

  /**
   * Targets the window that has no VE name.
   */
  @ObjectiveCName("toggleFullscreen:")
  public void toggleFullscreen(String strRid) {
    toggleFullscreen(strRid, null);
  }

  @ObjectiveCName("toggleFullscreen:andVeName:")
  public void toggleFullscreen(String strRid, String veName) {
    if (checkPeerState("toggleFullscreen") || checkCore("toggleFullscreen")) {
      return;
    }
    logger.s(TAG, "toggleFullscreen " + strRid + " " + veName);
    // An empty room id is ignored after logging.
    if (TextUtils.isEmpty(strRid)) {
      return;
    }
    // A window already fullscreen stays; otherwise the transcoder factory toggles it.
    if (core.windowAllocator.isFullscreen(strRid, veName)) {
      return;
    }
    core.transcoderFactory
        .toggleFullscreen(core.windowAllocator, getUid(), core.veName, strRid, veName);
  }

  /**
   * 修改 axMode
   *
   * @param axMode           axMode
   * @param recvSelfVeAxMode 接收自己其他VE的 axMode
   * @param rid              房间号
   */
  @ObjectiveCName("changeAxModeWithAxMode:withRecvSelfVeAxMode:withRid:")
  public void changeAxMode(int axMode, int recvSelfVeAxMode, String rid) {
    // The commands come from LegacyCmdSpec.createChangeAxModeCmds for the room and both modes, and
    // are sent with isNewCmd true.
    logger.s(TAG, "changeAxMode " + LogUtil.axMode(axMode)
        + ", recvSelfVeAxMode " + LogUtil.axMode(recvSelfVeAxMode));
    changeBehavior(true,
        LegacyCmdSpec.createChangeAxModeCmds(
            rid, axMode, recvSelfVeAxMode, jsonConverter));
  }

  /**
   * Only codes that ErrorReporter.isFatalError accepts count as errors.
   */
  @ObjectiveCName("isError:")
  public boolean isError(int errorCode) {
    return ErrorReporter.isFatalError(errorCode);
  }

  /**
   * Goes straight to serviceHub, without the peer guards.
   */
  @Deprecated
  @ObjectiveCName("setNetworkChangeCallback:")
  public void setNetworkChangeCallback(NetworkChangeCallback callback) {
    serviceHub.setNetworkChangeCallback(callback);
  }

  /**
   * 准备伴奏的音频素材
   */
  @ObjectiveCName("prepareMusicSource:")
  public void prepareMusicSource(String strSourcePath) {
    if (checkPeerState("prepareMusicSource") || checkCore("prepareMusicSource")) {
      return;
    }
    // Preparing, starting, stopping, the callback and the progress interval go through
    // core.mixMusicManager; pause, resume, volumes, echo and streaming toggles go to
    // core.transcoder. Each group logs and returns when its target is null.
    if (core.mixMusicManager == null) {
      logger.e(TAG, "prepareMusicSource but MixerManager is null");
      return;
    }
    core.mixMusicManager.prepareMusicSource(strSourcePath);
  }

  /**
   * 开始混音伴奏
   *
   * @param nLoopMode    混音类型
   * @param nStartPos    延迟时间
   * @param mixMusicSpec 伴奏配置
   * @param mcc          节拍器配置
   */
  @ObjectiveCName("startMixerWithMixType:withDelayTime:withMixMusicConfig:withMetronomeChannelConfig:")
  public void startMixer(int nLoopMode, int nStartPos, MixMusicConfigSpec mixMusicSpec,
      MetronomeChannelConfigSpec mcc) {
    if (checkPeerState("startMixer") || checkCore("startMixer")) {
      return;
    }
    if (core.mixMusicManager == null) {
      logger.e(TAG, "startMixer but MixerManager is null");
      return;
    }
    // Both configs reach startMixer2 unchanged.
    core.mixMusicManager.startMixer2(nLoopMode, nStartPos, mixMusicSpec, mcc);
  }

  /**
   * 停止混音伴奏
   */
  @ObjectiveCName("stopMixer:")
  public void stopMixer(boolean bAudioDirectlySent) {
    if (checkPeerState("stopMixer") || checkCore("stopMixer")) {
      return;
    }
    if (core.mixMusicManager == null) {
      logger.e(TAG, "stopMixer but MixerManager is null");
      return;
    }
    core.mixMusicManager.stopMixer2(bAudioDirectlySent);
  }

  /**
   * 暂停混音
   */
  public void pauseMixer() {
    if (checkPeerState("pauseMixer") || checkCore("pauseMixer")) {
      return;
    }
    logger.s(TAG, "pauseMixer");
    if (core.transcoder == null) {
      logger.e(TAG, "pauseMixer but transcoder is null");
      return;
    }
    core.transcoder.pauseMixer();
  }

  /**
   * 恢复混音
   */
  public void resumeMixer() {
    if (checkPeerState("resumeMixer") || checkCore("resumeMixer")) {
      return;
    }
    logger.s(TAG, "resumeMixer");
    if (core.transcoder == null) {
      logger.e(TAG, "resumeMixer but transcoder is null");
      return;
    }
    core.transcoder.resumeMixer();
  }

  /**
   * Package-private; pauses the mixer source of the given type, whereas pauseMixer takes no type.
   */
  @ObjectiveCName("pauseMixerSsrc:")
  void pauseMixerSsrc(int type) {
    if (checkPeerState("pauseMixerSsrc") || checkCore("pauseMixerSsrc")) {
      return;
    }
    logger.s(TAG, "pauseMixerSsrc " + type);
    if (core.transcoder == null) {
      logger.e(TAG, "pauseMixerSsrc but transcoder is null");
      return;
    }
    core.transcoder.pauseMixerSsrc(type);
  }

  @ObjectiveCName("resumeMixerSsrc:")
  void resumeMixerSsrc(int type) {
    if (checkPeerState("resumeMixerSsrc") || checkCore("resumeMixerSsrc")) {
      return;
    }
    logger.s(TAG, "resumeMixerSsrc " + type);
    if (core.transcoder == null) {
      logger.e(TAG, "resumeMixerSsrc but transcoder is null");
      return;
    }
    core.transcoder.resumeMixerSsrc(type);
  }

  /**
   * The caller's callback is wrapped in UiMemSafeMixerCallback with the UI runner and logger
   * before it is registered.
   */
  @Deprecated
  @ObjectiveCName("setMixerCallback:")
  public void setMixerCallback(PIiRoomShared.MixerCallback mixerCallback) {
    if (checkPeerState("setMixerCallback") || checkCore("setMixerCallback")) {
      return;
    }
    if (core.mixMusicManager == null) {
      logger.e(TAG, "setMixerCallback but MixerManager is null");
      return;
    }
    core.mixMusicManager.setMixerCallback(new UiMemSafeMixerCallback(callbackExecutor, mixerCallback, logger));
  }

  /**
   * 设置混音进度回调的间隔
   */
  @ObjectiveCName("setProcessCallbackInterval:")
  public void setMixerProgressCallbackInterval(int time) {
    if (checkPeerState("setMixerProgressCallbackInterval") ||
        checkCore("setMixerProgressCallbackInterval")) {
      return;
    }
    if (core.mixMusicManager == null) {
      logger.e(TAG, "setMixerProgressCallbackInterval but MixerManager is null");
      return;
    }
    core.mixMusicManager.setProgressInterval(time);
  }

  @ObjectiveCName("toggleMixerMicEcho:")
  public void toggleMixerMicEcho(boolean enable) {
    if (checkPeerState("toggleMixerMicEcho") || checkCore("toggleMixerMicEcho")) {
      return;
    }
    logger.s(TAG, "toggleMixerMicEcho " + enable);
    if (core.transcoder == null) {
      logger.e(TAG, "toggleMixerMicEcho but transcoder is null");
      return;
    }
    core.transcoder.toggleMixerMicEcho(enable);
  }

  /**
   * Two values only; the four-argument form sets playback and streaming channels separately.
   */
  @ObjectiveCName("setMixerMusicVolumeWithLeftVolume:withRightVolume:")
  public void setMixerMusicVolume(int leftVolume, int rightVolume) {
    if (checkPeerState("setMixerMusicVolume") || checkCore("setMixerMusicVolume")) {
      return;
    }
    logger.s(TAG, "setMixerMusicVolume volumeLeft " + leftVolume
        + ", volumeRight " + rightVolume);
    if (core.transcoder == null) {
      logger.e(TAG, "setMixerMusicVolume but transcoder is null");
      return;
    }
    core.transcoder.setMixerMusicVolume(leftVolume, rightVolume);
  }

  @ObjectiveCName("toggleMixerMusicStreaming:")
  public void toggleMixerMusicStreaming(boolean enabled) {
    if (checkPeerState("toggleMixerMusicStreaming") || checkCore("toggleMixerMusicStreaming")) {
      return;
    }
    logger.s(TAG, "toggleMixerMusicStreaming " + enabled);
    if (core.transcoder == null) {
      logger.e(TAG, "toggleMixerMusicStreaming but transcoder is null");
      return;
    }
    core.transcoder.toggleMixerMusicStreaming(enabled);
  }

  @ObjectiveCName("setMixerMetronomeVolume:")
  public void setMixerMetronomeVolume(int volume) {
    if (checkPeerState("setMixerMetronomeVolume") || checkCore("setMixerMetronomeVolume")) {
      return;
    }
    logger.s(TAG, "setMixerMetronomeVolume " + volume);
    if (core.transcoder == null) {
      logger.e(TAG, "setMixerMetronomeVolume but transcoder is null");
      return;
    }
    core.transcoder.setMixerMetronomeVolume(volume);
  }


  @ObjectiveCName("toggleMixerMetronomeStreaming:")
  public void toggleMixerMetronomeStreaming(boolean enabled) {
    if (checkPeerState("toggleMixerMetronomeStreaming") || checkCore("toggleMixerMetronomeStreaming")) {
      return;
    }
    logger.s(TAG, "toggleMixerMetronomeStreaming " + enabled);
    if (core.transcoder == null) {
      logger.e(TAG, "toggleMixerMetronomeStreaming but transcoder is null");
      return;
    }
    core.transcoder.toggleMixerMetronomeStreaming(enabled);
  }

  /**
   * 设置Mic的音量
   * @param playbackVolume 回放音量
   * @param micVolume 推流音量
   */
  @ObjectiveCName("setMicVolumePlayback:streaming:")
  public void setMicVolume(int playbackVolume, int micVolume) {
    // Queued on core.executor; applyMicVolume receives the values as (micVolume, playbackVolume),
    // the reverse of this method's order.
    if (checkPeerState("setMicVolume") || checkCore("setMicVolume")) {
      return;
    }
    logger.s(TAG, "setMicVolume playback " + playbackVolume
        + ", streaming " + micVolume);
    core.executor.execute(() -> applyMicVolume(micVolume, playbackVolume));
  }

  /**
   * A null transcoder is logged but the steps still run: the self mic state changes with the
   * streaming volume, and only when that returns true are both levels stored through
   * setMicVolumeLevels.
   */
  private void applyMicVolume(int micVolume, int playbackVolume) {
    logger.s(TAG, "setMicVolume start");
    if (core.transcoder == null) {
      logger.e(TAG, "setMicVolume but transcoder is null");
    }
    boolean isMute = core.changeSelfMicState(micVolume);
    if(isMute){
      core.setMicVolumeLevels(playbackVolume, micVolume);
    }
    logger.s(TAG, "setMicVolume finish");
  }
  /**
   * 设置伴奏音量
   * @param leftVolume 回放左声道音量
   * @param rightVolume 回放右声道音量
   * @param PubLeftVolume 推流左声道音量
   * @param PubRight 推流右声道音量
   */
  @ObjectiveCName("setMixerMusicVolumeWithPlaybackLeft:withPlaybackRight:withStreamingLeft:withStreamingRight:")
  public void setMixerMusicVolume(int leftVolume, int rightVolume, int PubLeftVolume, int PubRight) {
    // Playback and streaming channels are passed to the transcoder in one call on the caller's
    // thread.
    if (checkPeerState("setMixerMusicVolume") || checkCore("setMixerMusicVolume")) {
      return;
    }
    logger.s(TAG, "setMixerMusicVolume playbackLeft " + leftVolume
        + ", playbackRight " + rightVolume + ", streamingLeft " + PubLeftVolume
        + ", streamingRight " + PubRight);
    if (core.transcoder == null) {
      logger.e(TAG, "setMixerMusicVolume but transcoder is null");
      return;
    }
    core.transcoder.setMixerMusicVolume(leftVolume, rightVolume, PubLeftVolume, PubRight);
  }

  /**
   * All three overrides reach core.updateUidParams synchronously on the calling thread.
   */
  @ObjectiveCName("setUrlParamsOverrideWithPushUrlParamsOverride:encUrlParamsOverride:linkUrlParamsOverride:")
  public void setUrlParamsOverride(String pushUrlParamsOverride, String encUrlParamsOverride,
      String linkUrlParamsOverride) {
    if (checkPeerState("setUrlParamsOverride") || checkCore("setUrlParamsOverride")) {
      return;
    }
    core.updateUidParams(pushUrlParamsOverride, encUrlParamsOverride, linkUrlParamsOverride);
  }

  /**
   * The function-state manager is checked here, but the change runs later on core.executor, which
   * reads core.functionStateManager again.
   */
  @ObjectiveCName("changeExternalState:")
  public void changeExternalState(String state) {
    if (checkPeerState("changeExternalState") || checkCore("changeExternalState")) {
      return;
    }
    if (core.functionStateManager == null) {
      logger.e(TAG, "changeExternalState but mFunctionStateManger is null");
      return;
    }
    core.executor.execute(() -> applyExternalState(state));
  }

  private void applyExternalState(String state) {
    core.functionStateManager.changeExternalState(state);
  }

  /**
   * Same flow as changeExternalState, for the local user's own state.
   */
  @ObjectiveCName("changeSelfExternalState:")
  public void changeSelfExternalState(String state) {
    if (checkPeerState("changeSelfExternalState") || checkCore("changeSelfExternalState")) {
      return;
    }
    if (core.functionStateManager == null) {
      logger.e(TAG, "changeSelfExternalState but mFunctionStateManger is null");
      return;
    }
    core.executor.execute(() -> applySelfExternalState(state));
  }

  private void applySelfExternalState(String state) {
    core.functionStateManager.changeSelfExternalState(state);
  }

  /**
   * The caller's list is queued as is, not copied.
   */
  @ObjectiveCName("controlAllMicsWithDefaultMicVolume:withDefaultSelfControl:withMicStates:")
  public void controlAllMics(int defaultMicVolume, boolean defaultSelfControl, List<MicState> micStates) {
    if (checkPeerState("controlAllMics") || checkCore("controlAllMics")) {
      return;
    }
    if (core.functionStateManager == null) {
      logger.e(TAG, "controlAllMics but mFunctionStateManger is null");
      return;
    }
    logger.s(TAG, "changeSelfMicState defaultMicVolume " + defaultMicVolume
        + ", defaultSelfControl " + defaultSelfControl + ", micStates " + micStates);
    core.executor.execute(() -> applyMicStates(defaultMicVolume, defaultSelfControl, micStates));
  }


  private void applyMicStates(int defaultMicVolume, boolean defaultSelfControl, List micStates) {
    core.functionStateManager.changeMicControlState(defaultMicVolume, defaultSelfControl, micStates);
  }

  /**
   * Other users' states are copied from the core, then the local user's state is built from core
   * uid, veName, micSelfControl and micVolume and added last, so a call that passes the guards
   * returns at least that one entry.
   */
  public List<MicState> getAllMicState() {
    if (checkPeerState("getAllMicState") || checkCore("getAllMicState")) {
      return Collections.emptyList();
    }
    List states = new ArrayList(core.othersMicStates.values());
    MicState state = MicState.builder().user(User.create(core.uid, core.veName))
        .selfControl(core.micSelfControl).micVolume(core.micVolume).build();
    states.add(state);
    return states;
  }

  /**
   * Defaults to not writing SEI.
   */
  @ObjectiveCName("broadcastEventToPlayerWithRid:andContent:")
  public void broadcastEventToPlayer(String strSrid, String content) {
    broadcastEventToPlayer(strSrid, content, false);
  }

  /**
   * 广播消息给拉流端
   *
   * @param strsrid    房间号
   * @param content    消息内容
   * @param writeToSei 是否写入SEI
   */
  @ObjectiveCName("broadcastEventToPlayerWithRid:andContent:writeToSei:")
  public void broadcastEventToPlayer(String strsrid, String content, boolean writeToSei) {
    if (checkPeerState("broadcastEventToPlayer") || checkCore("broadcastEventToPlayer")) {
      return;
    }
    if (core.transcoder == null) {
      logger.e(TAG, "broadcastEventToPlayer but transcoder is null");
      return;
    }
    // Event type 36 when writing to SEI, 38 otherwise; onReceiveEventFromPusher maps 36 to the
    // event's msg and 38 to its iroom_data. The transcoder check only gates sending; the key comes
    // from core.findPushKeyBySrid.
    core.sendIaEvent(core.findPushKeyBySrid(strsrid), writeToSei ? 36 : 38, content);
  }

  /**
   * 发送消息到推流端
   *
   * @param strsrid 房间号
   * @param dstUid  目标uid
   * @param dstVe   目标VE
   * @param content 消息内容
   */
  @ObjectiveCName("sendEventToPusherWithRid:withUid:withVeName:withData:")
  public int sendEventToPusher(String strsrid, String dstUid, String dstVe, String content) {
    // Returns -1 when the guards fail or no player matches the room, uid and VE; otherwise the
    // value of the player's sendZoomString.
    if (checkPeerState("sendEventToPusher") || checkCore("sendEventToPusher")) {
      return -1;
    }
    logger.e(TAG, "sendEventToPusher " + strsrid + " " + dstUid + " " + dstVe + " " + content);
    PeerPlayer peerPlayer = core.findPlayer(strsrid, dstUid, dstVe);
    if (peerPlayer == null) {
      logger.e(TAG, "sendZoomString but player is null");
      return -1;
    }
    return peerPlayer.sendZoomString(content);
  }


  /**
   * The signaling client is read on the worker thread, so a client created between this call and
   * the task still sends; the message type is "SIG_MSG_APP".
   */
  @ObjectiveCName("sendAppMessageWithReceiverUid:withReceiverVeName:withData:withRoomId:")
  public void sendAppMessage(String receiverUid, String receiverVeName, String data, String roomId) {
    if (checkPeerState("sendAppMessage") || checkCore("sendAppMessage")) {
      return;
    }
    core.executor.execute(() -> applyAppMessage(receiverUid, receiverVeName, data, roomId));
  }

  private void applyAppMessage(String receiverUid, String receiverVeName, String data, String roomId) {
    if (core.sdkSignaling == null) {
      logger.s(TAG, "sendAppMessage but sigClient is null");
      return;
    }
    core.sdkSignaling.sendMessage("SIG_MSG_APP", receiverUid, receiverVeName, data, roomId);
  }

  /**
   * 添加同步事件
   *
   * @param pzvt 事件触发的 pzvt
   * @param data 事件内容
   * @return 任务 id，失败时为 -1
   */
  @ObjectiveCName("addSynchronousEvent:data:")
  public int addSynchronousEvent(long pzvt, String data) {
    // Needs a push target and a nonzero pzvt from refreshPzvt(0). It then sends event 1001 with
    // pzvt and data on that push key, so receiving players schedule the same task in
    // onReceiveEventFromPusher, and schedules the task locally with timerCallback. The returned id
    // is the local one that cancelSynchronousEvent expects.
    if (checkPeerState("addSynchronousEvent") || checkCore("addSynchronousEvent")) {
      return -1;
    }
    logger.s(TAG,
        "addSynchronousEvent@" + core.liveApi.getPzvt() + ": " + pzvt + " " + data);
    PushTargetSpec pushTarget = getAnyPushTarget();
    if (pushTarget == null) {
      logger.e(TAG, "addSynchronousEvent fail, not streaming");
      return -1;
    }
    if (core.refreshPzvt(0) == 0) {
      logger.e(TAG, "addSynchronousEvent fail, pzvt unavailable");
      return -1;
    }
    AddSynchronousEventData eventData = AddSynchronousEventData.create(pzvt, data);
    core.sendIaEvent(pushTarget.getKeySafely(), 1001,
        jsonConverter.addSynchronousEventDataToJson(eventData));
    return core.liveApi.psAddTask(timerCallback, pzvt, data);
  }

  /**
   * 取消同步事件
   *
   * @param taskId 调用addSynchronousEvent时的返回值
   */
  @ObjectiveCName("cancelSynchronousEvent:")
  public void cancelSynchronousEvent(int taskId) {
    // Sends event 1002 with the task id so receivers remove their task with that id, then removes
    // the local one. A push target is needed, a valid pzvt is not.
    if (checkPeerState("addSynchronousEvent") || checkCore("addSynchronousEvent")) {
      return;
    }
    logger.s(TAG, "cancelSynchronousEvent@" + core.liveApi.getPzvt() + " " + taskId);
    PushTargetSpec pushTarget = getAnyPushTarget();
    if (pushTarget == null) {
      logger.e(TAG, "cancelSynchronousEvent fail, not streaming");
      return;
    }
    CancelSynchronousEventData eventData = CancelSynchronousEventData.create(taskId);
    core.sendIaEvent(pushTarget.getKeySafely(), 1002,
        jsonConverter.cancelSynchronousEventDataToJson(eventData));
    core.liveApi.psRemoveTask(taskId);
  }

  /**
   * 切换相机
   */
  @ObjectiveCName("switchCamera:")
  public void switchCamera(int cameraFacing) {
    if (checkPeerState("switchCamera") || checkCore("switchCamera")) {
      return;
    }
    if (core.transcoder != null) {
      core.transcoder.switchCamera(cameraFacing);
    } else {
      logger.e(TAG, "switchCamera but transcoder is null");
    }
  }

  /**
   * 切换手电筒
   *
   * @param enable 是否打开
   */
  @ObjectiveCName("toggleTorch:")
  public void toggleTorch(boolean enable) {
    if (checkPeerState("toggleTorch") || checkCore("torchOn")) {
      return;
    }
    if (core.transcoder != null) {
      core.transcoder.toggleTorch(enable);
    } else {
      logger.e(TAG, "toggleTorch but transcoder is null");
    }
  }

  /**
   * 静音控制
   *
   * @param muted   是否静音
   * @param bitrate 码率
   */
  @Deprecated
  @ObjectiveCName("toggleMute:withBitrate:")
  public void toggleMute(boolean muted, int bitrate) {
    // Only checkPeerState guards this path; it goes straight to serviceHub.
    if (checkPeerState("toggleMute")) {
      return;
    }
    serviceHub.toggleMute(muted, bitrate);
  }

  /**
   * Empty list when the guards fail or no transcoder exists.
   */
  @ObjectiveCName("getPslIdsInternal")
  public List<Integer> getPslIds() {
    if (checkPeerState("updatePushConfig") || checkCore("getPslIds")) {
      return Collections.emptyList();
    }
    if (core.transcoder == null) {
      return Collections.emptyList();
    }
    return core.transcoder.getPslIds();
  }

  /**
   * Routes the zoom through the function-state manager on the executor, whereas setZoomRatio calls
   * the transcoder directly on the caller's thread.
   */
  @ObjectiveCName("changeZoomRatio:")
  public void changeZoomRatio(float levelIndex) {
    if (checkPeerState("setZoomRatio") || checkCore("setZoomRatio")) {
      return;
    }
    logger.s(TAG, "setZoomRatio" + levelIndex);
    if (core.functionStateManager == null) {
      logger.e(TAG, "setZoomRatio but transcoder is null");
      return;
    }
    core.executor.execute(() -> applyZoomRatio(levelIndex));
  }

  private void applyZoomRatio(float levelIndex) {
    core.functionStateManager.changeCameraZoomState(levelIndex);
  }

  /**
   * 获得camera最大的缩放值
   */
  public float getMaxZoomRatio() {
    // -1 both for failed guards and for a null transcoder.
    if (checkPeerState("getMaxZoomRatio") || checkCore("getMaxZoomRatio")) {
      return -1;
    }
    if (core.transcoder == null) {
      logger.e(TAG, "getMaxZoomRatio but transcoder is null");
      return -1;
    }
    return core.transcoder.getMaxZoomRatio();
  }

  @ObjectiveCName("setZoomRatio:")
  public void setZoomRatio(float levelIndex) {
    if (checkPeerState("setZoomRatio") || checkCore("setZoomRatio")) {
      return;
    }
    logger.s(TAG, "setZoomRatio" + levelIndex);
    if (core.transcoder == null) {
      logger.e(TAG, "setZoomRatio but transcoder is null");
      return;
    }
    core.transcoder.setZoomRatio(levelIndex);
  }

  @Deprecated
  @ObjectiveCName("setPushStatusChangeCallback:")
  public void setPushStatusChangeCallback(PushStatusChangeCallback callback) {
    if (checkPeerState("setPushStatusChangeCallback") ||
        checkCore("setPushStatusChangeCallback")) {
      return;
    }
    core.setPushStatusCallback(callback);
  }


  /**
   * Also false when the guards fail or no transcoder exists, so false alone does not show AEC is
   * off.
   */
  public boolean getAecStatus() {
    if (checkPeerState("getAecStatus") || checkCore("getAecStatus")) {
      return false;
    }
    if (core.transcoder != null) {
      return core.transcoder.getToggleAecStatus();
    } else {
      logger.e(TAG, "getAecStatus but transcoder is null");
      return false;
    }
  }

  /**
   * Looks the player up without a VE name.
   */
  @ObjectiveCName("getPlayerInternal:withUid:")
  public PeerPlayer getPlayerInternal(String strsrid, String uid) {
    return getPlayerInternal(strsrid, uid, null);

  }

  @ObjectiveCName("getPlayerInternal:withUid:withVeName:")
  public PeerPlayer getPlayerInternal(String strsrid, String uid, String veName) {
    if (checkPeerState("getPlayerInternal") || checkCore("getPlayerInternal")) {
      return null;
    }
    return core.findPlayer(strsrid, uid, veName);
  }

  /**
   * Unguarded snapshot of the keys in serviceHub.getPlayersByUid.
   */
  @ObjectiveCName("getAllPlayersInternal")
  public List<String> getAllPlayers() {
    return new ArrayList<>(serviceHub.getPlayersByUid().keySet());
  }

  @ObjectiveCName("getAllPlayers2Internal")
  public List<User> getAllPlayers2() {
    return new ArrayList<>(serviceHub.getPlayersByUser().keySet());
  }

  /**
   * 获得某一路拉流的Url
   */
  @ObjectiveCName("getPlayUrlInternalWithRid:withUid:withVeName:")
  public List<String> getPlayUrl(String strsrid, String uid, String veName) {
    // Each missing step (player, target, URL list) gives the same empty list; the URLs are copied,
    // so changing the result leaves the target's list alone.
    List<String> ret = new ArrayList<>();
    if (checkPeerState("getPlayUrl") || checkCore("getPlayUrl")) {
      return ret;
    }
    PeerPlayer peerPlayer = core.findPlayer(strsrid, uid, veName);
    if (peerPlayer == null) {
      return ret;
    }
    PlayTargetSpec playTarget = peerPlayer.getPlayTarget();
    if (playTarget == null) {
      return ret;
    }
    List<String> url = playTarget.url();
    if (url == null) {
      return ret;
    }
    ret.addAll(url);
    return ret;
  }

  /**
   * 获得房间内所有拉流的Url
   *
   * @return uid-ve-url
   */
  @ObjectiveCName("getAllPlayUrlInternal:")
  public Map<String, Map<String, List<String>>> getAllPlayUrl(String strroomId) {
    // Builds uid to VE to URLs for players whose target srid equals the room; a null VE name
    // becomes "", and two players with the same uid and VE keep only the later-iterated URLs.
    // Example: players (r1, u1, null), (r1, u1, "b") and (r2, u2, "a") queried for r1 give {u1:
    // {"": urls, "b": urls}}. The URL lists are the targets' own.
    logger.s(TAG, "getAllPlayUrl " + strroomId);
    Map<String, Map<String, List<String>>> ret = new HashMap<>();
    if (checkPeerState("getAllPlayUrl") || checkCore("getAllPlayUrl")) {
      return ret;
    }
    for (PeerPlayer peerPlayer : core.players.values()) {
      PlayTargetSpec playTarget = peerPlayer.getPlayTarget();
      if (!TextUtils.equals(playTarget.srid(), strroomId)) {
        continue;
      }
      String uid = playTarget.from_uid();
      Map<String, List<String>> uidVeUrls = ret.get(uid);
      if (uidVeUrls == null) {
        uidVeUrls = new HashMap<>();
        ret.put(uid, uidVeUrls);
      }
      String ve = playTarget.ve_name();
      if (ve == null) {
        ve = "";
      }
      uidVeUrls.put(ve, playTarget.url());
    }
    logger.s(TAG, "getAllPlayUrl result " + ret);
    return ret;
  }

  /**
   * Calls core.kickout with false and no VE or request id, whereas kickout2 passes true and first
   * updates the srid list.
   */
  @ObjectiveCName("removePlayerManually2:uid:")
  public void removePlayerManually2(String strsrid, String uid) {
    if (checkPeerState("removePlayerManually2") || checkCore("removePlayerManually2")) {
      return;
    }
    core.kickout(strsrid, uid, null, false, null);
  }

  /**
   * 切换指定拉流的VeName
   */
  @ObjectiveCName("changeVeWithRid:withUid:withNewVeName:")
  public void changeVe(String strsrid, String uid, String veName) {
    // The log runs before the guards; the player is found without a VE name and then renamed.
    logger.s(TAG, "changeVe " + strsrid + " " + uid + " " + veName);
    if (checkPeerState("changeVe") || checkCore("changeVe")) {
      return;
    }
    PeerPlayer playerInternal = getPlayerInternal(strsrid, uid);
    if (playerInternal == null) {
      logger.e(TAG, "changeVe but player is null");
      return;
    }
    playerInternal.changeVe(veName);
  }

  /**
   * Only checks the core, so it also works on unconfigured or flagged peers; the slot and tcs-mode
   * lookups use it to detect the local user.
   */
  public String getUid() {
    if (checkCore("getUid")) {
      return null;
    }
    return core.uid;
  }

  @ObjectiveCName("resetUid:")
  public void resetUid(String uid) {
    if (checkPeerState("resetUid") || checkCore("resetUid")) {
      return;
    }
    core.resetUid(uid);
  }

  /**
   * No VE name; the request id is passed through.
   */
  @ObjectiveCName("kickout2:withUid:withRsReqId:")
  public void kickout2(String strsrid, String uid, String rsReqId) {
    kickout2(strsrid, uid, null, rsReqId);
  }

  /**
   * Updates the core's srid list with this room as a new entry before kicking, and passes true
   * where removePlayerManually2 passes false.
   */
  @ObjectiveCName("kickout2:withUid:withVeName:withRsReqId:")
  public void kickout2(String strsrid, String uid, String veName, String rsReqId) {
    if (checkPeerState("kickout2") || checkCore("kickout2")) {
      return;
    }
    core.updateSridList(true, Collections.singletonList(strsrid));
    core.kickout(strsrid, uid, veName, true, rsReqId);
  }

  /**
   * Snapshot copy of core.joinedRooms.
   */
  @ObjectiveCName("getJoinedRoomsInternal")
  public List<String> getJoinedRooms() {
    if (checkPeerState("getJoinedRooms") || checkCore("getJoinedRooms")) {
      return Collections.emptyList();
    }
    return new ArrayList<>(core.joinedRooms);
  }

  /**
   * NONE when the guards fail.
   */
  public AudioDeviceManager.AudioDevice getAudioDevice() {
    if (checkPeerState("getAudioDevice") || checkCore("getAudioDevice")) {
      return AudioDeviceManager.AudioDevice.NONE;
    }
    return core.audioController.getAudioDevice();
  }

  @ObjectiveCName("setAudioInterrupt:")
  void setAudioInterrupt(boolean interrupted) {
    if (checkPeerState("setAudioInterrupt") || checkCore("setAudioInterrupt")) {
      return;
    }
    core.audioController.setAudioInterrupted(interrupted);
  }

  /**
   * The same flag is passed for both arguments of audioController.toggleAec.
   */
  @ObjectiveCName("toggleAec:")
  void toggleAec(boolean enable) {
    if (checkPeerState("toggleAec") || checkCore("toggleAec")) {
      return;
    }
    core.audioController.toggleAec(enable, enable);
  }

  @ObjectiveCName("updateAecWithOpenAec:withCloseAec:")
  void updateAec(boolean openAec, boolean closeAec) {
    if (checkPeerState("updateAec") || checkCore("updateAec")) {
      return;
    }
    core.audioController.updateAec(openAec, closeAec);
  }

  /**
   * 0 when the guards fail.
   */
  public long getPush4GUsage() {
    if (checkPeerState("getPush4GUsage") || checkCore("getPush4GUsage")) {
      return 0;
    }
    return core.get4GUsage();
  }

  /**
   * Returns core.getAccumulatedPlayTime(), or 0 when the guards fail.
   */
  public long getPlay4GUsage() {
    if (checkPeerState("getPlay4GUsage") || checkCore("getPlay4GUsage")) {
      return 0;
    }
    return core.getAccumulatedPlayTime();
  }

  @ObjectiveCName("checkUsersWithRoomId:withUser:withCallback:")
  public void checkUsersStreaming(String strRID, List<CheckedUser> checkedUsers,
      RsCallback<List<CheckedUser>> callback) {
    if (checkPeerState("checkUsersStreaming") || checkCore("checkUsersStreaming")) {
      return;
    }
    core.checkStreaming(strRID, checkedUsers, callback);
  }

  /**
   * 获得自己推流或某一路拉流的slot
   *
   * @return -1: peer 或 core 不可用 -2: 没有推流 -4: 没有该拉流 -5: 没有拉流目标
   */
  @ObjectiveCName("getSlot2WithRid:andUid:")
  public int getSlot2(String strsrid, String uid) {
    // The local user is matched by uid alone, ignoring VE, and answered from any push target;
    // others are looked up without a VE name. Codes: -1 guards, -2 no push target, -4 no player,
    // -5 no play target.
    if (checkPeerState("getSlot") || checkCore("getSlot")) {
      return -1;
    }
    if (TextUtils.equals(uid, getUid())) {
      PushTargetSpec pushTarget = getAnyPushTarget();
      if (pushTarget == null) {
        return -2;
      }
      return pushTarget.slot();
    }
    PeerPlayer player = getPlayerInternal(strsrid, uid);
    if (player == null) {
      return -4;
    }
    PlayTargetSpec playTarget = player.getPlayTarget();
    if (playTarget == null) {
      return -5;
    }
    return playTarget.slot();
  }

  /**
   * 根据Rid,uid,veName获得slot
   *
   * @param strroomId room id
   * @param uid user id
   * @param veName ve name
   */
  @ObjectiveCName("getSlot2WithRid:andUid:anVeName:")
  public int getSlot3(String strroomId, String uid, String veName) {
    // Unlike getSlot2, the local branch needs both uid and veName to match the core's; the same
    // uid with another VE is treated as a remote player and looked up by VE. Return codes are the
    // same: -1, -2, -4, -5.
    if (checkPeerState("getSlot") || checkCore("getSlot")) {
      return -1;
    }
    if (TextUtils.equals(uid, getUid()) && TextUtils.equals(veName, core.veName)) {
      PushTargetSpec pushTarget = getAnyPushTarget();
      if (pushTarget == null) {
        return -2;
      }
      return pushTarget.slot();
    }
    PeerPlayer player = getPlayerInternal(strroomId, uid, veName);
    if (player == null) {
      return -4;
    }
    PlayTargetSpec playTarget = player.getPlayTarget();
    if (playTarget == null) {
      return -5;
    }
    return playTarget.slot();
  }

  /**
   * The apply helpers mostly arrive here or at core.executor directly; when the guards fail the
   * runnable is dropped, not run inline.
   */
  @ObjectiveCName("runOnWorkerThreadInternal:")
  public void runOnWorkerThread(Runnable runnable) {
    if (checkPeerState("runOnWorkerThread") || checkCore("runOnWorkerThread")) {
      return;
    }
    core.executor.execute(runnable);
  }

  /**
   * The callback is not invoked when the guards fail.
   */
  @ObjectiveCName("postRoomServer:body:callback:")
  public void postRoomServer(String path, String body, RsCallback<String> callback) {
    if (checkPeerState("postRoomServer") || checkCore("postRoomServer")) {
      return;
    }
    serviceHub.sendRequest(path, body, callback);
  }

  @ObjectiveCName("onMessageInput:")
  public void onMessageInput(String payload) {
    if (checkPeerState("onMessageInput") || checkCore("onMessageInput")) {
      return;
    }
    core.onMessageInput(payload);
  }

  /**
   * core.checkDestroyed is tested before queuing and again on the worker, so a core destroyed
   * while the task waits is also skipped.
   */
  public void setJoinedRoomsManually2(int playStreamMode, String... roomIds) {
    if (checkPeerState("setJoinedRoomsManually2") || checkCore("setJoinedRoomsManually2")) {
      return;
    }
    if (core.checkDestroyed("setJoinedRoomsManually")) {
      return;
    }
    core.logger.s(TAG,
        "setJoinedRoomsManually " + playStreamMode + " " + Arrays.toString(roomIds));
    core.executor.execute(() -> applyJoinedRooms(roomIds, playStreamMode));
  }

  /**
   * Records playStreamMode for every given room, replaces the joined rooms with exactly these ids,
   * then starts the state check. An empty array clears all joined rooms.
   */
  private void applyJoinedRooms(String[] roomIds, int playStreamMode) {
    if (core.checkDestroyed("setJoinedRoomsManually")) {
      return;
    }
    List<String> list = new ArrayList<>();
    for (String roomId : roomIds) {
      list.add(roomId);
      core.playStreamModes.put(roomId, playStreamMode);
    }
    core.joinedRooms.clear();
    core.joinedRooms.addAll(list);
    core.startStateCheck();
  }

  /**
   * The transcoder's boolean result is only logged.
   */
  @ObjectiveCName("enableVideoPush:")
  public void enableVideoPush(boolean enable) {
    if (checkPeerState("enableVideoPush") || checkCore("enableVideoPush")) {
      return;
    }
    core.executor.execute(() -> applyVideoPush(enable));
  }


  private void applyVideoPush(boolean enable) {
    if (core.transcoder != null) {
      boolean ret = core.transcoder.enableVideoPush(enable);
      logger.s(TAG, "enableVideoPush enable " + enable + ", result " + ret);
    } else {
      logger.e(TAG, "enableVideoPush but transcoder is null");
    }
  }

  /**
   * 设置某一路拉流的接收模式
   *
   * @param recvmode 只接受 0 或 1
   */
  @ObjectiveCName("setRecvModeWithRid:withUid:withVeName:withMode:")
  public void setRecvMode(String strroomId, String uid, String veName, int recvmode) {
    // Only 0 and 1 pass; the mode is checked on the caller and applied on the executor, where the
    // player is looked up by room, uid and VE at that time.
    if (checkPeerState("setRecvMode") || checkCore("setRecvMode")) {
      return;
    }
    logger.s(TAG,
        "setRecvMode rid " + strroomId + "\uff0cuid " + uid + "\uff0cveName " + veName + "\uff0cmode "
            + recvmode);
    if (recvmode != 0 && recvmode != 1) {
      logger.e(TAG, "setRecvMode but mode is error");
      return;
    }
    core.executor
        .execute(() -> applyRecvMode(strroomId, uid, veName, recvmode));
  }

  private void applyRecvMode(String strroomId, String uid, String veName, int recvmode) {
    PeerPlayer playerInternal = getPlayerInternal(strroomId, uid, veName);
    if (playerInternal == null) {
      logger.e(TAG, "setRecvMode but player is null");
      return;
    }
    playerInternal.setRecvMode(recvmode);
  }

  /**
   * 以参与者身份加入房间，不使用 turnp 地址
   *
   * @param strsrid  房间号
   * @param pubAudio 是否推音频
   * @param pubVideo 是否推视频
   */
  public void joinAsParticipator(String strsrid, boolean pubAudio, boolean pubVideo) {
    // The join command carries no URLs, with the first flag true and the second false. The publish
    // flags travel with the batch and are also stored in the core by a task queued after it; any
    // viewer hook is cleared first.
    logger.s(TAG,
        "joinAsParticipator roomId " + strsrid + ", pubAudio " + pubAudio
            + ", pubVideo " + pubVideo);
    setPeerHook(null);
    LegacyCmdSpec cmd = LegacyCmdSpec.createJoinCmd(null, null, true,
        false);
    changeBehavior(false,
        Collections.singletonList(CmdSpec.create(strsrid, jsonConverter.legacyCmdToJson(cmd))),
        null, null, false,
        null, pubAudio, pubVideo);
    core.executor.execute(() -> applyPubFlags(pubAudio, pubVideo));
  }

  private void applyPubFlags(boolean pubAudio, boolean pubVideo) {
    core.setPubStatus(pubAudio, pubVideo);
  }


  /**
   * On the executor this calls enableVideoPush(true) then setSelfControl(true); closeCamera does
   * the same with false. Without a transcoder nothing changes.
   */
  public void openCamera() {
    if (checkPeerState("openCamera") || checkCore("openCamera")) {
      return;
    }
    core.executor.execute(() -> applyOpenCamera());
  }

  private void applyOpenCamera() {
    if (core.transcoder != null) {
      logger.e(TAG, "openCamera");
      core.transcoder.enableVideoPush(true);
      core.setSelfControl(true);
    } else {
      logger.e(TAG, "openCamera but transcoder is null");
    }
  }

  public void closeCamera() {
    if (checkPeerState("closeCamera") || checkCore("closeCamera")) {
      return;
    }
    core.executor.execute(() -> applyCloseCamera());
  }

  private void applyCloseCamera() {
    if (core.transcoder != null) {
      logger.e(TAG, "closeCamera");
      core.transcoder.enableVideoPush(false);
      core.setSelfControl(false);
    } else {
      logger.e(TAG, "closeCamera but transcoder is null");
    }
  }

  /**
   * Sets the transcoder mic volume to 100 for both values, then setMicControl2(true); closeMic
   * uses 0 and false.
   */
  public void openMic() {
    if (checkPeerState("openMic") || checkCore("openMic")) {
      return;
    }
    core.executor.execute(() -> applyOpenMic());
  }

  private void applyOpenMic() {
    if (core.transcoder != null) {
      logger.e(TAG, "openMic");
      core.transcoder.setMicVolume(100, 100);
      core.setMicControl2(true);

    } else {
      logger.e(TAG, "openMic but transcoder is null");
    }
  }

  public void closeMic() {
    if (checkPeerState("closeMic") || checkCore("closeMic")) {
      return;
    }
    core.executor.execute(() -> applyCloseMic());
  }

  private void applyCloseMic() {
    if (core.transcoder != null) {
      logger.e(TAG, "closeMic");
      core.transcoder.setMicVolume(0, 0);
      core.setMicControl2(false);
    } else {
      logger.e(TAG, "closeMic but transcoder is null");
    }
  }

  /**
   * Peers without a user are dropped; the rest are rebuilt with user cleared and s set from
   * getSlot3 for the room, uid and VE, so a failed lookup stores its negative code (-1, -2, -4 or
   * -5) as the slot. The message is built on the caller and applied on the executor.
   */
  @ObjectiveCName("sendMscControlMessageWithRid:withBgFileName:withMscPeers:")
  public void sendMscControlMessage(String rid, String bgFileName, ArrayList<MscPeer> mscPeers) {
    if (checkPeerState("sendMscControlMessage") || checkCore("sendMscControlMessage")) {
      return;
    }
    if (core.functionStateManager == null) {
      logger.e(TAG, "sendMscControlMessage but FunctionStateManger is null");
      return;
    }
    if (mscPeers == null) {
      logger.e(TAG, "sendMscControlMessage but mscPeers is null");
      return;
    }
    List<MscPeer> peers = new ArrayList<>();
    for (MscPeer peer : mscPeers) {
      User user = peer.user();
      if (user == null) {
        continue;
      }
      // 用 slot 代替用户信息
      int slot = getSlot3(rid, user.uid(), user.veName());
      peers.add(peer.toBuilder().user(null).s(slot).build());
    }
    MscControlMessage message = MscControlMessage.builder().bg(bgFileName).p(peers).build();
    core.executor.execute(() -> applyMscControlMessage(message));
  }

  private void applyMscControlMessage(MscControlMessage message) {
    core.functionStateManager.changeMscControlMessage(message);
  }

  /**
   * core.transcoder is read once into a local, so the null check and the call use the same object.
   */
  @ObjectiveCName("getTranscoderStatusInternal")
  public List<TranscoderStatus> getTranscoderStatus() {
    if (checkPeerState("getTranscoderStatus") || checkCore("getTranscoderStatus")) {
      return Collections.emptyList();
    }
    TranscoderApi transcoder = core.transcoder;
    if (transcoder == null) {
      logger.e(TAG, "getTranscoderStatus but transcoder is null");
      return Collections.emptyList();
    }
    return transcoder.getStatus();
  }

  /**
   * The destroyed check runs on both sides of the executor hop; the core is called with false.
   */
  public void stopAllStreams() {
    if (checkPeerState("stopAllStreams") || checkCore("stopAllStreams")) {
      return;
    }
    if (core.checkDestroyed("stopAllStreams")) {
      return;
    }
    core.logger.s(TAG, "stopAllStreams");
    core.executor.execute(() -> applyStopAllStreams());
  }

  private void applyStopAllStreams() {
    if (core.checkDestroyed("stopAllStreams")) {
      return;
    }
    core.stopAllStreams(false);
  }

  @ObjectiveCName("changeAecModeInternal:")
  public void changeAecMode(int aecMode) {
    if (checkPeerState("changeAecMode") || checkCore("changeAecMode")) {
      return;
    }
    if (core.checkDestroyed("changeAecMode")) {
      return;
    }
    core.logger.s(TAG, "changeAecMode " + aecMode);
    core.executor.execute(() -> applyAecMode(aecMode));
  }

  private void applyAecMode(int aecMode) {
    if (core.checkDestroyed("changeAecMode")) {
      return;
    }
    core.audioController.setAecMode(aecMode);
  }

  /**
   * -1 guards, -2 destroyed core, -3 no transcoder; otherwise the transcoder's configured bitrate.
   */
  public int getPushVideoStartBitrate() {
    if (checkPeerState("getPushVideoStartBitrate") || checkCore("getPushVideoStartBitrate")) {
      return -1;
    }
    if (core.checkDestroyed("getPushVideoStartBitrate")) {
      return -2;
    }
    TranscoderApi transcoder = core.transcoder;
    if (transcoder == null) {
      return -3;
    }
    return transcoder.getConfiguredBitrate();
  }

  /**
   * true forbids hardware AEC: the core receives the negation.
   */
  @ObjectiveCName("setAlwaysSwAecWhenAuto:")
  public void setAlwaysSwAecWhenAuto(boolean always) {
    if (checkPeerState("setAlwaysSwAecWhenAuto") || checkCore("setAlwaysSwAecWhenAuto")) {
      return;
    }
    if (core.checkDestroyed("setAlwaysSwAecWhenAuto")) {
      return;
    }
    core.logger.s(TAG, "setAlwaysSwAecWhenAuto " + always);
    core.executor.execute(() -> applyAlwaysSwAecWhenAuto(always));
  }

  private void applyAlwaysSwAecWhenAuto(boolean always) {
    if (core.checkDestroyed("setAlwaysSwAecWhenAuto")) {
      return;
    }
    core.audioController.setHwAecAllowed(!always);
  }

  /**
   * -1 when the guards fail; otherwise serviceHub's task id.
   */
  @ObjectiveCName("scheduleScreenshot:paths:callback:")
  public int scheduleScreenshot(long pzvt, Map<String, String> paths,
      ScheduledScreenshotCallback callback) {
    if (checkPeerState("scheduleScreenshot") || checkCore("scheduleScreenshot")) {
      return -1;
    }
    return serviceHub.scheduleScreenshot(pzvt, paths, callback);
  }

  @ObjectiveCName("cancelScheduledScreenshot:")
  public void cancelScheduledScreenshot(int taskId) {
    if (checkPeerState("cancelScheduledScreenshot") || checkCore("cancelScheduledScreenshot")) {
      return;
    }
    serviceHub.cancelScheduledScreenshot(taskId);
  }

  /**
   * -1 guards, -2 no transcoder.
   */
  public long getMixerMusicProgress() {
    if (checkPeerState("getMixerMusicProgress") || checkCore("getMixerMusicProgress")) {
      return -1;
    }
    logger.s(TAG, "getMixerMusicProgress");
    if (core.transcoder == null) {
      logger.e(TAG, "getMixerMusicProgress but transcoder is null");
      return -2;
    }
    return core.transcoder.getMixerMusicProgress();
  }

  /**
   * -1 guards, -2 no player (looked up without VE); otherwise the player's getDelay().
   */
  @ObjectiveCName("getExtraTs2:withUid:")
  public long getExtraTs2(String strsrid, String uid) {
    if (checkPeerState("getExtraTs2") || checkCore("getExtraTs2")) {
      return -1;
    }
    PeerPlayer player = getPlayerInternal(strsrid, uid);
    return player == null ? -2 : player.getDelay();
  }

  /**
   * No guards: calls the core directly.
   */
  @ObjectiveCName("getStatisticsInternal")
  public Statistics getStatistics() {
    return core.getStatistics();
  }

  /**
   * Feeds core.maxAxMode through the synchronized call(Integer) to onIntCallback, queues
   * receive-mode and old-play cleanup, then fires the string-id callback and, when the room id
   * parses to a positive long, the numeric one. Example: "1024" fires both; an id that parses to
   * no positive value fires only the string form.
   */
  @Override // 实现 PlayerCallback
  public void onReceiveAudioSuccess(PlayTargetSpec playTargetSpec) {
    if (checkPeerState("onReceiveAudioSuccess") || checkCore("onReceiveAudioSuccess")) {
      return;
    }
    call(core.maxAxMode);
    String strsrid = playTargetSpec.getSrid();
    String uid = playTargetSpec.from_uid();
    logger.s(TAG, "onReceivePeerAudioSuccess " + strsrid + " " + uid);
    core.executor.execute(() -> applyReceiveAudio(strsrid, uid, playTargetSpec));
    core.peerCallback.onReceivePeerAudioSuccess2(strsrid, uid);

    long strsridNumber = CommonUtils.parseLongSafe(strsrid);
    if (strsridNumber > 0) {
      core.peerCallback.onReceivePeerAudioSuccess(strsridNumber, uid);
    }

  }

  /**
   * Looks the player up again on the worker thread by room, uid and VE, applies the core's receive
   * mode to it, then removes any old play with the target's key.
   */
  private void applyReceiveAudio(String strsrid, String uid, PlayTargetSpec playTargetSpec) {
    PeerPlayer playerInternal = getPlayerInternal(strsrid, uid, playTargetSpec.ve_name());
    core.applyRcvMode(playerInternal);
    core.removeOldPlay(playTargetSpec.getKeySafely());
  }

  /**
   * Same order as the audio case plus core.checkA50State; the worker task only removes old plays
   * and applies no receive mode.
   */
  @Override // 实现 PlayerCallback
  public void onReceiveVideoSuccess(PlayTargetSpec playTargetSpec) {
    if (checkPeerState("onReceiveVideoSuccess") || checkCore("onReceiveVideoSuccess")) {
      return;
    }
    call(core.maxAxMode);
    core.checkA50State();
    String strsrid = playTargetSpec.getSrid();
    String uid = playTargetSpec.from_uid();
    logger.s(TAG, "onReceivePeerVideoSuccess " + strsrid + " " + uid);
    core.executor.execute(() -> applyReceiveVideo(playTargetSpec));
    core.peerCallback.onReceivePeerVideoSuccess2(strsrid, uid);

    long strsridNumber = CommonUtils.parseLongSafe(strsrid);
    if (strsridNumber > 0) {
      core.peerCallback.onReceivePeerVideoSuccess(strsridNumber, uid);
    }
  }

  private void applyReceiveVideo(PlayTargetSpec playTargetSpec) {
    core.removeOldPlay(playTargetSpec.getKeySafely());
  }

  /**
   * Logs before the guards, parses the payload as an IAEvent and dispatches on its type: 1001 and
   * 1002 mirror add and cancel of synchronous events, 1004 triggers checkA50State, 1005 and 1010
   * go to the function-state manager, 36 and 38 become onReceiveEventFromPusher callbacks, and any
   * other type is forwarded raw. Unparsable event data ends handling without a log.
   */
  @Override // 实现 PlayerCallback
  public void onReceiveEventFromPusher(PlayTargetSpec playTargetSpec, String payload) {
    String strsrid = playTargetSpec.getSrid();
    logger.s(TAG,
        "onReceiveEventFromPusher " + strsrid + " " + playTargetSpec.from_uid() + " " + payload);
    if (checkPeerState("onReceiveEventFromPusher") || checkCore("onReceiveEventFromPusher")) {
      return;
    }
    IAEvent event = jsonConverter.parseIAEvent(payload);
    if (event == null) {
      logger.e(TAG, "onReceiveEventFromPusher but event is null");
      return;
    }
    switch (event.eventtype()) {
      case 1001: {// 添加同步事件
        AddSynchronousEventData addSynchronousEventData = jsonConverter
            .parseAddSynchronousEventData(event.iroom_data());
        if (addSynchronousEventData == null) {
          return;
        }
        // The remote task is scheduled at the sender's pzvt only when the local pzvt refreshes to
        // nonzero; otherwise it is dropped.
        if (core.refreshPzvt(0) == 0) {
          logger.e(TAG, "addSynchronousEvent fail, pzvt unavailable");
          return;
        }
        core.liveApi.psAddTask(timerCallback, addSynchronousEventData.pzvt(),
            addSynchronousEventData.data());
        break;
      }
      case 1002: {// 取消同步事件
        CancelSynchronousEventData cancelSynchronousEventData = jsonConverter
            .parseCancelSynchronousEventData(event.iroom_data());
        if (cancelSynchronousEventData == null) {
          return;
        }
        core.liveApi.psRemoveTask(cancelSynchronousEventData.id());
        break;
      }
      case 1004: {
        core.checkA50State();
        break;
      }
      case 1005: { // 推流端自身状态
        SelfStateEvent selfSate2 = jsonConverter.parseSelfStateEventData(event.iroom_data());
        if (selfSate2 == null || core.functionStateManager == null) {
          return;
        }
        core.functionStateManager.onSelfStateBroadcast(playTargetSpec, selfSate2);
        break;
      }
      case 1010: { // 状态事件
        StateEvent stateEvent = jsonConverter.parseStateEventData(event.iroom_data());
        if (stateEvent == null || core.functionStateManager == null) {
          return;
        }
        core.functionStateManager.handleStateEvent(stateEvent);
        break;
      }
      case 36: // 写入SEI的广播消息
        core.peerCallback.onReceiveEventFromPusher(strsrid, playTargetSpec.from_uid(), event.msg());
        break;
      case 38: // 广播消息
        core.peerCallback.onReceiveEventFromPusher(strsrid, playTargetSpec.from_uid(), event.iroom_data());
        break;
      default: {
        core.peerCallback.onIAEvent2(strsrid, playTargetSpec.from_uid(), payload);
        long number = CommonUtils.parseLongSafe(strsrid);
        if (number > 0) {
          core.peerCallback.onIAEvent(number, playTargetSpec.from_uid(), payload);
        }
      }
    }
  }

  @Override // 实现 PlayerCallback
  public void onViewChanged(PlayTargetSpec playTargetSpec, String viewerJsonArray) {
    if (checkPeerState("onViewChanged") || checkCore("onViewChanged")) {
      return;
    }
    core.applyViewChange(playTargetSpec, viewerJsonArray);
  }

  /**
   * The result is ignored.
   */
  @Override // 实现 PlayerCallback
  public void onVeChangeResult(int result) {
  }

  @Override //实现 PlayerCallback
  public void onChangeVeName(String strsrid, String uid, String veOld, String veNew) {
    if (checkPeerState("onChangeVeName") || checkCore("onChangeVeName")) {
      return;
    }
    core.peerCallback.onChangeVeName(strsrid, uid, veOld, veNew);
  }

  /**
   * Unlike the other callbacks this runs without guards and goes straight to the core.
   */
  @Override // 实现 PlayerCallback
  public void onCoreStatusResult(PlayTargetSpec playTargetSpec, int code, String msg) {
    core.applyCoreStatus(playTargetSpec, code, msg);
  }

  @Override  // 实现 PlayerCallback
  public void onReceivePeerBufferEvent(PlayTargetSpec playTargetSpec, int type, int value) {
    if (checkPeerState("onReceivePeerBufferEvent") || checkCore("onReceivePeerBufferEvent")) {
      return;
    }
    core.peerCallback.onReceivePeerBufferEvent(playTargetSpec.srid(), playTargetSpec.from_uid(), playTargetSpec.ve_name(), type, value);
  }

  @Override // 实现 PlayerCallback
  public void onPusherDelay(PlayTargetSpec playTargetSpec, int delayMs) {
    if (checkPeerState("onPusherDelay") || checkCore("onPusherDelay")) {
      return;
    }
    core.peerCallback.onOtherPusherDelay(playTargetSpec.srid(), playTargetSpec.from_uid(), delayMs);
  }


  /**
   * These three player notifications cause no action here.
   */
  @Override // 实现 PlayerCallback
  public void onIJKNeedRetry(int what) {
  }

  @Override // 实现 PlayerCallback
  public void onPlayerRestart() {
  }

  @Override // 实现 PlayerCallback
  public void onReReceiveSuccess() {
  }

  @Override // 实现 PlayerCallback
  public void onPlayerVolumeChange(PlayTargetSpec playTarget, int volume) {
    if (checkPeerState("onPlayerVolumeChange") || checkCore("onPlayerVolumeChange")) {
      return;
    }
    core.peerCallback.onPlayerVolumeChange(playTarget.srid(), playTarget.from_uid(), playTarget.ve_name(), volume);
  }

  /**
   * Empty, as is stopMic; neither does anything in this class.
   */
  public void startMic() {
  }

  public void stopMic() {
  }

  /**
   * 获得所有拉流的status信息
   *
   * @param needType 1: pzvt 延迟 2: 推流端延迟
   **/
  @ObjectiveCName("getAllStatusInfo:")
  protected List<PlayerStatusInfo> getAllStatusInfo(int needType) {
    // One entry per player with a target: type 1 fills the pzvt delay and leaves the pusher delay
    // 0, type 2 the reverse; any other type returns an empty list even when players exist.
    List<PlayerStatusInfo> statusInfoList = new ArrayList<>();
    if (checkPeerState("getAllStatusInfo") || checkCore("getAllStatusInfo")) {
      return statusInfoList;
    }
    if (core.checkDestroyed("getAllStatusInfo")) {
      return statusInfoList;
    }
    for (PeerPlayer peerPlayer : core.players.values()) {
      if (peerPlayer == null || peerPlayer.getPlayTarget() == null) {
        continue;
      }
      String uid = peerPlayer.getPlayTarget().from_uid();
      String ve = peerPlayer.getPlayTarget().ve_name();
      //将不同的delay信息，存入到不同的指定位置。
      switch (needType) {
        case 1:
          statusInfoList
              .add(PlayerStatusInfo
                  .create(uid, ve, peerPlayer.getPzvtDelay(),
                      0));
          break;
        case 2:
          statusInfoList
              .add(PlayerStatusInfo.create(uid, ve, 0,
                  peerPlayer.getPusherDelay()));
          break;
        default:

          break;
      }
    }
    return statusInfoList;
  }


  /**
   * Unguarded snapshot of core.players values.
   */
  @ObjectiveCName("getAllPeerPlayerInternal")
  public List<PeerPlayer> getAllPeerPlayer() {
    return new ArrayList<>(core.players.values());
  }

  /**
   * null when the guards fail.
   */
  public PIiRoomConfig getRoomConfig() {
    if (checkPeerState("getRoomConfig") || checkCore("getRoomConfig")) {
      return null;
    }
    return core.config;
  }

  /**
   * 0 on failed guards, the same value addSynchronousEvent treats as an unavailable pzvt.
   */
  @ObjectiveCName("refreshPzvt:")
  public int refreshPzvt(int ntpOffset) {
    if (checkPeerState("refreshPzvt") || checkCore("refreshPzvt")) {
      return 0;
    }
    return core.refreshPzvt(ntpOffset);
  }

  public TranscoderApi getTranscoderApi() {
    if (checkPeerState("getTranscoderApi") || checkCore("getTranscoderApi")) {
      return null;
    }
    return core.transcoder;
  }


  /**
   * Returns true to refuse the call. Checks run in order: configured (skipped only for the exact
   * message "configure"), the duplicate-running snapshot, then the invalid-name flag. Error codes
   * are reported only for "configure", so each failing configure attempt reports them again.
   * Example: a duplicate peer calling with "configure" reports 2030 and 2031 and returns true.
   */
  @ObjectiveCName("sick:")
  protected boolean checkPeerState(String message) {
    if (!TextUtils.equals(message, "configure")) {
      if (!configured) {
        logger.e(TAG, "peer not configured, " + message + " fail");
        return true;
      }
    }
    if (duplicateRunning) {
      if (TextUtils.equals(message, "configure")) {
        errorCodes.reportError(2030, "");
        errorCodes.reportError(2031, "");
      }
      logger.e(TAG, "multiple running peer, " + message + " fail");
      return true;
    }
    if (invalidName) {
      if (TextUtils.equals(message, "configure")) {
        errorCodes.reportError(2040, "");
      }
      logger.e(TAG, "wrong name, " + message + " fail");
      return true;
    }
    return false;
  }


  /**
   * Returns whichever push target the map's value iteration yields first, or null when there are
   * none; callers use it to test streaming and to pick a key or slot.
   */
  private PushTargetSpec getAnyPushTarget() {
    if (checkPeerState("getAnyPushTarget") || checkCore("getAnyPushTarget")) {
      return null;
    }
    for (PushTargetSpec i : core.pushTargets.values()) {
      return i;
    }
    return null;
  }

  /**
   * Logs and returns true when core is null; the guard pairs call it after checkPeerState.
   */
  private boolean checkCore(String message) {
    if (core == null) {
      logger.e(TAG, message + " but core is null");
      return true;
    }
    return false;
  }

  /**
   * Compares the iRoom version, reduced by CommonUtils.beforeDash, with the transcoder, media
   * player, media core, PSL streaming and iLiveBase versions in that order. The first mismatch is
   * logged, passed to showError and returns false without checking the rest; when all match the
   * full versions plus getVersionDetail are logged and true is returned.
   */
  protected boolean checkVersions() {
    String iRoomVersion = CommonUtils.beforeDash(versionInfo.getIRoomVersion());
    String transcoderVersion = CommonUtils.beforeDash(versionInfo.getTranscoderVersion());
    if (!TextUtils.equals(iRoomVersion, transcoderVersion)) {
      logAndShowError("iRoom_version(" + iRoomVersion + ") is not equal to transcoder_version("
          + transcoderVersion + ")");
      return false;
    }

    String mediaPlayerVersion = CommonUtils.beforeDash(versionInfo.getMediaPlayerVersion());
    if (!TextUtils.equals(iRoomVersion, mediaPlayerVersion)) {
      logAndShowError("iRoom_version(" + iRoomVersion + ") is not equal to mediaPlayer_version("
          + mediaPlayerVersion + ")");
      return false;
    }

    String mediaCoreVersion = CommonUtils.beforeDash(versionInfo.getMediaCoreVersion());
    if (!TextUtils.equals(iRoomVersion, mediaCoreVersion)) {
      logAndShowError("iRoom_version(" + iRoomVersion + ") is not equal to mediaCore_version("
          + mediaCoreVersion + ")");
      return false;
    }

    String pslStreamingVersion = CommonUtils.beforeDash(versionInfo.getPslStreamingVersion());
    if (!TextUtils.equals(iRoomVersion, pslStreamingVersion)) {
      logAndShowError("iRoom_version(" + iRoomVersion + ") is not equal to PSLStreaming_version("
          + pslStreamingVersion + ")");
      return false;
    }

    String iLiveBaseVersion = CommonUtils.beforeDash(versionInfo.getILiveBaseVersion());
    if (!TextUtils.equals(iRoomVersion, iLiveBaseVersion)) {
      logAndShowError("iRoom_version(" + iRoomVersion + ") is not equal to iLiveBase_version("
          + iLiveBaseVersion + ")");
      return false;
    }

    final String details = getVersionDetail();
    logger.s(TAG,
        "version \n"
            + "iRoomVersion: " + versionInfo.getIRoomVersion() + "\n"
            + "trancoderVersion: " + versionInfo.getTranscoderVersion() + "\n"
            + "iLiveBaseVersion: " + versionInfo.getILiveBaseVersion() + "\n"
            + "MediaPlayerVersion: " + versionInfo.getMediaPlayerVersion() + "\n"
            + "MediaCoreVersion: " + versionInfo.getMediaCoreVersion() + "\n"
            + "pslstreamingVersion: " + versionInfo.getPslStreamingVersion()
            + details
    );
    return true;
  }

  /**
   * Empty by default; an override appends its text to the version log.
   */
  protected String getVersionDetail() {
    return "";
  }

  /**
   * Logs at error level, then hands the same text to the subclass.
   */
  private void logAndShowError(String message) {
    logger.e(TAG, message);
    showError(message);
  }


  @ObjectiveCName("showError:")
  protected abstract void showError(String error);

  /**
   * joinViewer calls this on the worker thread only for a non-empty CDN URL, before the peer hook
   * and the viewer command.
   */
  @ObjectiveCName(
      "preloadBeforeViewerJoinWithUid:withCreatorUid:withRoomId:withPlayStreamMode:withUrl:withDomainResolver:enableCache:"
  )
  protected abstract void preloadBeforeViewerJoin(String uid, String creatorUid, String roomId, int playStreamMode, String url, int domainResolver, boolean enableCache);

  /**
   * Stopping the reachability provider is posted to the UI thread, while cleanUp runs at once on
   * the calling thread, so cleanUp can start before the provider has stopped.
   */
  @Override
  public void call() {
    logger.s(TAG, "onCleanUp");
    callbackExecutor.runOnUiThread(sdkBridge::stop);
    cleanUp();
  }

  protected abstract void cleanUp();

  /**
   * Synchronized on this instance, so onIntCallback never runs concurrently for one peer; the
   * player success callbacks pass core.maxAxMode here.
   */
  @Override
  public synchronized void call(Integer ntpTs) {
    onIntCallback(ntpTs);
  }

  protected abstract void onIntCallback(int ntpTs);



  /**
   * 设置 peer join/left 时的回调
   *
   * @param peerHook 自定义的 PeerHook，可为 null
   */
  @ObjectiveCName("setPeerHook:")
  public void setPeerHook(PeerHook peerHook) {
    // null removes the hook; both participant joins and joinViewer replace it on each join.
    if (checkPeerState("setPeerHook") || checkCore("setPeerHook")) {
      return;
    }
    core.setPeerHook(peerHook);
  }


  @Deprecated
  @ObjectiveCName("toggleMute:")
  public void toggleMute(boolean muted) {
    toggleMute(muted, 0);
  }

  /**
   * Numeric room ids are turned into strings with String.valueOf; no VE name and no request id are
   * passed.
   */
  @Deprecated
  @ObjectiveCName("kickout:withUid:")
  public void kickout(long roomId, String uid) {
    kickout2(String.valueOf(roomId), uid, null);
  }

  @Deprecated
  @ObjectiveCName("removePlayerManually:uid:")
  public void removePlayerManually(long roomId, String uid) {
    removePlayerManually2(String.valueOf(roomId), uid);
  }

  /**
   * Converts each id, for example 42L to "42", then delegates.
   */
  @Deprecated
  public void setJoinedRoomsManually(int playStreamMode, long... roomIds) {
    String[] rids = new String[roomIds.length];
    for (int i = 0; i < roomIds.length; i++) {
      rids[i] = String.valueOf(roomIds[i]);
    }
    setJoinedRoomsManually2(playStreamMode, rids);
  }

  @Deprecated
  @ObjectiveCName("getExtraTs:withUid:")
  public long getExtraTs(long strsrid, String uid) {
    return getExtraTs2(String.valueOf(strsrid), uid);
  }

  @Deprecated
  @ObjectiveCName("getSlotWithRid:andUid:")
  public int getSlot(long roomId, String uid) {
    return getSlot2(String.valueOf(roomId), uid);
  }

  @Deprecated
  @ObjectiveCName("getPlayerPushTcsModeWithRid:andUid:")
  public int getPlayerPushTcsMode(long roomId, String uid) {
    return getPlayerPushTcsMode2(String.valueOf(roomId), uid);
  }

  /**
   * For the local uid, -2 without a transcoder, else its working mode; for others -4 no player, -5
   * no target, else the target's push_tcs_mode; -1 when the guards fail.
   */
  @ObjectiveCName("getPlayerPushTcsMode2WithRid:andUid:")
  public int getPlayerPushTcsMode2(String strsrid, String uid) {
    if (checkPeerState("getPlayerPushTcsModeWithRid") || checkCore("getPlayerPushTcsMode")) {
      return -1;
    }
    if (TextUtils.equals(uid, getUid())) {
      return core.transcoder == null ? -2 : core.transcoder.getWorkingMode();
    }
    PeerPlayer player = getPlayerInternal(strsrid, uid);
    if (player == null) {
      return -4;
    }
    PlayTargetSpec playTarget = player.getPlayTarget();
    if (playTarget == null) {
      return -5;
    }
    return playTarget.push_tcs_mode();
  }


  /**
   * 更新推流配置
   *
   * @param pushTargetConfig push config spec
   */
  @ObjectiveCName("updatePushConfig:")
  public void updatePushConfig(PushTargetConfigSpec pushTargetConfig) {
    if (checkPeerState("updatePushConfig") || checkCore("updatePushConfig")) {
      return;
    }
    serviceHub.updatePushConfig(pushTargetConfig);
  }

  /**
   * 获取电量
   *
   * @return 电量，无法获取时为 -1
   */

  public int getBatteryLevel() {
    // Needs no peer guards, as it only reads batteryInfo; -1 when no battery source was given.
    if (batteryInfo != null) {
      return batteryInfo.getBatteryLevel();
    } else {
      return -1;
    }
  }

  /**
   * false when no battery source was given, as with isBatteryCharging.
   */
  public boolean isLowPowerMode() {
    return batteryInfo != null && batteryInfo.isPowerSaveMode();
  }

  public boolean isBatteryCharging() {
    return batteryInfo != null && batteryInfo.isCharging();
  }

  /**
   * 拉流音量检测
   *
   * @param enableMoreInfo 是否输出更多信息
   * @param threshold      音量阈值
   * @param interval       检测间隔
   */

  @ObjectiveCName("detectPlayerVolume:withThreshold:withDetectInterval:")
  public void detectPlayerVolume(boolean enableMoreInfo, short threshold, float interval) {
    // Runs on the caller's thread, whereas detectAudioCaptureVolume is queued on the executor.
    if (checkPeerState("detectPlayerVolume") || checkCore("detectPlayerVolume")) {
      return;
    }
    core.detectPlayerVolume(enableMoreInfo, threshold, interval);
  }

  /**
   * 采集音量检测
   *
   * @param enableEndpointVad 是否启用
   * @param threshold         音量阈值
   * @param interval          检测间隔
   */
  @ObjectiveCName("detectAudioCaptureVolume:withThreshold:withDetectInterval:")
  public void detectAudioCaptureVolume(boolean enableEndpointVad, int threshold, int interval) {
    if (checkPeerState("detectPlayerVolume") || checkCore("detectPlayerVolume")) {
      return;
    }
    logger.s(TAG, "detectAudioCaptureVolume " + enableEndpointVad + ", threshold " + threshold
        + ", detectInterval " + interval);
    core.executor.execute(() -> applyDetectCaptureVolume(enableEndpointVad, threshold, interval));
  }

  private void applyDetectCaptureVolume(boolean enableEndpointVad, int threshold, int interval) {
    core.detectCaptureVolume(enableEndpointVad, threshold, interval);
  }

  /**
   * 设置单路拉流音量
   *
   * @param rid    房间号
   * @param uid    拉流的UID
   * @param ve     拉流的ve名称
   * @param volume 音量
   */

  @ObjectiveCName("setPlayerVolumeWithRoomId:withUid:withVeName:withVolume:")
  public void setPlayerVolume(String rid, String uid, String ve, int volume) {
    // The same volume goes to both channels.
    setPlayerVolume2(rid, uid, ve, volume, volume);
  }

  /**
   * 设置单路拉流的左右声道音量
   *
   * @param rid         房间号
   * @param uid         拉流的UID
   * @param ve          拉流的ve名称
   * @param leftVolume  左声道音量
   * @param rightVolume 右声道音量
   */

  @ObjectiveCName("setPlayerVolume2WithRoomId:withUid:withVeName:withLeftVolume:withRightVolume:")
  public void setPlayerVolume2(String rid, String uid, String ve, int leftVolume, int rightVolume) {
    if (checkPeerState("setPlayerVolume2") || checkCore("setPlayerVolume2")) {
      return;
    }
    logger.s(TAG,
        "setPlayerVolume2 roomId " + rid + ", uid " + uid + ", veName " + ve
            + ", leftVolume " + leftVolume + ", rightVolume " + rightVolume);
    core.executor
        .execute(() -> applyPlayerVolume(rid, uid, ve, leftVolume, rightVolume));
  }

  /**
   * The player is resolved when the task runs; if none is found this is logged at info level and
   * nothing changes.
   */
  private void applyPlayerVolume(String rid, String uid, String ve, int leftVolume,
      int rightVolume) {
    PeerPlayer peerPlayer = core.findPlayer(rid, uid, ve);
    if (peerPlayer != null) {
      peerPlayer.setVolume(leftVolume, rightVolume);
    } else {
      logger.s(TAG, "setPlayerVolume2 but player not find");
    }
  }


  /**
   * 获取麦克风推流音量
   */
  public int getMicStreamingVolume() {
    if (checkPeerState("getMicStreamingVolume") || checkCore("getMicStreamingVolume")) {
      return -1;
    }
    return core.micVolume;
  }

  /**
   * 获取所有拉流的播放音量
   */
  public int getAllPlayersVolume() {
    // Returns the cached value without guards or querying players; players added after the last
    // setAllPlayersVolume were not touched by it.
    return allPlayersVolume;
  }

  /**
   * 设置所有拉流的播放音量
   */

  @ObjectiveCName("setAllPlayersVolume:")
  public void setAllPlayersVolume(int playbackVolume) {
    if (checkPeerState("setAllPlayersVolume") || checkCore("setAllPlayersVolume")) {
      return;
    }
    logger.s(TAG, "setAllPlayersVolume volume " + playbackVolume);
    allPlayersVolume = playbackVolume;
    core.executor.execute(() -> applyAllPlayersVolume(playbackVolume));
  }

  /**
   * Covers only the players present when the task runs.
   */
  private void applyAllPlayersVolume(int playbackVolume) {
    for (PeerPlayer peerPlayer : core.players.values()) {
      peerPlayer.setVolume(playbackVolume, playbackVolume);
    }
  }


  /**
   * 切换扬声器
   *
   * @param enable 是否使用扬声器
   */

  @ObjectiveCName("toggleSpeaker:")
  public void toggleSpeaker(boolean enable) {
    if (checkPeerState("toggleSpeaker") || checkCore("toggleSpeaker")) {
      return;
    }
    logger.s(TAG, "toggleSpeaker " + enable);
    // Returns right after handing the switch to core.toggleSpeakerAsync.
    core.toggleSpeakerAsync(enable);
  }

  /**
   * 设置房间内所有拉流的声道混合模式
   *
   * @param srid 房间号
   * @param mix  混合模式
   */

  @ObjectiveCName("playerAudioChannelMix:mix:")
  public void playerAudioChannelMix(String srid, int mix) {
    // Iterates core.players on the calling thread and sets the mix on every player whose target
    // srid equals srid.
    if (checkPeerState("playerAudioChannelMix") || checkCore("playerAudioChannelMix")) {
      return;
    }
    logger.s(TAG, "playerAudioChannelMix " + srid + " " + mix);
    for (PeerPlayer peerPlayer : core.players.values()) {
      if (!TextUtils.equals(peerPlayer.getPlayTarget().srid(), srid)) {
        continue;
      }
      peerPlayer.setAudioChannelMix(mix);
    }
  }

  /**
   * 设置某一路拉流的声道混合模式
   *
   * @param srid 房间号
   * @param uid  拉流UID
   * @param mix  混合模式
   */
  @ObjectiveCName("playerAudioChannelMix:uid:mix:")
  public void playerAudioChannelMix(String srid, String uid, int mix) {
    // The log runs before any guard; getPlayerInternal's guards apply, and the player is found
    // without a VE name.
    logger.s(TAG, "playerAudioChannelMix " + srid + " " + uid + " " + mix);
    PeerPlayer peerPlayer = getPlayerInternal(srid, uid);
    if (peerPlayer != null) {
      peerPlayer.setAudioChannelMix(mix);
    }
  }

  /**
   * 设置推流大延迟通知阈值
   */
  public void setPushLargeDelayNotificationThreshold(int threshold) {
    // Applied on the executor only when a transcoder exists and reports transcoderPresent();
    // otherwise the threshold is dropped without a log.
    if (checkPeerState("setPushLargeDelayNotificationThreshold") ||
        checkCore("setPushLargeDelayNotificationThreshold")) {
      return;
    }
    core.executor.execute(() -> applyPushLargeDelayThreshold(threshold));
  }

  private void applyPushLargeDelayThreshold(int threshold) {
    if (core.transcoder != null && core.transcoder.transcoderPresent()) {
      core.transcoder.setPushLargeDelayNotificationThreshold(threshold);
    }
  }

}
