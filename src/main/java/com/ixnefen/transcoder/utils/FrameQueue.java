package com.ixnefen.transcoder.utils;

import android.os.SystemClock;

/**
 * How many encoded frames may wait for a sink before old ones are dropped. It is also the clock
 * frames are stamped with: monotonic, counted from the queue's creation.
 */
public class FrameQueue {
  private static final int DEFAULT_SIZE = 30;
  private final int size;
  private final long startMs = SystemClock.elapsedRealtime();

  public FrameQueue() {
    this(DEFAULT_SIZE);
  }

  public FrameQueue(int size) {
    this.size = size;
  }

  public int get() {
    return size;
  }

  public long currentTimeMs() {
    return SystemClock.elapsedRealtime();
  }

  /** Stream time of a frame taken now, in milliseconds since the queue was made. */
  public long getTimestampMs() {
    return currentTimeMs() - startMs;
  }
}
