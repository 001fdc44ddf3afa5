/*
 * Reports the outcome of a screenshot request by id: saved path, cancel or failure.
 */
package com.ixnefen.pi_iroom.api;

public interface ScheduledScreenshotCallback {
  void onSuccess(int requestId, String path);

  void onCancel(int requestId);

  void onFail(int requestId);
}
