/*
 * Drives one android.hardware.Camera through the Camera1 API. The constructor fixes the id, size
 * and preview format; openCamera opens the camera, applies size and format, attaches the texture
 * and the buffer-based frame callback, starts preview and then reports through Callback.
 * switchCamera only changes the id and size that the next openCamera uses, and closeCamera
 * detaches, stops and releases. Every method that touches the camera is synchronized on the
 * controller, and each torch, exposure, focus and zoom method returns early or gives 0 or false
 * when no camera is open.
 */
package com.ixnefen.transcoder.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.utils.FrameSize;

/**
 * One Camera1 camera: opened on a preview texture at the asked size, its frames going to a
 * preview callback through the buffer pool. Torch, exposure, focus and zoom act on the open
 * camera.
 */
public class CameraController {
  private static final String TAG = "CameraController";

  /** Told when the camera opened, with the size it captures at. */
  public interface Callback {
    void onCameraOpened(Camera camera, int facing, int width, int height);
  }

  /**
   * Not final because switchCamera replaces them between a close and the next open.
   */
  private int cameraId;
  private int width;
  private int height;
  private final int format;
  private Callback callback;
  private Camera camera;

  public CameraController(int cameraId, int width, int height, int format) {
    this.cameraId = cameraId;
    this.width = width;
    this.height = height;
    this.format = format;
  }

  public void setCallback(Callback callback) {
    this.callback = callback;
  }

  public FrameSize getPreviewSize() {
    return new FrameSize(width, height);
  }

  /** Camera 1 faces front, others back; the sensor is mounted for portrait use. */
  public Camera.CameraInfo getCameraInfo() {
    // Built from the id alone, without querying the device: id 1 gives a front camera at 270
    // degrees, and any other id, such as 0, gives a back camera at 90.
    Camera.CameraInfo info = new Camera.CameraInfo();
    info.facing = cameraId == 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT
        : Camera.CameraInfo.CAMERA_FACING_BACK;
    info.orientation = cameraId == 1 ? 270 : 90;
    return info;
  }

  public synchronized void openCamera(SurfaceTexture texture, Camera.PreviewCallback frames,
      CallbackBufferPool buffers) {
    // Any failure while opening, setting parameters or starting preview is logged and swallowed.
    // camera is assigned before the later steps, so a partly opened camera is still released by
    // closeCamera.
    try {
      camera = Camera.open(cameraId);
      Camera.Parameters parameters = camera.getParameters();
      parameters.setPreviewSize(width, height);
      parameters.setPreviewFormat(format);
      camera.setParameters(parameters);
      camera.setPreviewTexture(texture);
      camera.setPreviewCallbackWithBuffer(frames);
      camera.startPreview();
      // setCallback must come before this call; with no callback set, the call throws inside the
      // try and is only logged, after preview has already started.
      callback.onCameraOpened(camera, getCameraInfo().facing, width, height);
    } catch (Exception e) {
      PSLog.e(TAG, "openCamera " + cameraId + " failed: " + e);
    }
  }

  public synchronized void closeCamera(Runnable done) {
    if (camera != null) {
      // The frame callback is removed before stopping, so no frame reaches it during teardown;
      // done runs even when nothing was open.
      camera.setPreviewCallbackWithBuffer(null);
      camera.stopPreview();
      camera.release();
      camera = null;
    }
    done.run();
  }

  /** The next open uses cameraId at this size. */
  public synchronized void switchCamera(int width, int height, int cameraId) {
    // Takes effect only on the next openCamera, so callers close and then reopen to switch.
    this.width = width;
    this.height = height;
    this.cameraId = cameraId;
  }

  /**
   * Closes with an empty completion action.
   */
  public void release() {
    closeCamera(() -> {
    });
  }

  public synchronized boolean toggleTorch(boolean on) {
    if (camera == null) {
      return false;
    }
    // getParameters returns a copy, so a change only reaches the camera through setParameters.
    Camera.Parameters parameters = camera.getParameters();
    parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH
        : Camera.Parameters.FLASH_MODE_OFF);
    camera.setParameters(parameters);
    return true;
  }

  public synchronized void setExposure(int exposure) {
    if (camera != null) {
      Camera.Parameters parameters = camera.getParameters();
      parameters.setExposureCompensation(exposure);
      camera.setParameters(parameters);
    }
  }

  public synchronized int getMaxExposure() {
    // The 0 for a closed camera cannot be told apart from a camera that reports a range of 0.
    return camera == null ? 0 : camera.getParameters().getMaxExposureCompensation();
  }

  public synchronized int getMinExposure() {
    return camera == null ? 0 : camera.getParameters().getMinExposureCompensation();
  }

  public synchronized float getExposureStep() {
    return camera == null ? 0 : camera.getParameters().getExposureCompensationStep();
  }

  public synchronized void setFocus(float x, float y) {
    if (camera != null) {
      camera.autoFocus(null);
    }
  }

  /** One zoom step in or out. */
  public synchronized void setZoomIn(boolean zoomIn) {
    if (camera == null) {
      return;
    }
    Camera.Parameters parameters = camera.getParameters();
    // Out of range steps are ignored: zooming out at 0 gives -1 and zooming in at a max of 30
    // gives 31, and neither is applied; the zoom is also left as it is when zoom is unsupported.
    int zoom = parameters.getZoom() + (zoomIn ? 1 : -1);
    if (parameters.isZoomSupported() && zoom >= 0 && zoom <= parameters.getMaxZoom()) {
      parameters.setZoom(zoom);
      camera.setParameters(parameters);
    }
  }
}
