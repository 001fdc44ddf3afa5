package com.ixnefen.pi_iroom.api;

/**
 * Log sink of the platform-free core: s for status lines, e for errors.
 */
public interface Logger {
  void s(String tag, String message);

  void e(String tag, String message);
}
