/*
 * A SurfaceView that passes frames and display settings to an EglRenderer built in its
 * constructor; each method forwards to that renderer unchanged.
 */
package com.ixnefen.third_party;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * A SurfaceView that shows frames through an EglRenderer.
 */
public class SurfaceViewRenderer extends SurfaceView implements FrameListener {
  private final EglRenderer eglRenderer;

  public SurfaceViewRenderer(Context context, SurfaceHolder.Callback callback, int viewToAdd,
      boolean mirror, boolean overlay) {
    super(context);
    // viewToAdd, mirror and overlay go to the renderer as given.
    eglRenderer = new EglRenderer("SurfaceViewRenderer", viewToAdd, mirror, overlay);
    // The holder callback is optional; with null nothing is added to the holder.
    if (callback != null) {
      getHolder().addCallback(callback);
    }
  }

  public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents events) {
    // The renderer gets the plain EGL config and a new default drawer factory.
    eglRenderer.init(sharedContext, events, EglBase.CONFIG_PLAIN, new DefaultDrawerFactory());
  }

  @Override
  public void onFrame(VideoFrame frame) {
    // Forwarded on the caller's thread.
    eglRenderer.onFrame(frame);
  }

  public void setBlackFrame(boolean black) {
    eglRenderer.setBlackFrame(black);
  }

  public void setScaleType(int scaleType) {
    eglRenderer.setScaleType(scaleType);
  }

  public void updateOrientation(int orientation) {
    eglRenderer.updateOrientation(orientation);
  }

  public void updateVideoForceParam(int width, int height) {
    eglRenderer.updateVideoForceParam(width, height);
  }

  public void release() {
    eglRenderer.release();
  }
}
