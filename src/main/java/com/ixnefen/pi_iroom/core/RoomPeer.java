/*
 * Keeps one peer's rooms and media in step with the room server. Change and refresh answers,
 * signalling messages and shutdown run on one worker executor. applyResult compares each answer
 * with joinedRooms, pushTargets and players and turns the differences into transcoder streams,
 * PeerPlayer instances and app callbacks. Other threads mostly set volatile flags or post work to
 * the worker. configure must run before any answer is applied, because the target code uses the
 * transcoder, window allocator and config it sets; once forceShutdown sets destroyed, the worker
 * tasks that check it return early.
 */
package com.ixnefen.pi_iroom.core;

import com.ixnefen.pi_iroom.PIiRoomShared;
import com.ixnefen.pi_iroom.api.AecControl;
import com.ixnefen.pi_iroom.api.AudioDeviceManager;
import com.ixnefen.pi_iroom.api.CapabilityApi;
import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.api.PIiLiveBaseApi;
import com.ixnefen.pi_iroom.api.PlayerApi;
import com.ixnefen.pi_iroom.api.SocketIOApi;
import com.ixnefen.pi_iroom.api.TranscoderApi;
import com.ixnefen.pi_iroom.api.UiThreadRunner;
import com.ixnefen.pi_iroom.api.WindowApi;
import com.ixnefen.pi_iroom.data.ChangeRefreshResultSpec;
import com.ixnefen.pi_iroom.data.CheckStreamingResult;
import com.ixnefen.pi_iroom.data.CheckedUser;
import com.ixnefen.pi_iroom.data.CmdSpec;
import com.ixnefen.pi_iroom.data.FunctionSeqResult;
import com.ixnefen.pi_iroom.data.IAEvent;
import com.ixnefen.pi_iroom.data.LegacyCmdSpec;
import com.ixnefen.pi_iroom.data.MicState;
import com.ixnefen.pi_iroom.data.MscControlAEvent;
import com.ixnefen.pi_iroom.data.MscControlMessage;
import com.ixnefen.pi_iroom.data.PIiRoomConfig;
import com.ixnefen.pi_iroom.data.PlayTargetSpec;
import com.ixnefen.pi_iroom.data.PushTargetSpec;
import com.ixnefen.pi_iroom.data.ReportAliveResult;
import com.ixnefen.pi_iroom.data.SigMessage;
import com.ixnefen.pi_iroom.data.Statistics;
import com.ixnefen.pi_iroom.data.StreamEventSpec;
import com.ixnefen.pi_iroom.data.User;
import com.ixnefen.pi_iroom.utils.Action;
import com.ixnefen.pi_iroom.utils.CommonUtils;
import com.ixnefen.pi_iroom.utils.ErrorReporter;
import com.ixnefen.pi_iroom.utils.JsonConverter;
import com.ixnefen.pi_iroom.utils.LoggingExecutor;
import com.ixnefen.pi_iroom.utils.PeerHook;
import com.ixnefen.pi_iroom.utils.PushStatusChangeCallback;
import com.ixnefen.pi_iroom.utils.RsCallback;
import com.ixnefen.pi_iroom.utils.SigMessageListener;
import com.ixnefen.pi_iroom.utils.TextUtils;
import com.ixnefen.pi_iroom.utils.ValueCallback;
import com.ixnefen.pi_iroom.window.BaseWindowManager;
import com.ixnefen.pi_iroom.window.UserWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The working part of a peer. Room changes go to the room server on one worker thread
 * (executor); each answer is applied there: joined rooms, the push targets (handed to the
 * transcoder), the play targets (one PeerPlayer each, its window asked from the app on the UI
 * thread), signalling, heartbeat and refresh timers. App events go out through peerCallback.
 */
public class RoomPeer implements SigMessageListener {
  private static final String TAG = "RoomPeer";
  /** IA event type of an MSC (screen composition) control message. */
  private static final int EVENT_MSC_CONTROL = 1006;
  /**
   * Heartbeat period in ms, used until an answer's rx_config gives a positive hb.
   */
  private static final int DEFAULT_HB_MS = 10000;

  /**
   * One worker thread, so change answers, refreshes, messages and shutdown are applied one at a
   * time.
   */
  final LoggingExecutor executor;
  final Logger logger;
  final PIiRoomShared.PeerCallback peerCallback;
  final PIiLiveBaseApi liveApi;
  final RoomServerClient rsClient;
  private final CapabilityApi capability;
  private final JsonConverter jsonConverter;
  private final UiThreadRunner uiRunner;
  private final ErrorReporter errorReporter;
  private final PlayerApi.PlayerCallback playerCallback;
  private final Action cleanUpCallback;

  /**
   * Read on the worker to filter targets and messages; resetUid replaces this value and the
   * room-server client's copy together.
   */
  volatile String uid;
  final String veName;
  volatile PIiRoomConfig config;
  volatile TranscoderApi transcoder;
  volatile WindowApi transcoderFactory;
  volatile BaseWindowManager windowAllocator;
  volatile AecManager audioController;
  private volatile AudioDeviceManager audioDevices;
  FunctionStateManager functionStateManager;
  MixerManager mixMusicManager;
  /**
   * Created by startSdkSignaling and nulled by disconnectSignaling, so a later answer can connect
   * again.
   */
  volatile SignalingClient2 sdkSignaling;
  private volatile SocketIOApi socketIo;
  /**
   * Signalling address from the latest answer that had one; startSdkSignaling does nothing until
   * it is set.
   */
  private volatile ChangeRefreshResultSpec.Sig sig;
  /** Rooms the app asked signalling for (viewerConnectSig), kept until the signalling address is known. */
  private List<String> sigRooms;

