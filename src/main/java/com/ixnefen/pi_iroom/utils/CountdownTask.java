package com.ixnefen.pi_iroom.utils;

import java.util.concurrent.Executor;

/**
 * Runs onThresholdReached once call() has been invoked threshold times. A threshold of 1 or less
 * fires on the first call.
 */
public abstract class CountdownTask implements Action {
  public static final Action NOOP = CountdownTask::noOp;
  private final Executor executor;
  private final int threshold;
  private int count;

  /**
   * Construct a countdown task that runs in the same thread the call() method is invoked.
   *
   * @param threshold execute task after threshold times of call() is invoked.
   */
  public CountdownTask(int threshold) {
    this(null, threshold);
  }

  /**
   * Construct a countdown task that runs in the specified executor.
   *
   * @param executor executor to run the task.
   * @param threshold execute task after threshold times of call() is invoked.
   */
  public CountdownTask(Executor executor, int threshold) {
    this.executor = executor;
    this.threshold = threshold;
  }

  @Override
  public synchronized void call() {
    count++;
    if (count >= threshold) {
      // Pushes count far below threshold, so later calls do not fire again for about 2^31 more
      // calls.
      count = Integer.MIN_VALUE;
      if (executor != null) {
        executor.execute(this::onThresholdReached);
      } else {
        // Runs on the caller's thread while holding this object's lock.
        onThresholdReached();
      }
    }
  }

  private static void noOp() {}

  public abstract void onThresholdReached();
}
