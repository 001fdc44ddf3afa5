/*
 * Stands in for an EGL renderer: it draws nothing and hands each incoming frame to the registered
 * frame listeners. The pause, black-frame and fps settings only decide whether frames are passed
 * on, and the other setters and init do nothing. Listener changes and frame delivery are
 * synchronized on the renderer, so a change to the listeners waits until the current frame has
 * reached all of them.
 */
package com.ixnefen.third_party;

import android.graphics.SurfaceTexture;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the EGL frame renderer (no GL here): it keeps the view's settings and the frame
 * listeners, and passes each frame to the listeners instead of drawing it.
 */
public class EglRenderer {
  private final String name;
  private final List<FrameDispatcher.Callback> listeners = new ArrayList<>();
  private boolean paused;
  private boolean blackFrame;

  public EglRenderer(String name, int viewToAdd, boolean mirror, boolean overlay) {
    this.name = name;
  }

  public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents events,
      int[] configAttributes, RendererCommon.DrawerFactory drawerFactory) {
  }

  /**
   * A frame is dropped while paused or blackFrame is set; otherwise each listener gets it in the
   * order added, and a listener added twice gets it twice.
   */
  public synchronized void onFrame(VideoFrame frame) {
    if (paused || blackFrame) {
      return;
    }
    for (FrameDispatcher.Callback listener : listeners) {
      listener.onFrame(frame);
    }
  }

  public synchronized void addFrameListener(FrameDispatcher.Callback listener, float scale,
      RendererCommon.DrawerFactory drawerFactory) {
    listeners.add(listener);
  }

  public void addFrameListener(FrameDispatcher.Callback listener, float scale) {
    addFrameListener(listener, scale, null);
  }

  public synchronized void removeFrameListener(FrameDispatcher.Callback listener) {
    listeners.remove(listener);
  }

  public synchronized void pauseVideo() {
    paused = true;
  }

  public synchronized void setBlackFrame(boolean black) {
    blackFrame = black;
  }

  /**
   * An fps of 0 pauses delivery and any other value resumes it; 15, for example, clears paused.
   */
  public synchronized void setFpsReduction(float fps) {
    paused = fps == 0;
  }

  public synchronized void disableFpsReduction() {
    paused = false;
  }

  public void setMirror(boolean mirror) {
  }

  public void setScaleType(int scaleType) {
  }

  public void updateOrientation(int orientation) {
  }

  public void updateVideoForceParam(int width, int height) {
  }

  public void setLayoutSize(int width, int height) {
  }

  public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
  }

  /**
   * Runs the completion at once on the caller's thread.
   */
  public void releaseSurface(Runnable completion) {
    completion.run();
  }

  public void clearImage() {
  }

  /**
   * After this, frames reach no listener until new ones are added.
   */
  public synchronized void release() {
    listeners.clear();
  }

  @Override
  public String toString() {
    return "EglRenderer " + name;
  }
}
