/*
 * Process-wide room-server settings kept in static volatile fields. Each field is visible to every
 * thread as soon as it is written. updateRxConfig writes up to four fields one at a time, though,
 * so a reader at the same moment can see some new values and some old. setRoomServer is
 * package-private, so only code in this package sets the group, nd select and timeout. The getters
 * return whatever was written last, or the defaults below. PeerCallback and MixerCallback declare
 * the events a peer and the mixer report.
 */
package com.ixnefen.pi_iroom;

import com.ixnefen.pi_iroom.api.AudioDeviceManager;
import com.ixnefen.pi_iroom.data.Cap;
import com.ixnefen.pi_iroom.data.MicState;
import com.ixnefen.pi_iroom.data.RxConfigSpec;
import com.ixnefen.pi_iroom.data.User;
import com.ixnefen.pi_iroom.data.UserAxMode;

import java.util.List;
import java.util.Map;

/**
 * Process-wide room-server settings shared by every peer, and the callbacks a peer reports
 * through. PIiRoom.initialize sets the group and server choice; each room-server answer's
 * rx_config updates the retry, timeout and network-test limits.
 */
public class PIiRoomShared {
  /**
   * Stays at its initial value until setRoomServer runs.
   */
  private static volatile String groupId = "";
  private static volatile int ndSelect;
  /**
   * Defaults used until PIiRoom.initialize or a room-server answer replaces them: 3 tries and a
   * 5000 ms timeout.
   */
  private static volatile int rxRetry = 3;
  private static volatile int rxTimeout = 5000;
  /**
   * Network-test limits; only a positive rx_config value changes them.
   */
  private static volatile float maxDropRate = 10;
  private static volatile int maxAvgRtt = 200;

  /**
   * Unlike updateRxConfig, this stores the timeout as given, even when it is zero or negative.
   */
  static void setRoomServer(String group, int nd, int timeoutMs) {
    groupId = group;
    ndSelect = nd;
    rxTimeout = timeoutMs;
  }

  /** Zero or negative values in rx_config keep the current ones. */
  public static void updateRxConfig(RxConfigSpec rx) {
    // For example, rx_retry 0 and rx_timeout 8000 leave the retry count at 3 and set the timeout
    // to 8000.
    if (rx.rx_retry() > 0) {
      rxRetry = rx.rx_retry();
    }
    if (rx.rx_timeout() > 0) {
      rxTimeout = rx.rx_timeout();
    }
    // nt_mdr is stored in a float, so the limit can be fractional.
    if (rx.nt_mdr() > 0) {
      maxDropRate = rx.nt_mdr();
    }
    if (rx.nt_mar() > 0) {
      maxAvgRtt = rx.nt_mar();
    }
  }

  public static String getGroupId() {
    return groupId;
  }

  public static int getNdSelect() {
    return ndSelect;
  }

  /** Tries per room-server call; 0 or less makes no call at all. */
  public static int getRxRetry() {
    return rxRetry;
  }

  /**
   * Returns the last timeout written, which after setRoomServer can be zero or negative.
   */
  public static int getRxTimeout() {
    return rxTimeout;
  }

  public static float getMaxDropRate() {
    return maxDropRate;
  }

  public static int getMaxAvgRtt() {
    return maxAvgRtt;
  }

  /**
   * Events of a peer. Each arrives on the UI thread, except createWindowContainer, which the SDK
   * calls on its own thread to get the FrameLayout for a user's window (layout type 2). The
   * events with a default body are optional: a callback may ignore them.
   */
  public interface PeerCallback {
    /**
     * The methods ending in 2 take the room id as a String. The older forms further down take it
     * as a long.
     */
    void onReceivePeerVideoSuccess2(String rid, String uid);

    void onReceivePeerAudioSuccess2(String rid, String uid);

    void onPeerLeft2(String rid, String uid);

    void onKickout(String rid);

    void onMainVeLeft(String roomId);

    void onPeerVeJoined(String roomId, String uid, String veName);

    void onPeerVeLeft(String roomId, String uid, String veName);

