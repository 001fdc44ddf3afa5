package com.ixnefen.libaec;

/**
 * Stand-in for the echo canceller's native entry (libAEC is not loaded here): there is no
 * canceller to set up, and the room server's echo-cancel parameters have nothing to tune.
 */
public final class LibAecNative {
  private LibAecNative() {
  }

  public static void initJniHelper() {
  }

  public static void APMCreateInstance() {
  }

  public static void parseEcParams(String json) {
  }
}