  /** By play target key. */
  final Map<String, PeerPlayer> players = new ConcurrentHashMap<>();
  /** By push target key. */
  final Map<String, PushTargetSpec> pushTargets = new ConcurrentHashMap<>();
  /**
   * Rooms the server last confirmed. Heartbeats list them, and losing the last one through a
   * destroy message shuts the peer down.
   */
  final Set<String> joinedRooms = new CopyOnWriteArraySet<>();
  /**
   * Merged from the modes of each changeBehavior call; nothing in this class removes entries.
   */
  final Map<String, Integer> playStreamModes = new ConcurrentHashMap<>();
  final Map<User, MicState> othersMicStates = new ConcurrentHashMap<>();
  /** Rooms the app works with, as last given to changeBehavior. */
  private final Set<String> srids = new CopyOnWriteArraySet<>();

  /**
   * Besides guarding onPause and onResume against repeats, addPlayer reads it to start new players
   * muted.
   */
  volatile boolean paused;
  volatile boolean foreground = true;
  /**
   * When true, onResume restarts capture but leaves the players paused.
   */
  volatile boolean manuallyPaused;
  volatile int targetDelay;
  volatile int maxAxMode;
  volatile boolean micSelfControl = true;
  volatile int micVolume = 100;
  private volatile boolean pubAudio = true;
  private volatile boolean pubVideo = true;
  /**
   * -1 until set4GMode is called; players added after that get ?rcvmd= with this value.
   */
  private volatile int mode4G = -1;
  private volatile PeerHook peerHook;
  private volatile PushStatusChangeCallback pushStatusCallback;
  /**
   * Set only inside forceShutdown's task; tasks that check it drop work queued after a shutdown.
   */
  private volatile boolean destroyed;
  /**
   * Created once by scheduleTimers and cancelled in forceShutdown. An hb value that arrives after
   * it started does not change its period.
   */
  private ScheduledFuture<?> heartbeat;
  private ScheduledFuture<?> refreshTimer;
  private int hbIntervalMs = DEFAULT_HB_MS;
  /**
   * 0 means no periodic refresh; it is taken from rx_config.refresh on each answer that carries
   * rx_config.
   */
  private int refreshIntervalMs;

  /**
   * @param deviceId         this device, sent with every room-server call
   * @param clientSdkVersion the SDK release, sent with every room-server call
   * @param playerCallback   receives the events of every player
   * @param cleanUpCallback  run once the peer is shut down, before onLeftAlliRoom
   * @param axModeCallback   for the highest ax mode; the peer reads maxAxMode itself
   */
  public RoomPeer(CapabilityApi capability, PIiLiveBaseApi liveApi, JsonConverter jsonConverter,
      UiThreadRunner uiRunner, Logger logger, ErrorReporter errorReporter,
      RsCacheManager cacheManager, String deviceId, String clientSdkVersion, String uid,
      String veName, PIiRoomShared.PeerCallback peerCallback,
      PlayerApi.PlayerCallback playerCallback, Action cleanUpCallback,
      ValueCallback<Integer> axModeCallback) {
    this.capability = capability;
    this.liveApi = liveApi;
    this.jsonConverter = jsonConverter;
    this.uiRunner = uiRunner;
    this.logger = logger;
    this.errorReporter = errorReporter;
    this.uid = uid;
    this.veName = veName;
    this.peerCallback = peerCallback;
    this.playerCallback = playerCallback;
    this.cleanUpCallback = cleanUpCallback;
    // The room-server client gets the uid too; resetUid keeps the two in step.
    this.rsClient = new RoomServerClient(clientSdkVersion, deviceId, cacheManager, jsonConverter,
        logger, uid);
    this.executor = new LoggingExecutor(1, logger);
  }

  /**
   * Takes the platform parts of a configured peer. With preview, the own camera preview starts at
   * once (a peer that will push); otherwise at its first push target. Runs on the UI thread.
   */
  public void configure(PIiRoomConfig config, TranscoderApi transcoder, WindowApi windowApi,
      AudioDeviceManager audioDevices, AecControl aecControl, SocketIOApi socketIo,
      boolean preview) {
    this.config = config;
    this.socketIo = socketIo;
    this.transcoder = transcoder;
    this.transcoderFactory = windowApi;
    this.windowAllocator = windowApi.getLayoutManager();
    this.audioDevices = audioDevices;
    // The audio controller starts here, before any room is joined, with the config's aec mode and
    // audio-manager switch.
    audioController = new AecManager(capability, audioDevices, logger, uiRunner, executor,
        config.aecMode(), config.disableAudioManager(), peerCallback);
    audioController.setAecCallback(aecControl);
    audioController.start();
    if (preview) {
      // Posted to the worker so it runs in order with room answers; ensurePreview's
      // transcoderPresent check stops a later first push target from opening a second preview.
      executor.execute(() -> ensurePreview(null));
    }
  }

  public void post(Runnable runnable) {
    executor.execute(runnable);
  }

  /**
   * Logs the caller's message when destroyed; callers return on true.
   */
  boolean checkDestroyed(String message) {
    if (destroyed) {
      logger.e(TAG, message + " but peer is destroyed");
    }
    return destroyed;
  }

  /**
   * A full command (isNewCmd false) replaces the set and an append adds to it. Example: with srids
   * {A}, append [B] gives {A,B} and full [B] gives {B}. doRefresh skips while the set is empty,
   * and onMessageInput uses emptiness to choose between a refresh and applyMessage.
   */
  void updateSridList(boolean isNewCmd, List<String> newSrids) {
    if (!isNewCmd) {
      srids.clear();
    }
    srids.addAll(newSrids);
  }

