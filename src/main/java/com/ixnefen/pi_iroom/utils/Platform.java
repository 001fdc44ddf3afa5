/*
 * Keeps one process-wide platform name and answers which of the three known platforms it is by
 * comparing that name with each constant through TextUtils.equals. getPlatformCode tries Android,
 * then iOS, then Windows, and falls through to -1.
 */
package com.ixnefen.pi_iroom.utils;

import com.google.j2objc.annotations.ObjectiveCName;

@ObjectiveCName("PIiRoomPlatform")
public class Platform {
  public static final String PLATFORM_ANDROID = "Android";
  public static final String PLATFORM_IOS = "iOS";

  public static final String PLATFORM_WINDOWS = "Windows";
  private static String platform;

  @ObjectiveCName("setPlatform:")
  public static void setPlatform(String platform) {
    Platform.platform = platform;
  }

  public static boolean isAndroid() {
    return TextUtils.equals(PLATFORM_ANDROID, platform);
  }

  public static boolean isIOS() {
    return TextUtils.equals(PLATFORM_IOS, platform);
  }

  public static boolean isWindows() {
    return TextUtils.equals(PLATFORM_WINDOWS, platform);
  }

  // 1 = Android, 2 = iOS, 3 = Windows, -1 = unset or other
  public static int getPlatformCode() {
    if (isAndroid()) {
      return 1;
    }
    if (isIOS()) {
      return 2;
    }
    if (isWindows()) {
      return 3;
    }
    return -1;
  }
}
