package com.ixnefen.transcoder.utils;

import com.ixnefen.transcoder.TranscoderCallbacks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands preview events to every preview listener added.
 */
public class PreviewCallbackHolder implements TranscoderCallbacks.PreviewCallback {
  private final List<TranscoderCallbacks.PreviewCallback> callbacks =
      new CopyOnWriteArrayList<>();

  public void add(TranscoderCallbacks.PreviewCallback callback) {
    callbacks.add(callback);
  }

  public void clear() {
    callbacks.clear();
  }

  @Override
  public void onPreviewSizeChanged(int width, int height) {
    for (TranscoderCallbacks.PreviewCallback callback : callbacks) {
      callback.onPreviewSizeChanged(width, height);
    }
  }
}