  void changeBehavior(boolean isNewCmd, List cmds, String mergeInfo, String splitInfo,
      boolean foundPush, boolean allVe, Map playStreamModes, Map scenePlayTypes, String rsReqId,
      String extraParams, boolean pubAudio, boolean pubVideo) {
    if (checkDestroyed("changeBehavior")) {
      return;
    }
    // Queues the work behind anything already posted; a peer that is already destroyed drops it
    // here with a log.
    executor.execute(new ChangeBehaviorTask(this, isNewCmd, cmds, mergeInfo, splitInfo, foundPush,
        allVe, playStreamModes, scenePlayTypes, rsReqId, extraParams, pubAudio, pubVideo));
  }

  /**
   * Sends the room commands (append keeps the other rooms) and applies the answer. A failed call
   * is reported as 2010, an answer with a non-zero rs_result as 2011; both end the live.
   */
  @SuppressWarnings("unchecked")
  void runChangeBehavior(boolean isNewCmd, List cmds, String mergeInfo, String splitInfo,
      boolean foundPush, boolean allVe, Map modes, Map scenePlayTypes, String rsReqId,
      String extraParams, boolean pubAudio, boolean pubVideo) {
    if (checkDestroyed("runChangeBehavior")) {
      return;
    }
    // Modes are merged before the server call, so they stay set even when the call fails.
    playStreamModes.putAll(modes);
    this.pubAudio = pubAudio;
    this.pubVideo = pubVideo;
    List<CmdSpec> cmdSpecs = cmds;
    // When true, the answer does not start signalling; updateCmdSpecs starts it instead if the
    // config allows.
    boolean fromCache = !foundPush && RsCacheManager.isLegacyCompatible(jsonConverter, cmdSpecs);
    rsClient.changeRoom(false, PIiRoomShared.getGroupId(), uid, veName, isNewCmd, cmdSpecs,
        mergeInfo, splitInfo, null, rsReqId, new RsCallback<ChangeRefreshResultSpec>() {
          @Override
          public void onResponse(ChangeRefreshResultSpec result) {
            // isNewCmd doubles as append, so an appending command keeps rooms the answer does not
            // list. Signalling registers every joined room, not just the new ones.
            if (applyResult(result, isNewCmd) && !fromCache) {
              startSdkSignaling(new ArrayList<>(joinedRooms));
            }
          }

          @Override
          public void onFailure(int errorCode) {
            errorReporter.reportError(2010, "change fail " + errorCode);
          }
        });
  }

  /** Asks the server for the current targets after delayMs. */
  void refreshBehavior(boolean force, int delayMs) {
    if (checkDestroyed("refreshBehavior")) {
      return;
    }
    executor.schedule(this::doRefresh, delayMs, TimeUnit.MILLISECONDS);
  }

  private void doRefresh() {
    // Nothing to refresh before changeBehavior has named rooms, or after shutdown.
    if (destroyed || srids.isEmpty()) {
      return;
    }
    rsClient.refreshRoom(PIiRoomShared.getGroupId(), uid, veName, null,
        new RsCallback<ChangeRefreshResultSpec>() {
          @Override
          public void onResponse(ChangeRefreshResultSpec result) {
            // A refresh always replaces: rooms and targets missing from the answer are dropped.
            applyResult(result, false);
          }

          @Override
          public void onFailure(int errorCode) {
            logger.e(TAG, "refresh fail " + errorCode);
          }
        });
  }

  /**
   * Applies a change or refresh answer on the worker. Rooms, push targets and play targets not in
   * the answer are left (when append, rooms and targets of other rooms stay). Returns false for an
   * answer that failed.
   */
  private boolean applyResult(ChangeRefreshResultSpec result, boolean append) {
    if (destroyed) {
      return false;
    }
    // A failed answer changes nothing: no rooms, targets, timers or callbacks.
    if (result.rs_result() != 0) {
      errorReporter.reportError(2011, "rs_result " + result.rs_result());
      return false;
    }
    if (result.rx_config() != null) {
      PIiRoomShared.updateRxConfig(result.rx_config());
      // A zero or negative hb keeps the previous interval. refresh is taken as given, and 0 leaves
      // periodic refresh off unless it already runs.
      if (result.rx_config().hb() > 0) {
        hbIntervalMs = result.rx_config().hb();
      }
      refreshIntervalMs = result.rx_config().refresh();
    }
    if (result.sig() != null) {
      sig = result.sig();
      // A viewer that asked for signalling before any address was known (updateCmdSpecs) connects
      // with the first answer that carries one.
      if (sdkSignaling == null && sigRooms != null) {
        startSdkSignaling(sigRooms);
      }
    }
    if (result.acth() != null && transcoder != null) {
      transcoder.handleAudioCaptureThresholds(result.acth());
    }
    List<String> rooms = result.getJoinedRoomsSafely();
    Set<String> answered = new HashSet<>(rooms);
    // newRooms is computed before joinedRooms changes, so onJoinediRoom2 fires only for rooms this
    // answer adds. Example: joined {A,B} and answer [B,C] when replacing: A is left and C is new;
    // when appending nothing is left and C is still new.
    Set<String> newRooms = new HashSet<>(rooms);
    newRooms.removeAll(joinedRooms);
    List<String> leftRooms = new ArrayList<>();
    if (!append) {
      for (String room : joinedRooms) {
        if (!answered.contains(room)) {
          leftRooms.add(room);
        }
      }
    }
    joinedRooms.removeAll(leftRooms);
    joinedRooms.addAll(rooms);

    // Targets are applied before the room callbacks, so when the app hears onJoinediRoom2 the
    // room's players already exist.
    applyPushTargets(result.push_targets(), answered, append);
    applyPlayTargets(result.play_targets(), answered, append);
    transcoder.updatePushPlayStatus(!pushTargets.isEmpty() && !players.isEmpty());

    for (String room : leftRooms) {
      peerCallback.onLeftiRoom2(room);
    }
    for (String room : rooms) {
      if (newRooms.contains(room)) {
        peerCallback.onJoinediRoom2(room);
        peerCallback.onRsSuccess(room);
      }
    }
    if (!TextUtils.isEmpty(result.app_private_data())) {
      peerCallback.onReceiveAppPrivateData(result.app_private_data());
    }
    // Timers start with the first answer that leaves a joined room; later calls leave running
    // timers alone.
    scheduleTimers();
    return true;
  }

