package com.ixnefen.pi_iroom.api;

import com.google.j2objc.annotations.ObjectiveCName;

/**
 * runOnUiThread returns at once, while runOnUiThreadSync waits for the runnable. The Object from
 * runOnUiThreadDelayed is an opaque handle, and its only shown use is passing it back to
 * cancelDelayedTask.
 */
public interface UiThreadRunner {

    /**
     * Run a runnable on UI thread, asynchronously
     */
    @ObjectiveCName("runOnUiThread:")
    void runOnUiThread(Runnable runnable);

    /**
     * Run a runnable on UI thread, synchronously
     */
    @ObjectiveCName("runOnUiThreadSync:")
    void runOnUiThreadSync(Runnable runnable);

    /**
     * Run a runnable after a delay on UI thread
     *
     * @return a Object that can be used by cancelDelayedTask to cancel posted task
     */
    @ObjectiveCName("runOnUiThreadDelayed:delayMs:")
    Object runOnUiThreadDelayed(Runnable r, long delayMs);

    /**
     * cancel posted task
     *
     * @param task the handle returned by runOnUiThreadDelayed
     */
    @ObjectiveCName("cancelDelayedTask:")
    void cancelDelayedTask(Object task);
}
