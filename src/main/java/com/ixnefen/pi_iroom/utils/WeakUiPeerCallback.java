/*
 * Wraps one peer callback so that each event is logged on the calling thread and then handed to
 * the UI thread through the UiThreadRunner. The real callback is held only through a weak
 * reference and is looked up again inside each posted task, so an event whose target has been
 * garbage collected is dropped and logged as an error. createWindowContainer is the one
 * synchronous exception: it must return a value, so it calls the target directly on the caller's
 * thread. Message-output events fan out through deliverMessageOutput2 to both the string-keyed and
 * the numeric-room-id methods. The logEnabled flag, set through setLogEnabled, only gates the
 * entry logs of the two external-state events.
 */
package com.ixnefen.pi_iroom.utils;

import com.google.j2objc.annotations.ObjectiveCName;
import com.ixnefen.pi_iroom.PIiRoomShared;
import com.ixnefen.pi_iroom.api.AudioDeviceManager;
import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.api.UiThreadRunner;
import com.ixnefen.pi_iroom.data.Cap;
import com.ixnefen.pi_iroom.data.MicState;
import com.ixnefen.pi_iroom.data.User;
import com.ixnefen.pi_iroom.data.UserAxMode;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

// Deliver peer callbacks on UI thread, hold callback with weak reference
public class WeakUiPeerCallback implements PIiRoomShared.PeerCallback {
  /**
   * Tag passed as the first argument of every logger call in this class. Both the entry logs and
   * the null-callback error logs use it, so all output from this wrapper can be filtered together.
   */
  private static final String TAG = "UiMemSafePeerCallback";

  /**
   * Receives each posted delivery task. The wrapper never checks which thread it is on, so whether
   * delivery happens inline or later depends entirely on this runner.
   */
  private final UiThreadRunner uiTaskRunner;
  /**
   * Used for entry logs on the calling thread and for error logs inside posted tasks, so it is
   * reached from both sides. It is held strongly for the wrapper's whole lifetime.
   */
  private final Logger logger;
  /**
   * This is the only link to the real callback, and it does not keep the callback alive. Whoever
   * registers the target must hold a strong reference elsewhere for as long as events should
   * arrive. Once the target is collected, get() returns null and every later event is dropped with
   * an error log.
   */
  private final WeakReference<PIiRoomShared.PeerCallback> callbackRef;

  /**
   * Defaults to false, so onChangeExternalState and onChangeSelfExternalState skip their entry
   * logs until setLogEnabled(true) is called. No other method reads this flag, and the
   * null-callback error logs of those two methods ignore it.
   */
  private boolean logEnabled;

  /**
   * One wrapper serves exactly one target, because the reference is set here once and never
   * replaced. Switching targets means building a new wrapper. The ObjectiveCName annotation fixes
   * the selector this constructor gets when it is translated by j2objc.
   */
  @ObjectiveCName("initWithUiTaskRunner:withCallback:withLogger:")
  public WeakUiPeerCallback(
      UiThreadRunner uiTaskRunner, PIiRoomShared.PeerCallback peerCallback, Logger logger) {
    this.uiTaskRunner = uiTaskRunner;
    // Wrapping here, instead of storing peerCallback directly, is what lets the target be garbage
    // collected while this object is still registered for events. A null peerCallback gives a
    // reference whose get() is always null, so every event would only produce error logs.
    this.callbackRef = new WeakReference<>(peerCallback);
    this.logger = logger;
  }