  /**
   * True when an old target missing from the answer may be dropped: always when replacing, and
   * when appending only if its room is in the answer. Example: an appended answer for room B drops
   * a missing target of B but keeps one of A. With append and an empty answered set, as
   * applyMessage passes, nothing is dropped.
   */
  private boolean outdated(String srid, Set<String> answered, boolean append) {
    return !append || answered.contains(srid);
  }

  private void applyPushTargets(List<PushTargetSpec> targets, Set<String> answered,
      boolean append) {
    // Targets that fail isValid for this uid are ignored; if two targets share a key, the last one
    // wins.
    Map<String, PushTargetSpec> fresh = new HashMap<>();
    if (targets != null) {
      for (PushTargetSpec target : targets) {
        if (target.isValid(uid)) {
          fresh.put(target.getKeySafely(), target);
        }
      }
    }
    // Iterates a snapshot, so removals inside the loop do not affect which targets are visited.
    for (PushTargetSpec old : new ArrayList<>(pushTargets.values())) {
      String key = old.getKeySafely();
      if (!fresh.containsKey(key) && outdated(old.getSrid(), answered, append)) {
        pushTargets.remove(key);
        transcoder.removeStreaming(key);
      }
    }
    for (PushTargetSpec target : fresh.values()) {
      // A new key first ensures the preview, so the transcoder exists before the stream is added.
      // The same key with a changed spec is reconfigured rather than re-added, and an equal spec
      // does nothing.
      PushTargetSpec old = pushTargets.put(target.getKeySafely(), target);
      if (old == null) {
        ensurePreview(target.getSrid());
        transcoder.addStreaming(target);
        // Static flag shared with AbstractPeer; forceShutdown clears it.
        AbstractPeer.streamingActive = true;
      } else if (!old.equals(target)) {
        transcoder.reconfigure(target);
      }
    }
    transcoder.updatePushPlayStatus(!pushTargets.isEmpty() && !players.isEmpty());
  }

  private void applyPlayTargets(List<PlayTargetSpec> targets, Set<String> answered,
      boolean append) {
    Map<String, PlayTargetSpec> fresh = new HashMap<>();
    if (targets != null) {
      for (PlayTargetSpec target : targets) {
        if (PlayTargetSpec.isValid(target, uid)) {
          fresh.put(target.getKeySafely(), target);
        }
      }
    }
    for (PeerPlayer player : new ArrayList<>(players.values())) {
      PlayTargetSpec old = player.getPlayTarget();
      // Players are matched by their current target's key and room, the same rule that push
      // targets follow.
      if (!fresh.containsKey(old.getKeySafely()) && outdated(old.getSrid(), answered, append)) {
        removePlayer(old.getKeySafely(), true);
      }
    }
    for (PlayTargetSpec target : fresh.values()) {
      PeerPlayer player = players.get(target.getKeySafely());
      if (player == null) {
        addPlayer(target);
      } else {
        // A key that is kept gets the fresh spec in place, so the player and its window stay.
        player.updatePlayTarget(target, false, 0, false);
      }
    }
  }

  /** Opens the own preview window and starts capture, once. */
  private void ensurePreview(String rid) {
    // Once a transcoder is present, later push targets and repeated preview requests do nothing;
    // with no transcoder configured there is nothing to preview.
    if (transcoder == null || transcoder.transcoderPresent()) {
      return;
    }
    // rid is null for the preview that configure starts.
    UserWindow window = windowAllocator.allocWindow(rid, uid, veName, false);
    // Created synchronously on the UI thread, so start below runs only after the window-side
    // transcoder exists.
    uiRunner.runOnUiThreadSync(
        () -> transcoderFactory.createTranscoder(transcoder, window, peerCallback));
    transcoder.start(false, 0);
    peerCallback.onTranscoderCreated();
  }

  private void addPlayer(PlayTargetSpec target) {
    String key = target.getKeySafely();
    UserWindow window = windowAllocator.allocWindow(target.getSrid(), target.from_uid(),
        target.ve_name(), false);
    // A player added while paused starts muted when the config stops playback on pause.
    boolean mute = paused && config.stopPlayOnPause();
    // One-slot array, because the lambda cannot assign a local; runOnUiThreadSync returns only
    // after the lambda has run.
    PeerPlayer[] created = new PeerPlayer[1];
    uiRunner.runOnUiThreadSync(() -> created[0] = new PeerPlayer(logger, uiRunner,
        transcoderFactory, key, target, playerCallback, window, config, mute, 0, null, false,
        jsonConverter, null));
    // No player was made, so nothing is recorded and the next answer that lists the target calls
    // addPlayer again.
    if (created[0] == null) {
      return;
    }
    players.put(key, created[0]);
    if (mode4G >= 0) {
      // a 4G usage limit set earlier applies to players added later too
      created[0].update4GUsageLimit("?rcvmd=" + mode4G);
    }
    created[0].startPlayer();
    transcoder.updatePushPlayStatus(!pushTargets.isEmpty());
  }

