package com.ixnefen.third_party;

import android.content.Context;

import com.ixnefen.transcoder.functions.Action0;

/**
 * A video capturer: set up with the texture thread and an observer, started at a size and rate,
 * stopped and disposed.
 */
public interface w {
  /** Observer of a capturer. */
  interface a {
    /** Capture started (or failed) at this size and rotation. */
    void a(boolean success, int width, int height, int rotation);

    /** Capture stopped. */
    void a();

    /** A frame in memory. */
    void a(byte[] data, int width, int height, int rotation, int format, long timestampNs);

    /** A frame in a texture. */
    void a(VideoFrame videoFrame);

    /** Capture failed. */
    void b();

    /** Capture was interrupted. */
    void c();
  }

  void a(SurfaceTextureHelper helper, Context context, a observer);

  /** Starts capture; started runs once it is running. */
  void a(int width, int height, int fps, Action0 started);

  void i() throws InterruptedException;

  void h();
}