  /**
   * This method shows the pattern most overrides below follow. It logs the arguments on the
   * calling thread, then posts a task that reads the weak reference again when the task actually
   * runs.
   */
  @Override
  public void onReceivePeerVideoSuccess2(String rid, String uid) {
    // Logged before posting, on the calling thread. Log order therefore follows the order in which
    // events arrive, not the order in which the UI thread delivers them.
    logger.s(TAG, "onReceivePeerVideoSuccess2 " + rid + " " + uid);
    // The lambda captures the arguments, so they stay reachable until the task runs, even though
    // the target itself is only weakly held.
    uiTaskRunner.runOnUiThread(
        () -> {
          // Resolved at run time inside the task, not before posting. Capturing the callback
          // before posting would pin the target in memory while the task waits in the queue.
          // Reading it here also catches a target collected in between; that event is lost, not
          // kept for later.
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onReceivePeerVideoSuccess2(rid, uid);
          } else {
            // Written from inside the task when it runs, so for the same event this error appears
            // after the entry log above.
            logger.e(TAG, "onReceivePeerVideoSuccess2 null callback");
          }
        });
  }

  @Override
  public void onReceivePeerAudioSuccess2(String rid, String uid) {
    logger.s(TAG, "onReceivePeerAudioSuccess2 " + rid + " " + uid);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onReceivePeerAudioSuccess2(rid, uid);
          } else {
            logger.e(TAG, "onReceivePeerAudioSuccess2 null callback");
          }
        });
  }

  @Override
  public void onPeerLeft2(String rid, String uid) {
    logger.s(TAG, "onPeerLeft2 " + rid + " " + uid);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onPeerLeft2(rid, uid);
          } else {
            logger.e(TAG, "onPeerLeft2 null callback");
          }
        });
  }

  @Override
  public void onKickout(String rid) {
    logger.s(TAG, "onKickout " + rid);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onKickout(rid);
          } else {
            logger.e(TAG, "onKickout null callback");
          }
        });
  }

  @Override
  public void onMainVeLeft(String roomId) {
    logger.s(TAG, "onMainVeLeft " + roomId);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onMainVeLeft(roomId);
          } else {
            logger.e(TAG, "onMainVeLeft null callback");
          }
        });
  }

  @Override
  public void onPeerVeJoined(String roomId, String uid, String veName) {
    logger.s(TAG, "onPeerVeJoined " + roomId + " " + uid + " " + veName);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onPeerVeJoined(roomId, uid, veName);
          } else {
            logger.e(TAG, "onPeerVeJoined null callback");
          }
        });
  }

  @Override
  public void onPeerVeLeft(String roomId, String uid, String veName) {
    logger.s(TAG, "onPeerVeLeft " + roomId + " " + uid + " " + veName);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onPeerVeLeft(roomId, uid, veName);
          } else {
            logger.e(TAG, "onPeerVeLeft null callback");
          }
        });
  }

  @Override
  public void onLeftiRoom2(String rid) {
    logger.s(TAG, "onLeftiRoom2 " + rid);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onLeftiRoom2(rid);
          } else {
            logger.e(TAG, "onLeftiRoom2 null callback");
          }
        });
  }

  @Override
  public void onJoinediRoom2(String rid) {
    logger.s(TAG, "onJoinediRoom2 " + rid);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onJoinediRoom2(rid);
          } else {
            logger.e(TAG, "onJoinediRoom2 null callback");
          }
        });
  }

  /**
   * Takes no arguments, so the entry log carries only the event name.
   */
  @Override
  public void onLeftAlliRoom() {
    logger.s(TAG, "onLeftAlliRoom");
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onLeftAlliRoom();
          } else {
            logger.e(TAG, "onLeftAlliRoom null callback");
          }
        });
  }

  /**
   * One incoming message reaches the target through up to three methods, in this order:
   * onMessageOutput3 with the ve name, then onMessageOutput2 through deliverMessageOutput2, then
   * onMessageOutput when rid parses to a positive number. Example: rid "42", parsed to 42,
   * produces onMessageOutput3, onMessageOutput2 and onMessageOutput(42, ...). A target that
   * implements several of these sees the same payload more than once.
   */
  @Override
  public void onMessageOutput3(String rid, String uid, String veName, String data) {
    // Only the event name is logged here. Room, user, ve name and payload are not written out,
    // unlike most entry logs in this class.
    logger.s(TAG, "onMessageOutput3");
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onMessageOutput3(rid, uid, veName, data);
            // Runs inside the same UI task right after onMessageOutput3, so all deliveries for one
            // message happen back to back before the task ends. veName is not passed on because
            // the two older methods take no such argument.
            deliverMessageOutput2(callback, rid, uid, data);
          } else {
            logger.e(TAG, "onMessageOutput3 null callback");
          }
        });
  }

  /**
   * The entry log goes through logger.e rather than logger.s, as it also does in onError,
   * onAecStatusChanged and onAudioDeviceChanged.
   */
  @Override
  public void onRsSuccess(String roomId) {
    logger.e(TAG, "onRsSuccess " + roomId);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            // A null roomId is replaced with an empty string before delivery, so the target's
            // onRsSuccess never receives null from this wrapper. A non-null id such as "r1" passes
            // through unchanged. The entry log above still prints the raw value, so it shows
            // "null" in that case.
            callback.onRsSuccess(roomId == null ? "" : roomId);
          } else {
            logger.e(TAG, "onRsSuccess null callback");
          }
        });
  }

  /**
   * The code and description are forwarded exactly as received. The wrapper neither maps nor
   * filters them, and both appear in the entry log before posting.
   */
  @Override
  public void onError(int error, String description) {
    logger.e(TAG, "onError " + error + " " + description);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onError(error, description);
          } else {
            logger.e(TAG, "onError null callback");
          }
        });
  }

  @Override
  public void onAecStatusChanged(boolean success) {
    logger.e(TAG, "onAecStatusChanged " + success);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onAecStatusChanged(success);
          } else {
            logger.e(TAG, "onAecStatusChanged null callback");
          }
        });
  }

  /**
   * String concatenation logs the device through its toString, or as "null", on the calling thread
   * before the task is posted.
   */
  @Override
  public void onAudioDeviceChanged(AudioDeviceManager.AudioDevice newAudioDevice) {
    logger.e(TAG, "onAudioDeviceChanged " + newAudioDevice);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onAudioDeviceChanged(newAudioDevice);
          } else {
            logger.e(TAG, "onAudioDeviceChanged null callback");
          }
        });
  }

  @Override
  public void oniRoomDestroyed2(String rid) {
    logger.s(TAG, "oniRoomDestroyed2 " + rid);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.oniRoomDestroyed2(rid);
          } else {
            logger.e(TAG, "oniRoomDestroyed2 null callback");
          }
        });
  }

  @Override
  public void onTranscoderCreated() {
    logger.s(TAG, "onTranscoderCreated");
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onTranscoderCreated();
          } else {
            logger.e(TAG, "onTranscoderCreated null callback");
          }
        });
  }

  @Override
  public void onTranscoderDestroyed() {
    logger.s(TAG, "onTranscoderDestroyed");
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onTranscoderDestroyed();
          } else {
            logger.e(TAG, "onTranscoderDestroyed null callback");
          }
        });
  }

  /**
   * The whole configuration string is written to the log before delivery, so its length sets the
   * size of that log entry.
   */
  @Override
  public void onReceiveAppPrivateData(String cfgStr) {
    logger.s(TAG, "onReceiveAppPrivateData " + cfgStr);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onReceiveAppPrivateData(cfgStr);
          } else {
            logger.e(TAG, "onReceiveAppPrivateDataCreated null callback");
          }
        });
  }

  @Override
  public void onPsTimerFired(String userData) {
    logger.s(TAG, "onPsTimerFired " + userData);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onPsTimerFired(userData);
          } else {
            logger.e(TAG, "onPsTimerFired null callback");
          }
        });
  }

  /**
   * The message text is logged in full, together with rid, sender uid and sender ve name. This
   * differs from onMessageOutput3 and onMessageOutput2, which log only their event names.
   */
  @Override
  public void onReceiveAppMessage(
      String rid, String fromUid, String fromVeName, String messageStr) {
    logger.s(
        TAG,
        "onReceiveAppMessage rid "
            + rid
            + ", fromUid "
            + fromUid
            + ", fromVeName "
            + fromVeName
            + ", data "
            + messageStr);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onReceiveAppMessage(rid, fromUid, fromVeName, messageStr);
          } else {
            logger.e(TAG, "onReceiveAppMessage null callback");
          }
        });
  }

  /**
   * Has the same argument shape as onVeNameChanged below, but each is forwarded only to its own
   * counterpart on the target. A target that implements just one of them sees only the events
   * routed to that one.
   */
  @Override
  public void onChangeVeName(String rid, String uid, String oldVeName, String newVeName) {
    logger.s(
        TAG,
        "onChangeVeName roomId "
            + rid
            + ", uid "
            + uid
            + ", oldVeName "
            + oldVeName
            + ", newVeName "
            + newVeName);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onChangeVeName(rid, uid, oldVeName, newVeName);
          } else {
            logger.e(TAG, "onChangeVeName null callback");
          }
        });
  }

  /**
   * Forwarded only to the target's onVeNameChanged. Events arriving through onChangeVeName never
   * reach this method.
   */
  @Override
  public void onVeNameChanged(String roomId, String uid, String oldVeName, String newVeName) {
    logger.s(
        TAG,
        "onVeNameChanged roomId "
            + roomId
            + ", uid "
            + uid
            + ", oldVeName "
            + oldVeName
            + ", newVeName "
            + newVeName);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onVeNameChanged(roomId, uid, oldVeName, newVeName);
          } else {
            logger.e(TAG, "onVeNameChanged null callback");
          }
        });
  }

  @Override
  public void onSelfAxModeChanged(int axMode) {
    logger.s(TAG, "onSelfAxModeChanged " + axMode);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onSelfAxModeChanged(axMode);
          } else {
            logger.e(TAG, "onSelfAxModeChanged null callback");
          }
        });
  }

  @Override
  public void onRoomAxModeChanged(int axMode) {
    logger.s(TAG, "onRoomAxModeChanged " + axMode);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onRoomAxModeChanged(axMode);
          } else {
            logger.e(TAG, "onRoomAxModeChanged null callback");
          }
        });
  }

  /**
   * The list object itself is captured by the task and later handed to the target. If the caller
   * changes it after this call returns, the target sees the changed contents, while the entry log
   * shows its contents at call time.
   */
  @Override
  public void onRoomAxModeListChanged(List<UserAxMode> userAxModeList) {
    logger.s(TAG, "onRoomAxModeListChanged " + userAxModeList);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onRoomAxModeListChanged(userAxModeList);
          } else {
            logger.e(TAG, "onRoomAxModeListChanged null callback");
          }
        });
  }

  @Override
  public void onReceiveEventFromPusher(String rid, String uid, String key) {
    logger.s(TAG, "onReceiveEventFromPusher " + rid + " " + uid + " " + key);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onReceiveEventFromPusher(rid, uid, key);
          } else {
            logger.e(TAG, "onReceiveEventFromPusher null callback");
          }
        });
  }

  @Override
  public void onReceiveEventFromPlayer(String key) {
    logger.s(TAG, "onReceiveEventFromPlayer " + key);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onReceiveEventFromPlayer(key);
          } else {
            logger.e(TAG, "onReceiveEventFromPlayer null callback");
          }
        });
  }

  /**
   * Unlike the other entry logs, this one is written only when logEnabled is true. Forwarding and
   * the null-callback error log happen either way.
   */
  @Override
  public void onChangeExternalState(String state) {
    if (logEnabled) {
      logger.s(TAG, "onChangeExternalState " + state);
    }
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onChangeExternalState(state);
          } else {
            logger.e(TAG, "onChangeExternalState null callback");
          }
        });
  }

  /**
   * Gated by logEnabled in the same way as onChangeExternalState; delivery does not depend on the
   * flag.
   */
  @Override
  public void onChangeSelfExternalState(String state) {
    if (logEnabled) {
      logger.s(TAG, "onChangeSelfExternalState " + state);
    }
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onChangeSelfExternalState(state);
          } else {
            logger.e(TAG, "onChangeSelfExternalState null callback");
          }
        });
  }

  @Override
  public void onPushStreamingSuccess(String rid, String uid) {
    logger.s(TAG, "onPushStreamingSuccess " + rid + " " + uid);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onPushStreamingSuccess(rid, uid);
          } else {
            logger.e(TAG, "onPushStreamingSuccess null callback");
          }
        });
  }

  /**
   * The nested map is logged through its toString, which walks every user and cap list on the
   * calling thread before posting. The same map instance is later handed to the target.
   */
  @Override
  public void onUserCapResult(Map<User, Map<User, List<Cap>>> userCapsMap) {
    logger.s(TAG, "onUserCapResult " + userCapsMap);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onUserCapResult(userCapsMap);
          } else {
            logger.e(TAG, "onUserCapResult null callback");
          }
        });
  }

  @Override
  public void onNetStatusResult(String rid, String uid, String status) {
    logger.s(TAG, "onNetStatusResult " + rid + " " + uid + " " + status);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onNetStatusResult(rid, uid, status);
          } else {
            logger.e(TAG, "onNetStatusResult null callback");
          }
        });
  }

  @Override
  public void onOtherPusherDelay(String rid, String uid, int delayMs) {
    logger.s(TAG, "onOtherPusherDelay " + rid + " " + uid + " " + delayMs);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onOtherPusherDelay(rid, uid, delayMs);
          } else {
            logger.e(TAG, "onOtherPusherDelay null callback");
          }
        });
  }

  @Override
  public void onNetworkChange(int status) {
    logger.s(TAG, "onNetworkChange " + status);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onNetworkChange(status);
          } else {
            logger.e(TAG, "onNetworkChange null callback");
          }
        });
  }

  @Override
  public void onPushStatusChange(int status) {
    logger.s(TAG, "onPushStatusChange " + status);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onPushStatusChange(status);
          } else {
            logger.e(TAG, "onPushStatusChange null callback");
          }
        });
  }

  @Override
  public void onPushDelayTooLarge(int avgDelay, int maxDelay) {
    logger.s(TAG, "onPushDelayTooLarge " + avgDelay + " " + maxDelay);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onPushDelayTooLarge(avgDelay, maxDelay);
          } else {
            logger.e(TAG, "onPushDelayTooLarge null callback");
          }
        });
  }

  /**
   * This is the only override that does not post to the UI thread. It must return a value, so it
   * calls the target synchronously on the caller's thread and returns whatever the target creates.
   * The target's implementation must therefore be callable from that thread. When the target has
   * been collected, this returns null, and callers must handle that null.
   */
  @Override
  public Object createWindowContainer(
      String configStr, String uId, String veNameFromSei) {
    PIiRoomShared.PeerCallback callback = callbackRef.get();
    if (callback != null) {
      Object windowContainer = callback.createWindowContainer(configStr, uId, veNameFromSei);
      // Logged after the call, so the entry includes the container the target returned.
      logger.s(
          TAG,
          "createWindowContainer " + configStr + " " + uId + " " + veNameFromSei + " " + windowContainer);
      return windowContainer;
    } else {
      logger.e(TAG, "createWindowContainer null callback");
      return null;
    }
  }

  @Override
  public void onMixerMusicStart() {
    logger.s(TAG, "onMixerMusicStart");
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onMixerMusicStart();
          } else {
            logger.e(TAG, "onMixerMusicStart null callback");
          }
        });
  }

  /**
   * Each progress update is logged and posted as its own task, with no coalescing. Every update
   * reaches the target, in the order the runner executes the tasks.
   */
  @Override
  public void onMixerMusicProgressChanged(long totalDurationMs, float progress) {
    logger.s(TAG, "onMixerMusicProgressChanged " + totalDurationMs + " " + progress);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onMixerMusicProgressChanged(totalDurationMs, progress);
          } else {
            logger.e(TAG, "onMixerMusicProgressChanged null callback");
          }
        });
  }

  @Override
  public void onMixerMusicFinished(int loopCount) {
    logger.s(TAG, "onMixerMusicFinished " + loopCount);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onMixerMusicFinished(loopCount);
          } else {
            logger.e(TAG, "onMixerMusicFinished null callback");
          }
        });
  }

  @Override
  public void onMixerMusicError(int loopCount, int errorCode) {
    logger.s(TAG, "onMixerMusicError " + loopCount + " " + errorCode);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onMixerMusicError(loopCount, errorCode);
          } else {
            logger.e(TAG, "onMixerMusicError null callback");
          }
        });
  }

  @Override
  public void onMetronomeStopped() {
    logger.s(TAG, "onMetronomeStopped");
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onMetronomeStopped();
          } else {
            logger.e(TAG, "onMetronomeStopped null callback");
          }
        });
  }

  @Override
  public void onPlayerVolumeChange(String rid, String uid, String veName, int volume) {
    logger.s(TAG, "onPlayerVolumeChange " + rid + " " + uid + " " + veName + " " + volume);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onPlayerVolumeChange(rid, uid, veName, volume);
          } else {
            logger.e(TAG, "onPlayerVolumeChange null callback");
          }
        });
  }

  @Override
  public void onAudioCaptureVolumeChange(int captureVolume, int streamingVolume) {
    logger.s(
        TAG,
        "onAudioCaptureVolumeChange captureVolume "
            + captureVolume
            + ", streamingVolume "
            + streamingVolume);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onAudioCaptureVolumeChange(captureVolume, streamingVolume);
          } else {
            logger.e(TAG, "onAudioCaptureVolumeChange null callback");
          }
        });
  }

  @Override
  public void onCameraStart() {
    logger.s(TAG, "onCameraStart");
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onCameraStart();
          } else {
            logger.e(TAG, "onCameraStart null callback");
          }
        });
  }

  @Override
  public void onPeerPushStatusChanged(
      String rid, String uid, String veName, boolean pushAudio, boolean pushVideo) {
    logger.s(
        TAG,
        "onPeerPushStatusChanged rid "
            + rid
            + ", uid "
            + uid
            + ", veName "
            + veName
            + ", audio "
            + pushAudio
            + ", video "
            + pushVideo);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onPeerPushStatusChanged(rid, uid, veName, pushAudio, pushVideo);
          } else {
            logger.e(TAG, "onPeerPushStatusChanged null callback");
          }
        });
  }

  @Override
  public void onOthersMicStateChange(List<MicState> micStateList) {
    logger.s(TAG, "onOthersMicStateChange " + micStateList);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onOthersMicStateChange(micStateList);
          } else {
            logger.e(TAG, "onOthersMicStateChange null callback");
          }
        });
  }

  /**
   * The three values are forwarded in the order received; the wrapper does not interpret the
   * volume or the muted flag.
   */
  @Override
  public void onMicStateChange(boolean bySelf, int micVolume, boolean isMuted) {
    logger.s(
        TAG,
        "onMicStateChange changeBySelf "
            + bySelf
            + ", micVolume "
            + micVolume
            + ", micSelfControl "
            + isMuted);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onMicStateChange(bySelf, micVolume, isMuted);
          } else {
            logger.e(TAG, "onMicStateChange null callback");
          }
        });
  }

  /**
   * Writes no entry log for this event; only the case where the target has been collected is
   * logged.
   */
  @Override
  public void onReceivePeerBufferEvent(String roomId, String uid, String veName, int leftSide, int delay) {
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onReceivePeerBufferEvent(roomId, uid, veName, leftSide, delay);
          } else {
            logger.e(TAG, "onReceivePeerBufferEvent null callback");
          }
        });
  }

  /**
   * A variant keyed by a numeric room id. Like onReceivePeerBufferEvent it writes no entry log,
   * while its audio counterpart below does.
   */
  @Override
  @Deprecated
  public void onReceivePeerVideoSuccess(long rid, String uid) {
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onReceivePeerVideoSuccess(rid, uid);
          } else {
            logger.e(TAG, "onReceivePeerVideoSuccess null callback");
          }
        });
  }

  /**
   * Takes a long room id, which is forwarded unchanged; no conversion to or from the string form
   * happens here.
   */
  @Override
  @Deprecated
  public void onReceivePeerAudioSuccess(long rid, String uid) {
    logger.s(TAG, "onReceivePeerAudioSuccess " + rid + " " + uid);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onReceivePeerAudioSuccess(rid, uid);
          } else {
            logger.e(TAG, "onReceivePeerAudioSuccess null callback");
          }
        });
  }

  /**
   * The event string is forwarded but left out of the entry log, which prints only rid and uid.
   * onIAEvent2 below logs all three.
   */
  @Override
  @Deprecated
  public void onIAEvent(long rid, String uid, String event) {
    logger.s(TAG, "onIAEvent " + rid + " " + uid);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onIAEvent(rid, uid, event);
          } else {
            logger.e(TAG, "onIAEvent null callback");
          }
        });
  }

  @Override
  @Deprecated
  public void onPeerLeft(long rid, String uid) {
    logger.s(TAG, "onPeerLeft " + rid + " " + uid);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onPeerLeft(rid, uid);
          } else {
            logger.e(TAG, "onPeerLeft null callback");
          }
        });
  }

  @Override
  @Deprecated
  public void onLeftiRoom(long rid) {
    logger.s(TAG, "onLeftiRoom " + rid);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onLeftiRoom(rid);
          } else {
            logger.e(TAG, "onLeftiRoom null callback");
          }
        });
  }

  @Override
  @Deprecated
  public void onJoinediRoom(long rid) {
    logger.s(TAG, "onJoinediRoom " + rid);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onJoinediRoom(rid);
          } else {
            logger.e(TAG, "onJoinediRoom null callback");
          }
        });
  }

  /**
   * Forwards straight to the target's onMessageOutput without going through deliverMessageOutput2,
   * so no onMessageOutput2 call is derived from it.
   */
  @Override
  @Deprecated
  public void onMessageOutput(long rid, String uid, String messageStr) {
    logger.s(TAG, "onMessageOutput " + rid);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onMessageOutput(rid, uid, messageStr);
          } else {
            logger.e(TAG, "onMessageOutput null callback");
          }
        });
  }

  /**
   * Unlike the direct forwards, this goes through deliverMessageOutput2. Besides onMessageOutput2,
   * the target also gets onMessageOutput when rid parses to a positive number. Example: rid "7",
   * parsed to 7, yields onMessageOutput2("7", ...) then onMessageOutput(7, ...). A rid that parses
   * to zero or below yields only the first.
   */
  @Override
  public void onMessageOutput2(String rid, String uid, String messageStr) {
    logger.s(TAG, "onMessageOutput2");
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            deliverMessageOutput2(callback, rid, uid, messageStr);
          } else {
            logger.e(TAG, "onMessageOutput2 null callback");
          }
        });
  }

  @Override
  @Deprecated
  public void oniRoomDestroyed(long rid) {
    logger.s(TAG, "oniRoomDestroyed " + rid);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.oniRoomDestroyed(rid);
          } else {
            logger.e(TAG, "oniRoomDestroyed null callback");
          }
        });
  }

  @Override
  @Deprecated
  public void onIAEvent2(String rid, String uid, String event) {
    logger.s(TAG, "onIAEvent2 " + rid + " " + uid + " " + event);
    uiTaskRunner.runOnUiThread(
        () -> {
          PIiRoomShared.PeerCallback callback = callbackRef.get();
          if (callback != null) {
            callback.onIAEvent2(rid, uid, event);
          } else {
            logger.e(TAG, "onIAEvent2 null callback");
          }
        });
  }

  // Also forwards to the legacy numeric-room-id callback when the room id parses to a positive number
  private void deliverMessageOutput2(
      PIiRoomShared.PeerCallback callback, String rid, String uid, String messageStr) {
    // Always delivered first, before any numeric conversion, so the string-keyed method runs even
    // when rid gives no positive number.
    callback.onMessageOutput2(rid, uid, messageStr);
    // Derived from the same rid string just delivered, so both calls refer to the same room.
    long numericRoomId = CommonUtils.parseLongSafe(rid);
    // Only strictly positive results pass, so zero and negative values skip the numeric-id call. A
    // target that implements only onMessageOutput never sees messages whose rid gives such values.
    // Example: a parsed value of 42 passes, 0 does not.
    if (numericRoomId > 0) {
      callback.onMessageOutput(numericRoomId, uid, messageStr);
    }
  }

  /**
   * Affects only the entry logs of onChangeExternalState and onChangeSelfExternalState. Event
   * delivery and error logging are the same whatever value is set.
   */
  public void setLogEnabled(boolean logEnabled) {
    this.logEnabled = logEnabled;
  }
}
