/*
 * Runs a task a limited number of times on a scheduled executor, rescheduling itself after each
 * run. It keeps the future of its pending run in a set shared with its owner so the owner can
 * cancel it. The caller schedules the first run and must hand the returned future to
 * setScheduledFuture, so that run can take its own future out of the set.
 */
package com.ixnefen.pi_iroom.utils;

import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class RepeatingTask implements Runnable {
  private final ScheduledExecutorService executor;
  private final Runnable task;
  private final Set<ScheduledFuture<?>> futures;

  private int runCount = 0;
  private ScheduledFuture<?> scheduledFuture;

  public RepeatingTask(ScheduledExecutorService executor, Set<ScheduledFuture<?>> futures, int intervalInMillis, int runCount, Runnable task) {
    this.executor = executor;
    this.futures = futures;
    this.task = task;

    this.intervalMillis = intervalInMillis;
    // The constructor's runCount is the number of runs allowed, while the runCount field counts
    // the runs done so far.
    this.maxRuns = runCount;
  }

  private int intervalMillis;
  private int maxRuns;

  @Override
  public void run() {
    // run the task
    task.run();

    // increment the number of runs
    runCount++;
    // Removed before rescheduling so the set holds only still-pending futures. If task.run throws,
    // nothing here executes: the chain ends and the old future stays in the set.
    futures.remove(scheduledFuture);
    // if the number of runs is less than the maximum, schedule the task again
    if (runCount < maxRuns) {
      // With maxRuns 3, runs 1 and 2 schedule a successor and run 3 stops. A maxRuns of 0 or 1
      // gives a single run.
      if (executor != null) {
        // The delay counts from the end of this run, because scheduling happens only after
        // task.run returns.
        scheduledFuture = executor.schedule(this, intervalMillis, TimeUnit.MILLISECONDS);
        futures.add(scheduledFuture);
      }
    }
  }

  public void setScheduledFuture(ScheduledFuture<?> scheduledFuture) {
    this.scheduledFuture = scheduledFuture;
  }
}
