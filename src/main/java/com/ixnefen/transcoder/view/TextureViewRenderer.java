package com.ixnefen.transcoder.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.ixnefen.third_party.DefaultDrawerFactory;
import com.ixnefen.third_party.EglBase;
import com.ixnefen.third_party.EglRenderer;
import com.ixnefen.third_party.FrameDispatcher;
import com.ixnefen.third_party.FrameListener;
import com.ixnefen.third_party.RendererCommon;
import com.ixnefen.third_party.ThreadUtils;
import com.ixnefen.third_party.VideoFrame;
import com.ixnefen.transcoder.PSLog;

import java.util.concurrent.CountDownLatch;

/**
 * Used for {@link TextureView} render.
 */
public class TextureViewRenderer extends TextureView
    implements TextureView.SurfaceTextureListener, FrameListener {
  private static final String TAG = "TextureViewRenderer";

  private final String resourceName;
  private final RendererCommon.VideoLayoutMeasure videoLayoutMeasure =
      new RendererCommon.VideoLayoutMeasure();
  private final EglRenderer eglRenderer;
  private final SurfaceTextureListener surfaceTextureListener;

  /**
   * Standard View constructor. In order to render something, you must first call init().
   */
  public TextureViewRenderer(Context context, SurfaceTextureListener surfaceTextureListener, int ndSelect, boolean sysAAEC, boolean releaseScaleMode) {
    super(context);
    this.surfaceTextureListener = surfaceTextureListener;
    // Read once at construction, so a later setId() does not change the name used in logs and
    // given to the renderer. Without a resolvable id this is "".
    this.resourceName = getResourceName();
    this.eglRenderer = new EglRenderer(resourceName, ndSelect, sysAAEC, releaseScaleMode);
    // This view listens to its own SurfaceTexture and forwards each event to the listener passed
    // in, which may be null.
    setSurfaceTextureListener(this);
  }

  /**
   * Initialize this class, sharing resources with |sharedContext|, using the plain EGL config and
   * the default drawer factory.
   */
  public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
    init(sharedContext, rendererEvents, EglBase.CONFIG_PLAIN, new DefaultDrawerFactory());
  }

  /**
   * Initialize this class, sharing resources with |sharedContext|, with the given EGL config
   * attributes and drawer factory. Must be called on the main thread.
   */
  public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents,
      int[] configAttributes, RendererCommon.DrawerFactory drawerFactory) {
    // The renderer is set up on the main thread, the same thread that later delivers surface and
    // layout events to it.
    ThreadUtils.checkIsOnMainThread();
    eglRenderer.init(sharedContext, rendererEvents, configAttributes, drawerFactory);
  }

  /**
   * Release all resources.
   */
  public void release() {
    eglRenderer.release();
  }

  /**
   * Register a callback to be invoked with rendered video frames.
   *
   * @param listener The callback to be invoked.
   * @param scale    The scale passed on to the renderer for this callback.
   */
  public void addFrameListener(FrameDispatcher.Callback listener, float scale, RendererCommon.DrawerFactory drawerFactory) {
    eglRenderer.addFrameListener(listener, scale, drawerFactory);
  }
  public void addFrameListener(FrameDispatcher.Callback listener, float scale) {
    eglRenderer.addFrameListener(listener, scale);
  }

  /**
   * Remove a callback that was added with addFrameListener.
   *
   * @param listener The callback to remove.
   */
  public void removeFrameListener(FrameDispatcher.Callback listener) {
    eglRenderer.removeFrameListener(listener);
  }

  /**
   * Set if the video stream should be mirrored or not.
   */
  public void setMirror(boolean mirror) {
    eglRenderer.setMirror(mirror);
  }

  /**
   * Set how the video will fill the allowed layout area.
   */
  public void setScaleType(int scaleType) {
    eglRenderer.setScaleType(scaleType);
  }

  public void updateOrientation(int orientation) {
    eglRenderer.updateOrientation(orientation);
  }

  public void updateVideoForceParam(final int width, final int height) {
    eglRenderer.updateVideoForceParam(width, height);
  }

  /**
   * Set how the video will fill the allowed layout area.
   */
  public void setScalingType(RendererCommon.ScalingType scalingType) {
    ThreadUtils.checkIsOnMainThread();
    videoLayoutMeasure.setScalingType(scalingType);
    requestLayout();
  }

  public void setScalingType(RendererCommon.ScalingType scalingTypeMatchOrientation,
      RendererCommon.ScalingType scalingTypeMismatchOrientation) {
    ThreadUtils.checkIsOnMainThread();
    videoLayoutMeasure.setScalingType(scalingTypeMatchOrientation, scalingTypeMismatchOrientation);
    requestLayout();
  }

  /**
   * Limit render framerate.
   *
   * @param fps Limit render framerate to this value.
   */
  public void setFpsReduction(float fps) {
    eglRenderer.setFpsReduction(fps);
  }

  public void disableFpsReduction() {
    eglRenderer.disableFpsReduction();
  }

  public void pauseVideo() {
    eglRenderer.pauseVideo();
  }

  public void setBlackFrame(boolean blackFrame) {
    eglRenderer.setBlackFrame(blackFrame);
  }

  // FrameListener interface.
  @Override
  public void onFrame(VideoFrame frame) {
    eglRenderer.onFrame(frame);
  }

  // View layout interface.
  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    ThreadUtils.checkIsOnMainThread();
    // Only the size is passed on, not the position. For example, bounds 10..330 by 0..180 give a
    // layout size of 320x180.
    eglRenderer.setLayoutSize(right - left, bottom - top);
  }

  // SurfaceTextureListener interface.
  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
    logD("onSurfaceTextureAvailable: " + surfaceTexture + " size: " + width + "x" + height);
    ThreadUtils.checkIsOnMainThread();
    // The renderer gets the surface before the outer listener is told, so the listener already
    // sees it attached.
    eglRenderer.setSurfaceTexture(surfaceTexture);
    if (surfaceTextureListener != null) {
      surfaceTextureListener.onSurfaceTextureAvailable(surfaceTexture, width, height);
    }
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    logD("onSurfaceTextureSizeChanged: " + surfaceTexture + " size: " + width + "x" + height);
    if (surfaceTextureListener != null) {
      surfaceTextureListener.onSurfaceTextureSizeChanged(surfaceTexture, width, height);
    }
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
    logD("onSurfaceTextureDestroyed: " + surfaceTexture);
    ThreadUtils.checkIsOnMainThread();
    // The outer listener is told first, while the renderer may still be drawing into this surface.
    if (surfaceTextureListener != null) {
      surfaceTextureListener.onSurfaceTextureDestroyed(surfaceTexture);
    }
    // Blocks the main thread until the render side has let go of the surface, for at most 8000 ms.
    final CountDownLatch completionLatch = new CountDownLatch(1);
    eglRenderer.releaseSurface(completionLatch::countDown);
    if (!ThreadUtils.awaitUninterruptibly(completionLatch, 8000)) {
      PSLog.e(TAG, "onSurfaceTextureDestroyed timeout");
    }
    // Returning true lets TextureView release the SurfaceTexture after this returns. That is why
    // the wait above comes first. A timeout is only logged and still returns true.
    return true;
  }

  @Override public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    if (surfaceTextureListener != null) {
      surfaceTextureListener.onSurfaceTextureUpdated(surface);
    }
  }

  private String getResourceName() {
    try {
      return getResources().getResourceEntryName(getId());
    } catch (Resources.NotFoundException e) {
      // An unknown id gives an empty name, so log lines then start with ": ".
      return "";
    }
  }

  public void clearImage() {
    eglRenderer.clearImage();
  }

  private void logD(String string) {
    PSLog.s(TAG, resourceName + ": " + string);
  }
}
