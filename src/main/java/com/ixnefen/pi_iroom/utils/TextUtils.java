package com.ixnefen.pi_iroom.utils;

/**
 * The two android.text.TextUtils checks the platform-free core needs.
 */
public final class TextUtils {
  private TextUtils() {
  }

  public static boolean isEmpty(CharSequence str) {
    return str == null || str.length() == 0;
  }

  /** Null-safe equality; two nulls are equal. */
  public static boolean equals(CharSequence a, CharSequence b) {
    if (a == b) {
      return true;
    }
    if (a == null || b == null || a.length() != b.length()) {
      return false;
    }
    if (a instanceof String && b instanceof String) {
      return a.equals(b);
    }
    for (int i = 0; i < a.length(); i++) {
      if (a.charAt(i) != b.charAt(i)) {
        return false;
      }
    }
    return true;
  }
}
