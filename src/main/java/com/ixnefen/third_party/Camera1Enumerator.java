package com.ixnefen.third_party;

/**
 * Stand-in for the camera list (no camera device here): a back camera (0) and a front camera
 * (1), named as Camera1 names them.
 */
public final class Camera1Enumerator {
  private Camera1Enumerator() {
  }

  /** Name of camera index, or null when there is no such camera. */
  public static String getDeviceName(int index) {
    switch (index) {
      case 0:
        return "Camera 0, Facing back, Orientation 90";
      case 1:
        return "Camera 1, Facing front, Orientation 270";
      default:
        return null;
    }
  }
}
