package com.ixnefen.transcoder.utils;

/**
 * Lets a repeated log line through at most once per interval, counting what happened meanwhile.
 */
public class ThrottleLogger {
  private final long intervalMs;
  private long lastLog;
  private int occurs;
  private int reported;

  public ThrottleLogger(long intervalMs) {
    this.intervalMs = intervalMs;
  }

  /** Counts one occurrence; true when it should be logged now. */
  public synchronized boolean log() {
    occurs++;
    long now = System.currentTimeMillis();
    if (now - lastLog < intervalMs) {
      return false;
    }
    lastLog = now;
    reported = occurs;
    occurs = 0;
    return true;
  }

  /** Occurrences the last logged line stands for. */
  public synchronized int occurs() {
    return reported;
  }
}
