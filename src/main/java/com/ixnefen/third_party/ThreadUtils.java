/*
 * All three invoke overloads share one contract: a fixed deadline, a null result on timeout, and
 * an interrupt flag restored on return. The Runnable form wraps its task as a Callable that
 * returns null. The executor form waits on a Future instead of a latch.
 */
package com.ixnefen.third_party;

import android.os.Handler;
import android.os.Looper;

import com.ixnefen.transcoder.PSLog;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Runs work on another thread (a handler's looper or an executor) and waits for it, ignoring
 * interrupts. Work already on the handler's thread runs at once; a failure is rethrown to the
 * caller. A wait that times out is logged under the caller's tag and gives null.
 */
public final class ThreadUtils {
  private ThreadUtils() {
  }

  public static void checkIsOnMainThread() {
    // Compares loopers and throws unless called on the main looper's thread.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new IllegalStateException("Not on main thread!");
    }
  }

  /** true when the latch reached zero within timeoutMs. */
  public static boolean awaitUninterruptibly(CountDownLatch latch, long timeoutMs) {
    // The deadline is fixed once, so interrupts do not stretch the wait: with timeoutMs 500 and an
    // interrupt at 200 ms, the next await gets 300. Math.max turns an overdue wait into 0.
    long end = System.currentTimeMillis() + timeoutMs;
    boolean interrupted = false;
    try {
      while (true) {
        try {
          return latch.await(Math.max(0, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
          interrupted = true;
        }
      }
    } finally {
      if (interrupted) {
        // The swallowed interrupt is set again so the caller can still see it.
        Thread.currentThread().interrupt();
      }
    }
  }

  public static <V> V invokeAtFrontUninterruptibly(String tag, Handler handler, long timeoutMs,
      Callable<V> callable) {
    // On the handler's own thread the callable runs directly, because posting and then blocking
    // would leave the looper waiting on itself.
    if (handler.getLooper().getThread() == Thread.currentThread()) {
      return call(tag, callable);
    }
    // One-element arrays let the posted lambda hand back its result and error.
    Object[] result = new Object[1];
    RuntimeException[] error = new RuntimeException[1];
    CountDownLatch done = new CountDownLatch(1);
    // Posting at the front runs the task ahead of messages already queued.
    handler.postAtFrontOfQueue(() -> {
      try {
        result[0] = call(tag, callable);
      } catch (RuntimeException e) {
        error[0] = e;
      }
      done.countDown();
    });
    // On timeout the posted task can still run later, and its result is then dropped.
    if (!awaitUninterruptibly(done, timeoutMs)) {
      PSLog.e(tag, "invoke timeout");
      return null;
    }
    if (error[0] != null) {
      // A failure on the handler thread is rethrown on the caller's thread.
      throw error[0];
    }
    @SuppressWarnings("unchecked")
    V value = (V) result[0];
    return value;
  }

  public static void invokeAtFrontUninterruptibly(String tag, Handler handler, long timeoutMs,
      Runnable runnable) {
    invokeAtFrontUninterruptibly(tag, handler, timeoutMs, () -> {
      runnable.run();
      return null;
    });
  }

  public static <V> V invokeAtFrontUninterruptibly(String tag, ExecutorService executor,
      long timeoutMs, Callable<V> callable) {
    Future<V> future = executor.submit(callable);
    long end = System.currentTimeMillis() + timeoutMs;
    boolean interrupted = false;
    try {
      while (true) {
        try {
          // The remaining time is recomputed after each interrupt, as in awaitUninterruptibly.
          return future.get(Math.max(0, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
          interrupted = true;
        } catch (ExecutionException e) {
          // The task's own exception is unwrapped and rethrown with the tag as the message.
          throw new RuntimeException(tag, e.getCause());
        } catch (TimeoutException e) {
          PSLog.e(tag, "invoke failed: " + e);
          // The future is not cancelled, so the task keeps running after the caller gets null.
          return null;
        }
      }
    } finally {
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }

  private static <V> V call(String tag, Callable<V> callable) {
    try {
      return callable.call();
    } catch (Exception e) {
      // Every exception, even an unchecked one, is wrapped with the tag as the message.
      throw new RuntimeException(tag, e);
    }
  }
}
