package com.ixnefen.media_core;

/**
 * Stand-in for the media core library's Java entry (libPI_MediaCore is native and not loaded
 * here): its version, and the A50 push switch, which has nothing to switch.
 */
public final class LibMediaCoreNative {
  private LibMediaCoreNative() {
  }

  public static String GetVersion() {
    return "1.9.2.0-20200508-1900R-129";
  }

  public static void SetA50PushEnable(int enable) {
  }
}
