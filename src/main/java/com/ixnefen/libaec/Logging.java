package com.ixnefen.libaec;

import com.ixnefen.transcoder.PSLog;

/**
 * Log of the audio libraries: d for status lines, e for errors, through PSLog.
 */
public final class Logging {
  private Logging() {
  }

  public static void d(String tag, String message) {
    PSLog.s(tag, message);
  }

  public static void e(String tag, String message) {
    PSLog.e(tag, message);
  }
}