    void onLeftiRoom2(String rid);

    void onJoinediRoom2(String rid);

    void onLeftAlliRoom();

    void onMessageOutput3(String rid, String uid, String veName, String data);

    void onRsSuccess(String roomId);

    void onError(int error, String description);

    void onAecStatusChanged(boolean success);

    void onAudioDeviceChanged(AudioDeviceManager.AudioDevice newAudioDevice);

    void oniRoomDestroyed2(String rid);

    void onTranscoderCreated();

    /**
     * Only the methods with a default body may be left out by an implementation. Every other
     * method must be implemented.
     */
    default void onTranscoderDestroyed() {
    }

    void onReceiveAppPrivateData(String cfgStr);

    void onPsTimerFired(String userData);

    void onReceiveAppMessage(String rid, String fromUid, String fromVeName, String messageStr);

    void onChangeVeName(String rid, String uid, String oldVeName, String newVeName);

    void onVeNameChanged(String roomId, String uid, String oldVeName, String newVeName);

    void onSelfAxModeChanged(int axMode);

    void onRoomAxModeChanged(int axMode);

    void onRoomAxModeListChanged(List<UserAxMode> userAxModeList);

    void onReceiveEventFromPusher(String rid, String uid, String key);

    void onReceiveEventFromPlayer(String key);

    void onChangeExternalState(String state);

    void onChangeSelfExternalState(String state);

    void onPushStreamingSuccess(String rid, String uid);

    void onUserCapResult(Map<User, Map<User, List<Cap>>> userCapsMap);

    void onNetStatusResult(String rid, String uid, String status);

    void onOtherPusherDelay(String rid, String uid, int delayMs);

    void onNetworkChange(int status);

    void onPushStatusChange(int status);

    default void onPushDelayTooLarge(int avgDelay, int maxDelay) {
    }

    /**
     * Returns Object rather than a view type, so the interface itself names no Android view class.
     */
    Object createWindowContainer(String configStr, String uId, String veNameFromSei);

    void onMixerMusicStart();

    void onMixerMusicProgressChanged(long totalDurationMs, float progress);

    /**
     * Here the parameter is a loop count, while the same event in MixerCallback takes a source id.
     */
    void onMixerMusicFinished(int loopCount);

    void onMixerMusicError(int loopCount, int errorCode);

    void onMetronomeStopped();

    void onPlayerVolumeChange(String rid, String uid, String veName, int volume);

    default void onAudioCaptureVolumeChange(int captureVolume, int streamingVolume) {
    }

    void onCameraStart();

    default void onPeerPushStatusChanged(String rid, String uid, String veName, boolean pushAudio, boolean pushVideo) {
    }

    default void onOthersMicStateChange(List<MicState> micStateList) {
    }

    default void onMicStateChange(boolean bySelf, int micVolume, boolean isMuted) {
    }

    default void onReceivePeerBufferEvent(String roomId, String uid, String veName, int leftSide, int delay) {
    }

    /**
     * Older forms of the events above, with the room id as a long.
     */
    void onReceivePeerVideoSuccess(long rid, String uid);

    void onReceivePeerAudioSuccess(long rid, String uid);

    void onIAEvent(long rid, String uid, String event);

    void onPeerLeft(long rid, String uid);

    void onLeftiRoom(long rid);

    void onJoinediRoom(long rid);

    void onMessageOutput(long rid, String uid, String messageStr);

    void onMessageOutput2(String rid, String uid, String messageStr);

    void oniRoomDestroyed(long rid);

    void onIAEvent2(String rid, String uid, String event);
  }

  /** Events of the music mixer. */
  public interface MixerCallback {
    /**
     * Mixer events on their own interface. onProgressChanged takes a long progress and a float
     * percent, unlike onMixerMusicProgressChanged, which takes the total duration.
     */
    void onMixerMusicStart();

    void onProgressChanged(long progress, float progressPercent);

    void onMixerMusicFinished(int srcId);

    void onMixerMusicError(int srcId, int errorCode);

    void onMetronomeStopped();
  }
}
