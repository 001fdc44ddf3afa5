package com.ixnefen.transcoder.utils;

/**
 * How many encoded frames may wait for a sink before old ones are dropped.
 */
public class FrameQueue {
  private static final int DEFAULT_SIZE = 30;

  public int get() {
    return DEFAULT_SIZE;
  }
}