  /** Stops and drops a player; with notify the app hears that the peer left. */
  private void removePlayer(String key, boolean notify) {
    // Removing first makes a repeated call for the same key do nothing.
    PeerPlayer player = players.remove(key);
    if (player == null) {
      return;
    }
    PlayTargetSpec target = player.getPlayTarget();
    // The window is released right after the stop is requested; completion of the stop is only
    // logged.
    player.stopPlayWithTimeout(() -> logger.s(TAG, "player stopped " + key));
    windowAllocator.releaseWindow(target.from_uid(), target.ve_name());
    if (notify) {
      peerCallback.onPeerLeft2(target.getSrid(), target.from_uid());
      // and in the numeric form for a numeric room, as the other events
      long rid = CommonUtils.parseLongSafe(target.getSrid());
      // A non-numeric or non-positive room id gives no numeric event.
      if (rid > 0) {
        peerCallback.onPeerLeft(rid, target.from_uid());
      }
    }
  }

  /**
   * Connects signalling to the address of the last answer (once) and registers rooms on it.
   */
  private void startSdkSignaling(List<String> rooms) {
    // Only signalling mode 1 uses this client; an empty list or an unknown address does nothing.
    if (config.sigMode() != 1 || rooms.isEmpty() || sig == null) {
      return;
    }
    if (sdkSignaling == null) {
      sdkSignaling = new SignalingClient2(socketIo, jsonConverter, logger, peerCallback,
          errorReporter, uid, veName, sig, this);
      // The first connection registers its rooms before connect is called; later calls only add
      // rooms.
      sdkSignaling.registerRids(false, rooms);
      sdkSignaling.connect();
    } else {
      sdkSignaling.registerRids(false, rooms);
    }
  }

  /**
   * Signalling for rooms joined without it (a viewer answered from the preload cache), allowed
   * when enableSdkSigWhenRSCache. Asked before the join's answer came, it starts with that answer.
   */
  void updateCmdSpecs(List<CmdSpec> cmds, String extraParams) {
    executor.execute(() -> {
      if (destroyed || !config.enableSdkSigWhenRSCache()) {
        return;
      }
      // Replaces any earlier list. startSdkSignaling returns early until an answer has given sig,
      // and applyResult tries again with this list then.
      sigRooms = new ArrayList<>();
      for (CmdSpec cmd : cmds) {
        sigRooms.add(cmd.getSrid());
      }
      startSdkSignaling(sigRooms);
    });
  }

  void stopSdkSignaling() {
    executor.execute(this::disconnectSignaling);
  }

  private void disconnectSignaling() {
    // Clearing sigRooms keeps a later answer from reconnecting signalling for an old request.
    sigRooms = null;
    if (sdkSignaling != null) {
      sdkSignaling.disconnect();
      sdkSignaling = null;
    }
  }

  @Override
  public void onSigMessageInput(SigMessage message) {
    // Signalling threads hand the payload to the worker.
    executor.execute(() -> onMessageInput(message.data()));
  }

  @Override
  public void onRegisterSuccess() {
    logger.s(TAG, "signalling registered");
  }

  /**
   * A room message from signalling or the app: joins, leaves and refresh orders make the peer
   * refresh its targets (a peer hook may hold back joins and leaves), or, in rooms joined by hand,
   * apply the message's own (applyMessage).
   */
  void onMessageInput(String payload) {
    if (destroyed) {
      return;
    }
    PIiRoomMessage message = jsonConverter.parsePIiRoomMessage(payload);
    // Messages that fail parsing or validation for this uid are logged and dropped.
    if (message == null || message.isValid(uid) != PIiRoomMessage.MSG_VALID) {
      logger.e(TAG, "onMessageInput invalid " + payload);
      return;
    }
    String rid = message.getRoomId();
    PeerHook hook = peerHook;
    switch (message.type()) {
      case PIiRoomMessage.PEER_JOINED:
      case PIiRoomMessage.PEER_JOINED_RETRY:
      case PIiRoomMessage.PEER_VE_JOINED:
      case PIiRoomMessage.PEER_VE_JOINED_RETRY:
        // A hook that returns false swallows the join or leave, so there is no refresh and no
        // targets are applied.
        if (hook != null && !hook.onPeerJoined2(rid, message.uid())) {
          return;
        }
        break;
      case PIiRoomMessage.PEER_LEFT:
      case PIiRoomMessage.PEER_LEFT_RETRY:
      case PIiRoomMessage.PEER_VE_LEFT:
      case PIiRoomMessage.PEER_VE_LEFT_RETRY:
        if (hook != null && !hook.onPeerLeft2(rid, message.uid())) {
          return;
        }
        break;
      case PIiRoomMessage.IROOM_DESTROYED:
      case PIiRoomMessage.IROOM_DESTROYED_RETRY:
        // The app hears of a destroyed room before its targets are refreshed or dropped.
        peerCallback.oniRoomDestroyed2(rid);
        break;
      default:
        break;
    }
    if (srids.isEmpty()) {
      // no room the server answers for
      executor.execute(() -> applyMessage(message));
    } else {
      // With rooms known to the server, the message only triggers a refresh, and the answer
      // decides the targets rather than the message.
      refreshBehavior(false, 0);
    }
  }

