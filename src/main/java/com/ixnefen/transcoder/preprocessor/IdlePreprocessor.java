/*
 * Passes camera frames through untouched. preprocess always returns -2, so the capture keeps its
 * source texture, and every surface, preview and transcoder callback is ignored.
 */
package com.ixnefen.transcoder.preprocessor;

import com.ixnefen.transcoder.Transcoder;

/**
 * Leaves camera frames as they are.
 */
public class IdlePreprocessor implements FramePreprocessor {
  @Override
  public void onSurfaceCreated() {
  }

  @Override
  public void onSurfaceChanged(int width, int height) {
  }

  @Override
  public void onSurfaceDestroyed() {
  }

  @Override
  public void onPreviewFrame(byte[] data) {
  }

  /** -2 keeps the source texture. */
  @Override
  public int preprocess(int textureId, int textureWidth, int textureHeight, long timestampNs) {
    return -2;
  }

  @Override
  public void setTranscoder(Transcoder transcoder) {
  }

  @Override
  public int getTargetType() {
    // This is read only when preprocess returns a replacement texture id, which this class never
    // does.
    return 0;
  }
}
