package com.ixnefen.pi_iroom;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixnefen.pi_iroom.api.TranscoderStatus;
import com.ixnefen.pi_iroom.data.PIiRoomConfig;
import com.ixnefen.transcoder.CaptureParam;
import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.StreamingParam;

import java.util.Collections;
import java.util.List;

/**
 * One user's peer in live rooms: joins as participator (capturing and pushing) or viewer, sends
 * app messages and reports through its callback on the UI thread. This part keeps the peer's
 * identity, callback and configuration and answers as core.AbstractPeer does while it has no
 * transcoder, push target or player yet. The live-room work makes it extend PIiRoomPeerShared
 * (AbstractPeer with RoomPeer), which brings the room server, signalling and native media
 * behind these same calls.
 */
public class PIiRoomPeer {
  private static final String TAG = "PIiRoomPeer";

  private final Context context;
  private final String uid;
  private final String veName;
  private final boolean capture;
  private final SimplePeerCallback peerCallback;
  private final Handler uiHandler = new Handler(Looper.getMainLooper());

  private PIiRoomConfig config;
  private PIiRoom.LayoutConfig layoutConfig;
  private int tcsMode;
  private CaptureParam captureParam;
  private StreamingParam streamingParam;
  private boolean configured;
  private boolean shutDown;
  private String viewerRoomId;
  private int viewerPlayStreamMode;

  /**
   * @param veName  name of this user's stream, null for the only one
   * @param capture whether this peer captures and pushes (anchor) or only plays (viewer)
   */
  public PIiRoomPeer(Context context, String uid, String veName, boolean capture,
      SimplePeerCallback peerCallback) {
    this.context = context;
    this.uid = uid;
    this.veName = veName;
    this.capture = capture;
    this.peerCallback = peerCallback;
  }

  public void configure(PIiRoomConfig config, PIiRoom.LayoutConfig layoutConfig, int tcsMode,
      CaptureParam captureParam, StreamingParam streamingParam) {
    PSLog.s(TAG, "configure " + uid + " capture " + capture + ", tcsMode " + tcsMode + ", " + config
        + ", " + layoutConfig);
    this.config = config;
    this.layoutConfig = layoutConfig;
    this.tcsMode = tcsMode;
    this.captureParam = captureParam;
    this.streamingParam = streamingParam;
    configured = true;
  }

  public void joinAsParticipator(String roomId, String turnpUrl, String cdnPlayUrl) {
    PSLog.s(TAG, "joinAsParticipator roomId " + roomId + ", turnpUrl " + turnpUrl + ", cdnPlayUrl "
        + cdnPlayUrl);
  }

  public void changeToParticipator(String roomId, String turnpUrl, String cdnPlayUrl) {
    joinAsParticipator(roomId, turnpUrl, cdnPlayUrl);
  }

  /** Signalling stays off until viewerConnectSig, which reuses this room and mode. */
  public void joinAsViewer(String roomId, int playStreamMode, String creatorUid, String cdnPlayUrl) {
    PSLog.s(TAG, "joinAsViewer roomId " + roomId + ", playStreamMode " + playStreamMode
        + ", creatorUid " + creatorUid + ", url " + cdnPlayUrl);
    viewerRoomId = roomId;
    viewerPlayStreamMode = playStreamMode;
  }

  public void viewerConnectSig() {
    PSLog.s(TAG, "viewerConnectSig " + viewerRoomId + " " + viewerPlayStreamMode);
  }

  public void viewerDisconnectSig() {
    PSLog.s(TAG, "viewerDisconnectSig");
  }

  /** Empty receiverUid and receiverVeName send to everyone in roomId. */
  public void sendAppMessage(String receiverUid, String receiverVeName, String data, String roomId) {
    if (checkPeerState("sendAppMessage")) {
      return;
    }
    PSLog.s(TAG, "sendAppMessage to " + receiverUid + "/" + receiverVeName + " in " + roomId + ": " + data);
  }

  public void refresh() {
    if (checkPeerState("refresh")) {
      return;
    }
    PSLog.s(TAG, "refresh");
  }

  public void onPause() {
    if (checkPeerState("onPause")) {
      return;
    }
    PSLog.s(TAG, "onPause");
  }

  public void onResume() {
    if (checkPeerState("onResume")) {
      return;
    }
    PSLog.s(TAG, "onResume");
  }

  /** @param cameraFacing 1 front, 0 back */
  public void switchCamera(int cameraFacing) {
    if (checkPeerState("switchCamera")) {
      return;
    }
    PSLog.e(TAG, "switchCamera but transcoder is null");
  }

  /**
   * Window order of uid in roomId: -1 peer not usable, -2 own uid without push target, -4 no
   * player for that uid.
   */
  public int getSlot2(String roomId, String uid) {
    if (checkPeerState("getSlot")) {
      return -1;
    }
    return TextUtils.equals(uid, this.uid) ? -2 : -4;
  }

  public List<TranscoderStatus> getTranscoderStatus() {
    if (checkPeerState("getTranscoderStatus")) {
      return Collections.emptyList();
    }
    PSLog.e(TAG, "getTranscoderStatus but transcoder is null");
    return Collections.emptyList();
  }

  /**
   * Leaves every room and ends the peer, configured or not; the callback then gets
   * onLeftAlliRoom once. Later calls do nothing.
   */
  public void forceShutdown() {
    if (shutDown) {
      return;
    }
    PSLog.s(TAG, "forceShutdown");
    shutDown = true;
    uiHandler.post(peerCallback::onLeftAlliRoom);
  }

  private boolean checkPeerState(String message) {
    if (!configured) {
      PSLog.e(TAG, "peer not configured, " + message + " fail");
      return true;
    }
    if (shutDown) {
      PSLog.e(TAG, "peer shut down, " + message + " fail");
      return true;
    }
    return false;
  }
}
