package com.ixnefen.third_party;

/**
 * Hands rendered frames to listeners.
 */
public final class FrameDispatcher {
  private FrameDispatcher() {
  }

  /** Gets a rendered frame as a bitmap-sized buffer. */
  public interface Callback {
    void onFrame(VideoFrame frame);
  }
}