  /**
   * A message of a room joined by hand: a join adds its push and play targets, a leave drops those
   * of its uid; a destroyed room is left, and the peer with it once no room is left.
   */
  private void applyMessage(PIiRoomMessage message) {
    String rid = message.getRoomId();
    int type = message.type();
    // VE joins and leaves fall through to the return below and change nothing here.
    if (type == PIiRoomMessage.PEER_JOINED || type == PIiRoomMessage.PEER_JOINED_RETRY) {
      applyPushTargets(message.push_targets(), Collections.emptySet(), true);
      applyPlayTargets(message.play_targets(), Collections.emptySet(), true);
      return;
    }
    // A destroyed room drops all of its targets; a leave drops only those linked to the message's
    // uid, push targets by to_uid and players by from_uid.
    boolean all = type == PIiRoomMessage.IROOM_DESTROYED || type == PIiRoomMessage.IROOM_DESTROYED_RETRY;
    if (!all && type != PIiRoomMessage.PEER_LEFT && type != PIiRoomMessage.PEER_LEFT_RETRY) {
      return;
    }
    for (PushTargetSpec target : new ArrayList<>(pushTargets.values())) {
      if (TextUtils.equals(target.getSrid(), rid) && (all || TextUtils.equals(target.to_uid(), message.uid()))) {
        pushTargets.remove(target.getKeySafely());
        transcoder.removeStreaming(target.getKeySafely());
      }
    }
    for (PeerPlayer player : new ArrayList<>(players.values())) {
      PlayTargetSpec target = player.getPlayTarget();
      if (TextUtils.equals(target.getSrid(), rid) && (all || TextUtils.equals(target.from_uid(), message.uid()))) {
        removePlayer(target.getKeySafely(), true);
      }
    }
    transcoder.updatePushPlayStatus(!pushTargets.isEmpty() && !players.isEmpty());
    // Only a room still in joinedRooms reports onLeftiRoom2, so a repeated destroy message is
    // silent.
    if (all && joinedRooms.remove(rid)) {
      peerCallback.onLeftiRoom2(rid);
      if (joinedRooms.isEmpty()) {
        // joinedRooms is empty by now, so forceShutdown sends no leave commands.
        forceShutdown(true);
      }
    }
  }

  private void scheduleTimers() {
    // Fixed delay from the interval in force when the heartbeat starts.
    if (heartbeat == null && !joinedRooms.isEmpty()) {
      heartbeat = executor.scheduleWithFixedDelay(this::reportAlive, hbIntervalMs, hbIntervalMs,
          TimeUnit.MILLISECONDS);
    }
    if (refreshTimer == null && refreshIntervalMs > 0) {
      refreshTimer = executor.scheduleWithFixedDelay(this::doRefresh, refreshIntervalMs,
          refreshIntervalMs, TimeUnit.MILLISECONDS);
    }
  }

  private void reportAlive() {
    if (destroyed || joinedRooms.isEmpty()) {
      return;
    }
    // The answer is ignored and a failure is only logged, so missed heartbeats do not end the
    // live.
    rsClient.reportAlive(PIiRoomShared.getGroupId(), uid, new ArrayList<>(joinedRooms),
        new RsCallback<ReportAliveResult>() {
          @Override
          public void onResponse(ReportAliveResult result) {
          }

          @Override
          public void onFailure(int errorCode) {
            logger.e(TAG, "heartbeat fail " + errorCode);
          }
        });
  }

  /**
   * Leaves every room: the server is told (after every task queued before), players and the
   * transcoder stop, signalling closes, then the app gets onLeftAlliRoom.
   */
  void forceShutdown(boolean allVe) {
    // Queued behind earlier work, so pending changes finish before the rooms are left.
    executor.execute(() -> {
      if (destroyed) {
        return;
      }
      logger.s(TAG, "forceShutdown allVe " + allVe);
      if (!joinedRooms.isEmpty()) {
        List<CmdSpec> leave = new ArrayList<>();
        for (String room : joinedRooms) {
          leave.add(CmdSpec.create(room,
              jsonConverter.legacyCmdToJson(LegacyCmdSpec.createLeaveCmd())));
        }
        // A leave command for each joined room goes out before destroyed is set; its answer is not
        // used.
        rsClient.changeRoom(true, PIiRoomShared.getGroupId(), uid, veName, false, leave, null,
            null, null, null, MembershipClient.emptyCallback());
      }
      // From here on, queued tasks and answers to earlier calls see destroyed and stop.
      destroyed = true;
      if (heartbeat != null) {
        heartbeat.cancel(false);
      }
      if (refreshTimer != null) {
        refreshTimer.cancel(false);
      }
      disconnectSignaling();
      for (String key : new ArrayList<>(players.keySet())) {
        removePlayer(key, false);
      }
      // Local copy of the volatile field for the steps below.
      TranscoderApi transcoder = this.transcoder;
      if (transcoder != null) {
        for (String key : new ArrayList<>(pushTargets.keySet())) {
          transcoder.removeStreaming(key);
        }
        transcoder.stop(0, 0);
        // onTranscoderDestroyed comes from destroy's callback, not from this task.
        transcoder.destroy(() -> peerCallback.onTranscoderDestroyed());
      }
      pushTargets.clear();
      AbstractPeer.streamingActive = false;
      if (audioController != null) {
        audioController.stop();
      }
      joinedRooms.clear();
      // The clean-up action runs before onLeftAlliRoom, and the executor is shut down last.
      cleanUpCallback.call();
      peerCallback.onLeftAlliRoom();
      executor.shutdown();
    });
  }

  void onPause() {
    if (paused) {
      return;
    }
    // Flags change on the caller's thread, so a second pause is ignored at once. The worker stops
    // capture with the config's backgroundBehavior and pauses players when the config says so.
    paused = true;
    foreground = false;
    executor.execute(() -> {
      if (transcoder != null && transcoder.transcoderPresent()) {
        transcoder.stop(0, config.backgroundBehavior());
      }
      if (config.stopPlayOnPause()) {
        pausePlayers();
      }
    });
  }

  void onResume(int reason) {
    if (!paused) {
      return;
    }
    paused = false;
    foreground = true;
    executor.execute(() -> {
      if (transcoder != null && transcoder.transcoderPresent()) {
        transcoder.start(false, 0);
      }
      // Players paused by hand stay paused when the app returns.
      if (!manuallyPaused) {
        resumePlayers(reason);
      }
    });
  }

  void pausePlayers() {
    for (PeerPlayer player : players.values()) {
      player.pausePlay();
    }
  }

