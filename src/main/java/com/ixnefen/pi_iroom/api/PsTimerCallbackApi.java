package com.ixnefen.pi_iroom.api;

/**
 * Fired by a psAddTask timer with the data the task was added with.
 */
public interface PsTimerCallbackApi {
  void onFired(String data);
}
