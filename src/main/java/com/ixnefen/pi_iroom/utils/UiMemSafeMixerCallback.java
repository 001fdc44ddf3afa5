/*
 * Forwards mixer events to another MixerCallback on the UI thread. Each event method logs on the
 * calling thread, then posts a matching notify method through the UiThreadRunner. The target is
 * held only through a WeakReference, so this wrapper does not keep it alive. If the target has
 * been collected by the time a posted task runs, the event is dropped and an error is logged.
 */
package com.ixnefen.pi_iroom.utils;

import com.ixnefen.pi_iroom.PIiRoomShared;
import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.api.UiThreadRunner;

import java.lang.ref.WeakReference;

/**
 * Mixer callback on UI thread, using weak reference to avoid leak if UI is destroyed before
 * background tasks completed.
 */
public class UiMemSafeMixerCallback implements PIiRoomShared.MixerCallback {
  private static final String TAG = "UiMemSafePeerCallback";
  private final UiThreadRunner dispatcher;
  /**
   * The caller must keep the wrapped callback strongly reachable elsewhere, or events may be
   * discarded once it is garbage collected.
   */
  private final WeakReference<PIiRoomShared.MixerCallback> callbackRef;
  private final Logger logger;

  public UiMemSafeMixerCallback(
          UiThreadRunner dispatcher, PIiRoomShared.MixerCallback callback, Logger logger) {
    this.dispatcher = dispatcher;
    callbackRef = new WeakReference<>(callback);
    this.logger = logger;
  }

  @Override
  public void onMixerMusicStart() {
    // Logged before dispatch, so the event shows in the log even when the callback is already
    // gone.
    logger.s(TAG, "onMixerMusicStart");
    dispatcher.runOnUiThread(this::notifyMusicStart);
  }

  private void notifyMusicStart() {
    // The reference is read at delivery time rather than at posting, so a callback collected in
    // between is caught here.
    PIiRoomShared.MixerCallback callback = callbackRef.get();
    if (callback != null) {
      callback.onMixerMusicStart();
    } else {
      logger.e(TAG, "onMixerMusicStart null callback");
    }
  }

  @Override
  public void onProgressChanged(long progress, float progressPercent) {
    logger.s(
            TAG,
            "onProgressChanged progress " + progress + ", progressPercent " + progressPercent);
    // The lambda captures this call's values, so each posted task delivers its own progress rather
    // than the latest.
    dispatcher.runOnUiThread(() -> notifyProgressChanged(progress, progressPercent));
  }

  private void notifyProgressChanged(long progress, float progressPercent) {
    PIiRoomShared.MixerCallback callback = callbackRef.get();
    if (callback != null) {
      callback.onProgressChanged(progress, progressPercent);
    } else {
      logger.e(TAG, "onProgressChanged null callback");
    }
  }

  @Override
  public void onMixerMusicFinished(int srcId) {
    logger.s(TAG, "onMixerMusicFinished ssrc " + srcId);
    dispatcher.runOnUiThread(() -> notifyMusicFinished(srcId));
  }

  private void notifyMusicFinished(int srcId) {
    PIiRoomShared.MixerCallback callback = callbackRef.get();
    if (callback != null) {
      callback.onMixerMusicFinished(srcId);
    } else {
      logger.e(TAG, "onMixerMusicFinished null callback");
    }
  }

  @Override
  public void onMixerMusicError(int srcId, int errorCode) {
    logger.s(TAG, "onMixerMusicError ssrc " + srcId + ", code " + errorCode);
    dispatcher.runOnUiThread(() -> notifyMusicError(srcId, errorCode));
  }

  private void notifyMusicError(int srcId, int errorCode) {
    PIiRoomShared.MixerCallback callback = callbackRef.get();
    if (callback != null) {
      callback.onMixerMusicError(srcId, errorCode);
    } else {
      logger.e(TAG, "onMixerMusicError null callback");
    }
  }

  @Override
  public void onMetronomeStopped() {
    logger.s(TAG, "onMetronomeStopped");
    dispatcher.runOnUiThread(this::notifyMetronomeStopped);
  }

  private void notifyMetronomeStopped() {
    PIiRoomShared.MixerCallback callback = callbackRef.get();
    if (callback != null) {
      callback.onMetronomeStopped();
    } else {
      logger.e(TAG, "onMetronomeStopped null callback");
    }
  }
}
