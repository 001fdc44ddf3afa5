package com.ixnefen.ps_native;

/**
 * Called by the native timer when a psAddTask task comes due, with the task's tag.
 */
public interface PsTimerCallback {
  void onPsTimerFired(String taskTag);
}
