package com.ixnefen.transcoder.utils;

/**
 * Lets a repeated log line through at most once per interval, counting what happened meanwhile.
 */
public class ThrottleLogger {
  private final long intervalMs;
  private long lastLog;
  private int occurs;
  private int reported;
  private double rate;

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
    rate = lastLog == 0 ? 0 : occurs * 1000.0 / (now - lastLog);
    lastLog = now;
    reported = occurs;
    occurs = 0;
    return true;
  }

  public synchronized void reset() {
    lastLog = 0;
    occurs = 0;
    reported = 0;
    rate = 0;
  }

  /** Occurrences per second over the last logged interval. */
  public synchronized double averageIntervalValue() {
    return rate;
  }

  public String averageInterval() {
    return String.format(java.util.Locale.ENGLISH, "%.2f", averageIntervalValue());
  }

  /** Occurrences the last logged line stands for. */
  public synchronized int occurs() {
    return reported;
  }
}
