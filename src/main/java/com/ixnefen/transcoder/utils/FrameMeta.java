package com.ixnefen.transcoder.utils;

/**
 * The last raw frame an app source gave: its bytes, how many are used and when it was taken.
 */
public class FrameMeta {
  public byte[] data;
  public int size;
  public long timestamp;
}
