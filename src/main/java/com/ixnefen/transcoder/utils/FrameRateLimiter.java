package com.ixnefen.transcoder.utils;

import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.Transcoder;

/**
 * Measures the frame rate a sink is fed at, once per report interval (0: never), and logs it
 * when it falls below minFps.
 */
public class FrameRateLimiter {
  private final int minFps;
  private final long reportIntervalMs;
  private long start;
  private int frames;

  public FrameRateLimiter(int minFps, long reportIntervalMs) {
    this.minFps = minFps;
    this.reportIntervalMs = reportIntervalMs;
  }

  public synchronized void onFrame(int sinkId) {
    if (reportIntervalMs <= 0) {
      return;
    }
    long now = System.currentTimeMillis();
    if (start == 0) {
      start = now;
    }
    frames++;
    if (now - start >= reportIntervalMs) {
      double fps = frames * 1000.0 / (now - start);
      Transcoder.sMeasuredFrameRate = fps;
      if (fps < minFps) {
        PSLog.e("FrameRate", "sink " + sinkId + " fed at " + fps + " fps");
      }
      start = now;
      frames = 0;
    }
  }
}
