/*
 * Wraps a screenshot callback so the delegate hears of success only when the given number of
 * successes has arrived. It reports each outcome under the request id fixed at construction, not
 * the id the event carries. onCancel and onFail forward at once and mark the wrapper cancelled,
 * which blocks any later success.
 */
package com.ixnefen.pi_iroom.utils;

import com.ixnefen.pi_iroom.api.ScheduledScreenshotCallback;

public class OnNthSuccessCallback implements ScheduledScreenshotCallback {
  private int successCount = 0;
  private boolean cancelled;
  private final int requestId;
  private final int targetCount;
  private final ScheduledScreenshotCallback delegate;

  public OnNthSuccessCallback(int targetCount, ScheduledScreenshotCallback delegate, int lastRequestId) {
    this.targetCount = targetCount;
    this.delegate = delegate;
    this.requestId = lastRequestId;
  }

  @Override
  public void onSuccess(int requestId, String screenshotId) {
    // Successes are counted even after cancellation, and only exact equality forwards. With
    // targetCount 3, the third call passes on its screenshotId and a fourth does nothing; a
    // targetCount of 0 never forwards.
    successCount++;
    if (!cancelled && targetCount == successCount) {
      delegate.onSuccess(this.requestId, screenshotId);
    }
  }

  @Override
  public void onCancel(int requestId) {
    // Every cancel or fail is forwarded, so repeated calls reach the delegate repeatedly.
    cancelled = true;
    delegate.onCancel(this.requestId);
  }

  @Override
  public void onFail(int requestId) {
    cancelled = true;
    delegate.onFail(this.requestId);
  }
}
