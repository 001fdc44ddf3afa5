package com.ixnefen.transcoder.utils;

/**
 * Frames a source delivered and when the last came.
 */
public class SourceStats {
  public long frames;
  public long lastFrameTime;
}
