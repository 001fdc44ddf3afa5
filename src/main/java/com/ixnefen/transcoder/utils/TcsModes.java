package com.ixnefen.transcoder.utils;

/**
 * Transcoder working modes: 1 the SDK captures camera and microphone, 8 microphone only; the
 * other modes take video the app supplies.
 */
public final class TcsModes {
  private TcsModes() {
  }

  public static boolean isSdkVideoCapture(int tcsMode) {
    return tcsMode == 1;
  }

  public static boolean isSdkAudioCapture(int tcsMode) {
    return tcsMode == 1 || tcsMode == 8;
  }

  public static boolean isAudioOnly(int tcsMode) {
    return tcsMode == 8;
  }
}