  void resumePlayers(int audioInterruptSource) {
    for (PeerPlayer player : players.values()) {
      player.resumePlay(0);
    }
  }

  /**
   * Matches on room and uid; a null veName matches any VE, and the first player found in map order
   * is returned.
   */
  PeerPlayer findPlayer(String srid, String uid, String veName) {
    for (PeerPlayer player : players.values()) {
      PlayTargetSpec target = player.getPlayTarget();
      if (TextUtils.equals(target.getSrid(), srid) && TextUtils.equals(target.from_uid(), uid)
          && (veName == null || TextUtils.equals(target.ve_name(), veName))) {
        return player;
      }
    }
    return null;
  }

  String findPushKeyBySrid(String srid) {
    for (PushTargetSpec target : pushTargets.values()) {
      if (TextUtils.equals(target.getSrid(), srid)) {
        return target.getKeySafely();
      }
    }
    return null;
  }

  /**
   * Returns any one key in ConcurrentHashMap order, not insertion order, or null when not pushing.
   */
  String firstPushKey() {
    for (String key : pushTargets.keySet()) {
      return key;
    }
    return null;
  }

  /** Puts an event into the own stream of push target key; type 36 goes as SEI text (msg). */
  void sendIaEvent(String key, int type, String content) {
    // A null key means there is no push target, so nothing is sent.
    if (key == null || transcoder == null) {
      logger.e(TAG, "sendIaEvent but not pushing");
      return;
    }
    IAEvent event = type == 36
        ? IAEvent.create(type, content, null, 0, 1, 0)
        : IAEvent.createMsg(type, content);
    transcoder.sendStreamEvent(key,
        Collections.singletonList(StreamEventSpec.create(jsonConverter.iaEventToJson(event))));
  }

  void sendMessage(String key, int type, String content) {
    sendIaEvent(key, type, content);
  }

  void sendMscControlMessage(String key, MscControlMessage message) {
    if (transcoder == null) {
      return;
    }
    String json = jsonConverter.mscControlAEventToJson(
        MscControlAEvent.create(EVENT_MSC_CONTROL, message));
    transcoder.sendStreamEvent(key, Collections.singletonList(StreamEventSpec.create(json)));
  }

  /** Sequence number for the next function state, from the room server; -1 when it fails. */
  long fetchSeq() {
    // A blocking room-server call; getFunctionSeq runs it on the worker.
    FunctionSeqResult result = rsClient.queryFunctionSeq(PIiRoomShared.getGroupId(), uid, veName);
    return result == null ? -1 : result.seq();
  }

  void getFunctionSeq(RsCallback<Long> callback) {
    executor.execute(() -> {
      long seq = fetchSeq();
      // Only a positive seq counts; 0 and the -1 failure both report 10000.
      if (seq > 0) {
        callback.onResponse(seq);
      } else {
        callback.onFailure(10000);
      }
    });
  }

  /** 0 when the synchronised clock is not available. */
  int refreshPzvt(int ntpOffset) {
    return liveApi.getPzvt() > 0 ? 1 : 0;
  }

  int getPzvtState(int ntpOffset) {
    return refreshPzvt(ntpOffset);
  }

  /**
   * On the worker; the server's users list is handed on, and failures pass through with their
   * code.
   */
  void checkStreaming(String rid, List<CheckedUser> users, RsCallback<List<CheckedUser>> cb) {
    executor.execute(() -> rsClient.checkStreaming(PIiRoomShared.getGroupId(), rid, users,
        new RsCallback<CheckStreamingResult>() {
          @Override
          public void onResponse(CheckStreamingResult result) {
            cb.onResponse(result.users());
          }

          @Override
          public void onFailure(int errorCode) {
            cb.onFailure(errorCode);
          }
        }));
  }

  /** Stops the stream of uid (or of its veName) in srid; a server kick also tells the server. */
  void kickout(String srid, String uid, String veName, boolean byServer, String rsReqId) {
    executor.execute(() -> {
      PeerPlayer player = findPlayer(srid, uid, veName);
      if (player != null) {
        removePlayer(player.getPlayTarget().getKeySafely(), true);
        transcoder.updatePushPlayStatus(!pushTargets.isEmpty() && !players.isEmpty());
      }
      // A server kick refreshes at once on the worker, so the peer's targets match the server's
      // again.
      if (byServer) {
        doRefresh();
      }
    });
  }

  /**
   * Players are dropped before push targets, and notify only decides the onPeerLeft callbacks;
   * rooms stay joined.
   */
  void stopAllStreams(boolean notify) {
    for (String key : new ArrayList<>(players.keySet())) {
      removePlayer(key, notify);
    }
    for (String key : new ArrayList<>(pushTargets.keySet())) {
      pushTargets.remove(key);
      transcoder.removeStreaming(key);
    }
  }

  /**
   * Replaces the stored spec under its key and reconfigures the transcoder without calling
   * addStreaming.
   */
  void updatePush(PushTargetSpec target) {
    pushTargets.put(target.getKeySafely(), target);
    transcoder.reconfigure(target);
  }

  /** After a stream starts playing: receive mode as configured, the ax mode to the peer. */
  void applyRcvMode(PeerPlayer player) {
    if (player == null) {
      return;
    }
    User user = User.create(player.getPlayTarget().from_uid(), player.getPlayTarget().ve_name());
    int mode = config.preferRecvMode();
    // Listed users get the preferred mode; others get 1, or 0 when the preferred mode is 1.
    // Example: preferRecvMode 2 gives listed users 2 and the rest 1; preferRecvMode 1 gives the
    // rest 0.
    player.setRecvMode(config.preferRecvUsers() != null && config.preferRecvUsers().contains(user)
        ? mode : (mode != 1 ? 1 : 0));
  }

