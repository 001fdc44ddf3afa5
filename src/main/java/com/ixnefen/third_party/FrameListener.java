/*
 * Callback interface whose one method, onFrame, is handed a VideoFrame.
 */
package com.ixnefen.third_party;

public interface FrameListener {
  @FrameCallback
  void onFrame(VideoFrame frame);
}
