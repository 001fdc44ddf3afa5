/*
 * Passes log lines to PSLog unchanged: s and logSevere go to PSLog.s, e and logError go to
 * PSLog.e. The static helpers are for callers that have no Logger, and everyone else shares the
 * single INSTANCE.
 */
package com.ixnefen.pi_iroom.impl;

import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.transcoder.PSLog;

/**
 * The core's Logger on Android: status and error lines go to PSLog.
 */
public class AndroidPSLogger implements Logger {
  private static final AndroidPSLogger INSTANCE = new AndroidPSLogger();

  public static AndroidPSLogger getInstance() {
    return INSTANCE;
  }

  public static void logSevere(String tag, String message) {
    PSLog.s(tag, message);
  }

  public static void logError(String tag, String message) {
    PSLog.e(tag, message);
  }

  @Override
  public void s(String tag, String message) {
    PSLog.s(tag, message);
  }

  @Override
  public void e(String tag, String message) {
    PSLog.e(tag, message);
  }
}
