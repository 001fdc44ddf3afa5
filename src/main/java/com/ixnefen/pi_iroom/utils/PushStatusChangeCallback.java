package com.ixnefen.pi_iroom.utils;

/**
 * Told when the push status of the own stream changes (0 good).
 */
public interface PushStatusChangeCallback {
  void onPushStatusChange(int status);
}
