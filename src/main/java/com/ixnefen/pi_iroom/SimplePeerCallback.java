/*
 * Gives every PeerCallback method an empty body, so an app can subclass it and override only the
 * events it needs. Nothing is stored and no call order is required. createWindowContainer returns
 * null. Several events come in pairs, one taking a String room id and one a long: RoomPeer sends
 * onPeerLeft2 for each leave it reports, and also sends onPeerLeft when the id parses to a
 * positive number.
 */
package com.ixnefen.pi_iroom;

import com.ixnefen.pi_iroom.api.AudioDeviceManager;
import com.ixnefen.pi_iroom.data.Cap;
import com.ixnefen.pi_iroom.data.MicState;
import com.ixnefen.pi_iroom.data.User;
import com.ixnefen.pi_iroom.data.UserAxMode;

import java.util.List;
import java.util.Map;

/**
 * Peer callback with every event ignored (and no window container); override the ones wanted.
 */
public abstract class SimplePeerCallback implements PIiRoomShared.PeerCallback {
  @Override
  public void onReceivePeerVideoSuccess2(String rid, String uid) {
  }

  @Override
  public void onReceivePeerAudioSuccess2(String rid, String uid) {
  }

  @Override
  public void onPeerLeft2(String rid, String uid) {
  }

  @Override
  public void onKickout(String rid) {
  }

  @Override
  public void onMainVeLeft(String roomId) {
  }

  @Override
  public void onPeerVeJoined(String roomId, String uid, String veName) {
  }

  @Override
  public void onPeerVeLeft(String roomId, String uid, String veName) {
  }

  /**
   * RoomPeer sends this for rooms that a replacing answer no longer lists, and for a room whose
   * destroy message removes it.
   */
  @Override
  public void onLeftiRoom2(String rid) {
  }

  /**
   * RoomPeer calls this once for each room an answer adds, and follows it at once with onRsSuccess
   * for the same room.
   */
  @Override
  public void onJoinediRoom2(String rid) {
  }

  /**
   * Comes last in RoomPeer's shutdown, after players and the transcoder have stopped and the
   * clean-up action has run.
   */
  @Override
  public void onLeftAlliRoom() {
  }

  @Override
  public void onMessageOutput3(String rid, String uid, String veName, String data) {
  }

  @Override
  public void onRsSuccess(String roomId) {
  }

  @Override
  public void onError(int error, String description) {
  }

  @Override
  public void onAecStatusChanged(boolean success) {
  }

  @Override
  public void onAudioDeviceChanged(AudioDeviceManager.AudioDevice newAudioDevice) {
  }

  /**
   * RoomPeer calls this when a destroy message arrives, before the room's targets are refreshed or
   * dropped.
   */
  @Override
  public void oniRoomDestroyed2(String rid) {
  }

  /**
   * Sent after the own preview window is made and capture has started.
   */
  @Override
  public void onTranscoderCreated() {
  }

  /**
   * Sent from the transcoder's destroy callback during shutdown.
   */
  @Override
  public void onTranscoderDestroyed() {
  }

  /**
   * Only non-empty data from a successful answer arrives here.
   */
  @Override
  public void onReceiveAppPrivateData(String cfgStr) {
  }

  @Override
  public void onPsTimerFired(String userData) {
  }

  @Override
  public void onReceiveAppMessage(String rid, String fromUid, String fromVeName, String messageStr) {
  }

  @Override
  public void onChangeVeName(String rid, String uid, String oldVeName, String newVeName) {
  }

  /**
   * Carries the old and the new VE name when a player switches to another stream of the same user.
   */
  @Override
  public void onVeNameChanged(String roomId, String uid, String oldVeName, String newVeName) {
  }

  @Override
  public void onSelfAxModeChanged(int axMode) {
  }

  @Override
  public void onRoomAxModeChanged(int axMode) {
  }

  @Override
  public void onRoomAxModeListChanged(List<UserAxMode> userAxModeList) {
  }

  @Override
  public void onReceiveEventFromPusher(String rid, String uid, String key) {
  }

  @Override
  public void onReceiveEventFromPlayer(String key) {
  }

  @Override
  public void onChangeExternalState(String state) {
  }

  @Override
  public void onChangeSelfExternalState(String state) {
  }

  /**
   * RoomPeer calls this when the transcoder reports that a push target started; a failure goes to
   * the error reporter instead.
   */
  @Override
  public void onPushStreamingSuccess(String rid, String uid) {
  }

  @Override
  public void onUserCapResult(Map<User, Map<User, List<Cap>>> userCapsMap) {
  }

  @Override
  public void onNetStatusResult(String rid, String uid, String status) {
  }

  @Override
  public void onOtherPusherDelay(String rid, String uid, int delayMs) {
  }

  @Override
  public void onNetworkChange(int status) {
  }

  @Override
  public void onPushStatusChange(int status) {
  }

  @Override
  public void onPushDelayTooLarge(int avgDelay, int maxDelay) {
  }

  @Override
  public Object createWindowContainer(String configStr, String uId, String veNameFromSei) {
    return null;
  }

  @Override
  public void onMixerMusicStart() {
  }

  @Override
  public void onMixerMusicProgressChanged(long totalDurationMs, float progress) {
  }

  @Override
  public void onMixerMusicFinished(int loopCount) {
  }

  @Override
  public void onMixerMusicError(int loopCount, int errorCode) {
  }

  @Override
  public void onMetronomeStopped() {
  }

  @Override
  public void onPlayerVolumeChange(String rid, String uid, String veName, int volume) {
  }

  @Override
  public void onAudioCaptureVolumeChange(int captureVolume, int streamingVolume) {
  }

  @Override
  public void onCameraStart() {
  }

  @Override
  public void onPeerPushStatusChanged(String rid, String uid, String veName, boolean pushAudio, boolean pushVideo) {
  }

  @Override
  public void onOthersMicStateChange(List<MicState> micStateList) {
  }

  @Override
  public void onMicStateChange(boolean bySelf, int micVolume, boolean isMuted) {
  }

  @Override
  public void onReceivePeerBufferEvent(String roomId, String uid, String veName, int leftSide, int delay) {
  }

  @Override
  public void onReceivePeerVideoSuccess(long rid, String uid) {
  }

  @Override
  public void onReceivePeerAudioSuccess(long rid, String uid) {
  }

  @Override
  public void onIAEvent(long rid, String uid, String event) {
  }

  @Override
  public void onPeerLeft(long rid, String uid) {
  }

  @Override
  public void onLeftiRoom(long rid) {
  }

  @Override
  public void onJoinediRoom(long rid) {
  }

  @Override
  public void onMessageOutput(long rid, String uid, String messageStr) {
  }

  @Override
  public void onMessageOutput2(String rid, String uid, String messageStr) {
  }

  @Override
  public void oniRoomDestroyed(long rid) {
  }

  @Override
  public void onIAEvent2(String rid, String uid, String event) {
  }
}
