/*
 * Runs tasks on the Android main thread through one Handler bound to the main Looper: inline or
 * queued, blocking, or delayed, where the posted Runnable is also the handle used to cancel it.
 */
package com.ixnefen.pi_iroom.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.ixnefen.pi_iroom.api.UiThreadRunner;
import com.ixnefen.third_party.ThreadUtils;

public class MainThreadExecutor implements UiThreadRunner {
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  @Override
  public void runOnUiThread(Runnable runnable) {
    // Already on the main thread, the task runs inline before this method returns; from any other
    // thread it is queued behind pending messages.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      runnable.run();
    } else {
      mainHandler.post(runnable);
    }
  }

  @Override
  public void runOnUiThreadSync(Runnable runnable) {
    ThreadUtils.invokeAtFrontUninterruptibly("", mainHandler, 10000L, runnable);
  }

  @Override
  public Object runOnUiThreadDelayed(Runnable runnable, long delayInMs) {
    // The runnable is passed as the token too, which is what lets cancelDelayedTask remove it;
    // uptimeMillis does not advance during deep sleep.
    mainHandler.postAtTime(runnable, runnable, SystemClock.uptimeMillis() + delayInMs);
    return runnable;
  }

  @Override
  public void cancelDelayedTask(Object delayedTaskHandle) {
    // A null handle removes every callback and message pending on this handler, not just one
    // delayed task.
    mainHandler.removeCallbacksAndMessages(delayedTaskHandle);
  }
}
