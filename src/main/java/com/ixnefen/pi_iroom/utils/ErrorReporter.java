/*
 * Routes error codes either to the peer callback or only to the log. Codes listed in isFatalError
 * always reach the callback. Any other code reaches it only after setReportWarning(true);
 * otherwise it is logged as not reported.
 */
package com.ixnefen.pi_iroom.utils;

import com.google.j2objc.annotations.ObjectiveCName;
import com.ixnefen.pi_iroom.PIiRoomShared;
import com.ixnefen.pi_iroom.api.Logger;

public class ErrorReporter {
  private static final String TAG = "ErrorReporter";
  private final PIiRoomShared.PeerCallback peerCallback;
  private final Logger logger;

  /**
   * Defaults to false, so non-fatal codes are only logged until a caller turns reporting on.
   */
  private boolean reportWarning;

  @ObjectiveCName("initWithLogger:withCallback:")
  public ErrorReporter(Logger logger, PIiRoomShared.PeerCallback callback) {
    this.peerCallback = callback;
    this.logger = logger;
  }

  @ObjectiveCName("setReportWarning:")
  public void setReportWarning(boolean reportWarning) {
    this.reportWarning = reportWarning;
  }

  @ObjectiveCName("reportError:data:")
  public void reportError(int errorCode, String data) {
    if (isFatalError(errorCode)) {
      peerCallback.onError(errorCode, data);
    } else {
      if (reportWarning) {
        peerCallback.onError(errorCode, data);
      } else {
        logger.e(TAG, "onError " + errorCode + " " + data + " but not report");
      }
    }
  }

  @ObjectiveCName("isFatalError:")
  public static boolean isFatalError(int errorCode) {
    // Example: 2010 is listed and returns true, so it always reaches the callback; 2000 is not
    // listed and returns false, so it is forwarded only when reportWarning is set.
    switch (errorCode) {
      case 1104:
      case 3001:
      case 2023:
      case 2024:
      case 2010:
      case 2011:
      case 2012:
      case 2029:
      case 2030:
      case 2031:
      case 2032:
      case 2033:
        return true;
      default:
        return false;
    }
  }
}
