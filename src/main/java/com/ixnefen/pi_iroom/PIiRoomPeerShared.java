package com.ixnefen.pi_iroom;

import com.ixnefen.pi_iroom.api.AecControl;
import com.ixnefen.pi_iroom.api.AudioDeviceManager;
import com.ixnefen.pi_iroom.api.BatteryManagerApi;
import com.ixnefen.pi_iroom.api.CapabilityApi;
import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.api.PIiLiveBaseApi;
import com.ixnefen.pi_iroom.api.ReachabilityApi;
import com.ixnefen.pi_iroom.api.SocketIOApi;
import com.ixnefen.pi_iroom.api.TranscoderApi;
import com.ixnefen.pi_iroom.api.UiThreadRunner;
import com.ixnefen.pi_iroom.api.VersionInfo;
import com.ixnefen.pi_iroom.api.WindowApi;
import com.ixnefen.pi_iroom.core.AbstractPeer;
import com.ixnefen.pi_iroom.core.RsCacheManager;
import com.ixnefen.pi_iroom.data.CmdSpec;
import com.ixnefen.pi_iroom.data.LegacyCmdSpec;
import com.ixnefen.pi_iroom.data.PIiRoomConfig;
import com.ixnefen.pi_iroom.utils.ErrorReporter;
import com.ixnefen.pi_iroom.utils.JsonConverter;
import com.ixnefen.pi_iroom.utils.WeakUiPeerCallback;

import java.util.Collections;

/**
 * The platform-free part of a peer: configuration checks and the viewer preload; the platform
 * builds the transcoder, windows and audio parts and hands them to configureShared.
 */
public abstract class PIiRoomPeerShared extends AbstractPeer {
  private final CapabilityApi capability;
  private final RsCacheManager cacheManager;
  private final PIiRoomShared.PeerCallback peerCallback;

  protected PIiRoomPeerShared(CapabilityApi capability, ReachabilityApi reachability,
      PIiLiveBaseApi liveApi, VersionInfo versionInfo, JsonConverter jsonConverter,
      UiThreadRunner uiRunner, Logger logger, RsCacheManager cacheManager, String deviceId,
      String clientSdkVersion, String uid, String veName, WeakUiPeerCallback peerCallback,
      ErrorReporter errorReporter, BatteryManagerApi battery) {
    super(capability, reachability, liveApi, versionInfo, jsonConverter, uiRunner, logger,
        cacheManager, deviceId, clientSdkVersion, uid, veName, peerCallback, errorReporter,
        battery);
    this.capability = capability;
    this.cacheManager = cacheManager;
    this.peerCallback = peerCallback;
  }

  /**
   * Refused (with the reason reported) for a duplicate or misnamed peer, a second configure,
   * mismatched library versions or a device that cannot take part in a group chat.
   */
  protected boolean configureShared(PIiRoomConfig config, int layoutType,
      TranscoderApi transcoder, WindowApi windowApi, AudioDeviceManager audioDevices,
      AecControl aecControl, SocketIOApi socketIo, boolean preview) {
    if (checkPeerState("configure")) {
      return false;
    }
    if (configured) {
      logger.e(TAG, "configure twice");
      return false;
    }
    if (!checkVersions()
        || !capability.checkGroupChatCapability("configure", config, peerCallback)) {
      return false;
    }
    errorCodes.setReportWarning(config.reportWarning());
    setLayoutType(layoutType);
    core.configure(config, transcoder, windowApi, audioDevices, aecControl, socketIo, preview);
    configured = true;
    return true;
  }

  /**
   * Asks the room server for the viewer's answer ahead of the join, so the join is answered from
   * the cache (only when the cache is used).
   */
  @Override
  protected void preloadBeforeViewerJoin(String uid, String creatorUid, String roomId,
      int playStreamMode, String url, int domainResolver, boolean enableCache) {
    if (!enableCache) {
      return;
    }
    String cmd = jsonConverter.legacyCmdToJson(
        LegacyCmdSpec.createJoinAsViewerCmd(playStreamMode, true));
    cacheManager.preloadRooms(PIiRoomShared.getNdSelect(), PIiRoomShared.getGroupId(), uid,
        Collections.singletonList(CmdSpec.create(roomId, cmd)), domainResolver);
  }

  @Override
  protected void onIntCallback(int maxAxMode) {
    logger.s(TAG, "max ax mode " + maxAxMode);
  }
}
