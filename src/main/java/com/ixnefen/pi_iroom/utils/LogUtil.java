/*
 * Static helpers that turn integer codes into readable names for log lines. Each method is a pure
 * switch lookup with no shared state, so calls can happen in any order from any thread. Codes
 * without a case map to "UNKNOWN", except in layoutType.
 */
package com.ixnefen.pi_iroom.utils;

import com.google.j2objc.annotations.ObjectiveCName;

public final class LogUtil {
  private LogUtil() {}

  /**
   * Builds a one-line log entry from the "onMessageOutput" prefix, the action name, uid, target
   * and msg, joined by single spaces. When isToAll is true, to is ignored and "all" is printed
   * instead. Example: uid "u1", isToAll false, to "u2", action 54, msg "hi" gives "onMessageOutput
   * JOIN u1 u2 hi".
   */
  public static String logMsg(String uid, boolean isToAll, String to, int action, String msg) {
    String nameByAction;
    switch (action) {
      case 56:
        nameByAction = "LEFT";
        break;
      case 57:
        nameByAction = "DESTROY";
        break;
      case 50:
        nameByAction = "US_ACT";
        break;
      case 60:
        nameByAction = "DESTROY_RETRY";
        break;
      case 62:
        nameByAction = "REFRESH_RETRY";
        break;
      case 59:
        nameByAction = "LEFT_RETRY";
        break;
      case 58:
        nameByAction = "JOIN_RETRY";
        break;
      case 51:
        nameByAction = "REFRESH";
        break;
      case 54:
        nameByAction = "JOIN";
        break;
      case 61:
        nameByAction = "US_ACT_RETRY";
        break;
      case 64:
        nameByAction = "PEER_VE_JOINED";
        break;
      case 66:
        nameByAction = "PEER_VE_LEFT";
        break;
      case 67:
        nameByAction = "PEER_VE_JOINED_RETRY";
        break;
      case 68:
        nameByAction = "PEER_VE_LEFT_RETRY";
        break;
      case 69:
        nameByAction = "PEER_PUSH_SUCCESS";
        break;
      // Codes with no case, such as 52, 53, 55, 63 or 65, fall through to here and print as
      // UNKNOWN.
      default:
        nameByAction = "UNKNOWN";
        break;
    }
    return "onMessageOutput "
        + nameByAction
        + " "
        + uid
        + " "
        + (isToAll ? "all" : to)
        + " "
        + msg;
  }

  /**
   * The ObjectiveCName annotation only sets the selector name used when J2ObjC translates this
   * method; it does not change Java behavior.
   */
  @ObjectiveCName("aecMode:")
  public static String aecMode(int mode) {
    switch (mode) {
      case 1:
        return "FORCE_OFF";
      case 2:
        return "FORCE_ON";
      case 3:
        return "AUTO";
      case 4:
        return "AEC_PREFER_ON";
      case 5:
        return "AEC_EARPHONE";
      default:
        return "UNKNOWN";
    }
  }

  @ObjectiveCName("axMode:")
  public static String axMode(int mode) {
    switch (mode) {
      case 100:
        return "AX_A200";
      case 350:
        return "AX_ADL_HIGH";
      case 300:
        return "AX_ADL_BASE";
      case 550:
        return "AX_A50_HIGH";
      case 500:
        return "AX_A50_BASE";
      case 650:
        return "AX_A40_HIGH";
      case 600:
        return "AX_A40_BASE";
      default:
        return "UNKNOWN";
    }
  }

  /**
   * Only type 2 is named APP. Every other value, including 0 and negatives, reads as SDK, so this
   * method never returns UNKNOWN.
   */
  public static String layoutType(int type) {
    switch (type) {
      case 2:
        return "APP";
      default:
        return "SDK";
    }
  }

  /**
   * Maps 0, 1 and 2 to VALID, ERR_IGNORE and ERR_REPORT; any other value returns UNKNOWN.
   */
  public static String msgErr(int msa) {
    switch (msa) {
      case 2:
        return "ERR_REPORT";
      case 1:
        return "ERR_IGNORE";
      case 0:
        return "VALID";
      default:
        return "UNKNOWN";
    }
  }

  public static String pushPlayStatus(int status) {
    switch (status) {
      case 4:
        return "IDLE";
      case 3:
        return "PUSH_PLAY";
      case 2:
        return "PUSH_ONLY";
      case 1:
        return "PLAY_ONLY";
      default:
        return "UNKNOWN";
    }
  }

  @ObjectiveCName("role:")
  public static String role(int role) {
    switch (role) {
      case 2:
        return "NORMAL";
      case 3:
        return "VIEWER";
      case 4:
        return "FLEX";
      default:
        return "UNKNOWN";
    }
  }
}
