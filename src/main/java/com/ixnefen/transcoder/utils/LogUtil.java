/*
 * Turns numeric transcoder codes into fixed names for log lines. Most mappers name a few known
 * codes and fall back to a prefix plus the raw number, so unknown values still appear. stopAction
 * folds every code except 1 and 2 into PAUSE, and stopReason folds every code except 1 into OTHER.
 */
package com.ixnefen.transcoder.utils;

/**
 * Names of the transcoder's codes for log lines.
 */
public final class LogUtil {
  private LogUtil() {
  }

  /** value with the given number of decimals, '.' as separator. */
  public static String string(float value, int decimals) {
    // The locale is fixed, so the output does not follow the device default. For example,
    // string(29.97f, 1) gives "30.0".
    return String.format(java.util.Locale.ENGLISH, "%." + decimals + "f", value);
  }

  public static String tcsMode(int mode) {
    switch (mode) {
      case 1:
        return "AV_CAPTURE";
      case 8:
        return "A_CAPTURE";
      default:
        return "MODE_" + mode;
    }
  }

  public static String mediaType(int type) {
    switch (type) {
      case 1:
        return "VIDEO";
      case 2:
        return "AUDIO";
      case 3:
        return "SCREEN";
      default:
        return "TYPE_" + type;
    }
  }

  public static String sinkType(int type) {
    return type == 0 ? "STREAM" : type == 1 ? "RECORD" : "SINK_" + type;
  }

  public static String stopAction(int action) {
    switch (action) {
      case 1:
        return "VIDEO_OFF";
      case 2:
        return "KEEP";
      // Also covers 0, negative and unknown actions.
      default:
        return "PAUSE";
    }
  }

  public static String stopReason(int reason) {
    return reason == 1 ? "EOS" : "OTHER";
  }

  /** MediaCodec's bitrate modes: 0 CQ, 1 VBR, 2 CBR. */
  public static String bitrateMode(int mode) {
    return mode == 0 ? "CQ" : mode == 1 ? "VBR" : mode == 2 ? "CBR" : "BITRATE_MODE_" + mode;
  }

  public static String uacErr(int err) {
    return "UAC_ERR_" + err;
  }
}