  /** Drops players of the same user and room that key's new stream replaces. */
  void removeOldPlay(String key) {
    // key's own player is kept; others with the same room, uid and VE name are dropped without
    // onPeerLeft.
    PeerPlayer current = players.get(key);
    if (current == null) {
      return;
    }
    PlayTargetSpec target = current.getPlayTarget();
    for (PeerPlayer player : new ArrayList<>(players.values())) {
      PlayTargetSpec other = player.getPlayTarget();
      if (player != current && TextUtils.equals(other.getSrid(), target.getSrid())
          && TextUtils.equals(other.from_uid(), target.from_uid())
          && TextUtils.equals(other.ve_name(), target.ve_name())) {
        removePlayer(other.getKeySafely(), false);
      }
    }
  }

  /** The player switched to another stream (VE) of the same user. */
  void applyViewChange(PlayTargetSpec target, String newVeName) {
    PeerPlayer player = players.get(target.getKeySafely());
    // With no player, or the same VE name, nothing changes and no event is sent.
    if (player == null || TextUtils.equals(target.ve_name(), newVeName)) {
      return;
    }
    player.setNewVeName(newVeName, 0);
    peerCallback.onVeNameChanged(target.getSrid(), target.from_uid(), target.ve_name(),
        newVeName);
  }

  void applyCoreStatus(PlayTargetSpec target, int code, String message) {
    peerCallback.onNetStatusResult(target.getSrid(), target.from_uid(), message);
  }

  void checkA50State() {
    logger.s(TAG, "checkA50State");
  }

  void startStateCheck() {
    refreshBehavior(false, 0);
  }

  /** A push target started (or failed) on the server, as the transcoder reports it. */
  public void onStreamingPushResult(String srid, boolean successful) {
    logger.s(TAG, "onStreamingPushResult " + srid + " " + successful);
    // A success tells the app, and a failure is reported as error 2013 with the room. The
    // push-status callback, if set, gets 0 for success and 1 for failure.
    if (successful) {
      peerCallback.onPushStreamingSuccess(srid, uid);
    } else {
      errorReporter.reportError(2013, srid);
    }
    PushStatusChangeCallback callback = pushStatusCallback;
    if (callback != null) {
      callback.onPushStatusChange(successful ? 0 : 1);
    }
  }

  public void onCoreSdkStatus(int status, int dominoResult, String info) {
    logger.s(TAG, "onCoreSdkStatus " + status + " " + dominoResult + " " + info);
  }

  public void onMixingChanged(boolean mixing) {
    logger.s(TAG, "onMixingChanged " + mixing);
  }

  public void onPreviewSizeChanged() {
    logger.s(TAG, "onPreviewSizeChanged");
  }

  /**
   * Stores the volume even with no function-state manager and always returns true; the state goes
   * out with micSelfControl.
   */
  boolean changeSelfMicState(int volume) {
    micVolume = volume;
    if (functionStateManager != null) {
      functionStateManager.changeSelfMicState(User.create(uid, veName), volume, micSelfControl);
    }
    return true;
  }

  void setMicVolumeLevels(int playbackVolume, int micVolume) {
    if (transcoder != null) {
      transcoder.setMicVolume(playbackVolume, micVolume);
    }
  }

  void setMicControl2(boolean open) {
    // The mic switch keeps the current video state, just as setSelfControl keeps the audio state.
    micSelfControl = open;
    setPubStatus(open, pubVideo);
  }

  void setSelfControl(boolean cameraOpen) {
    setPubStatus(pubAudio, cameraOpen);
  }

  void setPubStatus(boolean pubAudio, boolean pubVideo) {
    this.pubAudio = pubAudio;
    this.pubVideo = pubVideo;
    if (functionStateManager != null) {
      functionStateManager.changePeerPushState(pubAudio, pubVideo);
    }
  }

  void detectPlayerVolume(boolean enableMoreInfo, short threshold, float interval) {
    for (PeerPlayer player : players.values()) {
      player.detectPlayerVolume(enableMoreInfo, threshold, interval);
    }
  }

  void detectCaptureVolume(boolean enable, int threshold, int interval) {
    logger.s(TAG, "detectCaptureVolume " + enable + " " + threshold + " " + interval);
  }

  /**
   * Posted to the UI thread without waiting.
   */
  void toggleSpeakerAsync(boolean enable) {
    uiRunner.runOnUiThread(() -> audioDevices.toggleSpeaker(enable));
  }

  /**
   * Read only by addPlayer, so players added later get it and existing players are not updated
   * here.
   */
  void set4GMode(int mode) {
    mode4G = mode;
  }

  long get4GUsage() {
    return transcoder == null ? 0 : transcoder.get4GUsage();
  }

  /**
   * Sums the current players only, so a removed player's time is no longer counted.
   */
  long getAccumulatedPlayTime() {
    long total = 0;
    for (PeerPlayer player : players.values()) {
      total += player.getPlayTime();
    }
    return total;
  }

  Statistics getStatistics() {
    return new Statistics(get4GUsage(), getAccumulatedPlayTime());
  }

  void resetUid(String newUid) {
    // The room-server client's uid changes with it, so later calls carry the new id.
    uid = newUid;
    rsClient.setUid(newUid);
  }

  void updateUidParams(String pushParams, String encParams, String linkParams) {
    // Builds a new config with the three overrides, keeps the rest, and hands it to the
    // transcoder.
    config = config.toBuilder().pushUrlParamsOverride(pushParams)
        .encUrlParamsOverride(encParams).linkUrlParamsOverride(linkParams).build();
    transcoder.updateRoomConfig(config);
  }

  void setPeerHook(PeerHook hook) {
    peerHook = hook;
  }

  void setPushStatusCallback(PushStatusChangeCallback callback) {
    pushStatusCallback = callback;
  }
}
