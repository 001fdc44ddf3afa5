/*
 * Gives defaults for a video source without a camera. start succeeds at once with 0 and stop does
 * nothing. The camera, exposure, zoom and preview calls do nothing or return neutral values: front
 * face, zero ranges, zoom ratio 1 and no preview view. Subclasses override only what their device
 * supports.
 */
package com.ixnefen.transcoder.source;

import android.view.TextureView;
import android.widget.FrameLayout;

import com.ixnefen.transcoder.CaptureParam;

/**
 * A video source with its input size; camera controls do nothing unless the source has a camera.
 */
public abstract class VideoSource extends MediaSource {
  /**
   * Volatile so that a capture thread can write the input size and other threads can read it
   * without a lock; this class never sets it.
   */
  protected volatile int mVideoInputWidth;
  protected volatile int mVideoInputHeight;

  protected VideoSource(int mode, int type, int id, CaptureParam captureParam) {
    super(mode, type, id, captureParam);
  }

  @Override
  public int start() {
    return 0;
  }

  @Override
  public void stop() {
  }

  /** 1 front, 0 back. */
  public int getCameraFace() {
    // Front is reported even though there is no camera to switch.
    return 1;
  }

  public void switchCamera(int cameraId) {
  }

  public boolean toggleTorch(boolean enabled) {
    return false;
  }

  public void setExposure(int exposure) {
  }

  public int getMaxExposure() {
    return 0;
  }

  public int getMinExposure() {
    return 0;
  }

  public float getExposureStep() {
    return 0;
  }

  public void setFocus(float x, float y) {
  }

  public int getMaxZoom() {
    return 0;
  }

  public void setZoom(int zoom) {
  }

  public void setZoomIn(boolean zoomIn) {
  }

  /**
   * A ratio of 1 means the picture cannot be zoomed beyond its unzoomed size.
   */
  public float getMaxZoomRatio() {
    return 1;
  }

  public void setZoomRatio(float ratio) {
  }

  public void setPreviewParentView(FrameLayout parent) {
  }

  public TextureView getPreview() {
    return null;
  }

  public void destroyPreview(boolean removeView) {
  }
}
