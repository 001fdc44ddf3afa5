package com.ixnefen.transcoder.utils;

import android.os.Handler;
import android.os.Looper;

import com.ixnefen.transcoder.TranscoderCallbacks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands preview events to every preview listener added, on the main thread: the listeners lay out
 * views and take locks that the capture's caller may hold while it waits for the work loop.
 */
public class PreviewCallbackHolder implements TranscoderCallbacks.PreviewCallback {
  private final List<TranscoderCallbacks.PreviewCallback> callbacks =
      new CopyOnWriteArrayList<>();
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  public void add(TranscoderCallbacks.PreviewCallback callback) {
    callbacks.add(callback);
  }

  public void clear() {
    callbacks.clear();
  }

  @Override
  public void onPreviewSizeChanged(int width, int height) {
    mainHandler.post(() -> {
      for (TranscoderCallbacks.PreviewCallback callback : callbacks) {
        callback.onPreviewSizeChanged(width, height);
      }
    });
  }
}
