/*
 * Runs scheduled and submitted work on a scheduled thread pool, wrapping each task so that any
 * Throwable is caught and logged with its stack trace instead of propagating. Each overridden
 * entry point checks isShutdown first. After shutdown it drops the task and returns null, or
 * nothing, instead of passing it to the pool. The two nested wrappers hold the delegate and the
 * logger given to the constructor.
 */
package com.ixnefen.pi_iroom.utils;

import com.ixnefen.pi_iroom.api.Logger;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LoggingExecutor extends ScheduledThreadPoolExecutor
{
  private final Logger logger;

  public LoggingExecutor(int corePoolSize, Logger logger) {
    super(corePoolSize);
    this.logger = logger;
  }

  @Override
  public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
    // Callers must null-check the returned future, since a task given after shutdown is silently
    // dropped.
    if (!isShutdown()) {
      return super.schedule(new LoggingRunnable(command, logger), delay, unit);
    }
    return null;
  }

  @Override
  public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
    if (!isShutdown()) {
      // Because the wrapper swallows the failure, a throwing run does not stop later runs.
      // ScheduledThreadPoolExecutor would otherwise suppress every later run of a fixed-delay task
      // after an exception.
      return super.scheduleWithFixedDelay(new LoggingRunnable(command, logger), initialDelay, delay, unit);
    }
    return null;
  }

  @Override
  public void execute(Runnable command) {
    // execute returns nothing, so after shutdown the command simply never runs.
    if (!isShutdown()) {
      super.execute(new LoggingRunnable(command, logger));
    }
  }

  @Override
  public <T> Future<T> submit(Callable<T> task) {
    if (!isShutdown()) {
      // When the task throws, the future completes normally with null. get() then cannot tell a
      // failure from a null result, and the error shows only in the log.
      return super.submit(new LoggingCallable<>(task, logger));
    }
    return null;
  }

  static private class LoggingCallable<T> implements Callable<T> {
    private final Callable<T> delegate;
    private final Logger logger;

    private LoggingCallable(Callable<T> callable, Logger logger) {
      this.delegate = callable;
      this.logger = logger;
    }

    @Override
    public T call() {
      try {
        return delegate.call();
      } catch (Throwable throwable) {
        logger.e("Executor", "execute error: " + ExceptionUtils.getStackTrace(throwable));
      }
      return null;
    }
  }

  static private class LoggingRunnable implements Runnable {
    private final Runnable delegate;
    private final Logger logger;

    private LoggingRunnable(Runnable delegate, Logger logger) {
      this.delegate = delegate;
      this.logger = logger;
    }

    @Override
    public void run() {
      try {
        delegate.run();
      } catch (Throwable throwable) {
        logger.e("Executor", "execute error: " + ExceptionUtils.getStackTrace(throwable));
      }
    }
  }
}
