package com.ixnefen.pi_iroom.api;

/**
 * The base library services the core uses: the synchronised clock (pzvt), timers that fire at a
 * pzvt, and the room-server post.
 */
public interface PIiLiveBaseApi {
  long getPzvt();

  /** Fires callback with data when the clock reaches pzvt; returns the task id. */
  int psAddTask(PsTimerCallbackApi callback, long pzvt, String data);

  void psRemoveTask(int taskId);

  /**
   * Posts body to path of the room server chosen by ndSelect, with extra header lines; returns the
   * response body, or an empty string on failure.
   */
  String postRoomServer(int ndSelect, String path, String headers, String body, int timeoutMs);
}
