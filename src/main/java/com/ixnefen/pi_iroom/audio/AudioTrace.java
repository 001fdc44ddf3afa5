/*
 * Static helpers for the audio routing logs: the current thread's name and id, the SDK level and
 * device model written through PSLog.s, and an assertion that throws AssertionError when false.
 */
package com.ixnefen.pi_iroom.audio;

import android.os.Build;

import com.ixnefen.transcoder.PSLog;

/**
 * Log helpers of the audio routing.
 */
final class AudioTrace {
  private AudioTrace() {
  }

  static String getThreadInfo() {
    return "@[name=" + Thread.currentThread().getName() + ", id=" + Thread.currentThread().getId()
        + "]";
  }

  static void logDeviceInfo(String tag) {
    PSLog.s(tag, "Android SDK: " + Build.VERSION.SDK_INT + ", Device: " + Build.DEVICE
        + ", Model: " + Build.MODEL);
  }

  static void assertIsTrue(boolean condition) {
    if (!condition) {
      throw new AssertionError("Expected condition to be true");
    }
  }
}
