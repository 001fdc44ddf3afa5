/*
 * Shows the camera preview in a TextureView placed inside a caller-supplied FrameLayout and passes
 * each preview frame to every VideoEncoder attached to this source. The camera opens only once
 * start has set running and the TextureView has supplied a SurfaceTexture; whichever of the two
 * happens second makes the request, through the synchronized openCamera. When CameraController
 * reports the camera open, the callback buffers are queued and a layout pass is posted to the main
 * thread. That pass scales the preview to fill the parent, cropping the overflow evenly on both
 * sides. onPreviewFrame hands the filled array to the encoders and then gives it back to the
 * camera for reuse.
 */
package com.ixnefen.transcoder.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.ixnefen.transcoder.BuildConfig;
import com.ixnefen.transcoder.CaptureParam;
import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.StreamingParam;
import com.ixnefen.transcoder.TranscoderCallbacks;
import com.ixnefen.transcoder.encoder.MediaEncoder;
import com.ixnefen.transcoder.encoder.VideoEncoder;
import com.ixnefen.transcoder.source.VideoSource;
import com.ixnefen.transcoder.utils.FrameSize;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CameraVideoSource extends VideoSource implements
    Camera.PreviewCallback, TextureView.SurfaceTextureListener, View.OnLayoutChangeListener,
    CameraController.Callback {

  private static final String TAG = "NGLCameraSource";

  private final Handler mainHandler;

  private final CameraController cameraController;
  private final TranscoderCallbacks.PreviewCallback previewCallback;

  private int rotation;
  private boolean running;
  /**
   * Set when an open request is issued and cleared by stop and switchCamera, so repeated
   * openCamera calls make at most one request at a time.
   */
  private boolean cameraOpening;
  /**
   * The listener hears about the preview size only on the first successful start; restarts from
   * switchCamera do not notify it again.
   */
  private boolean previewSizeNotified;
  /**
   * The last* values record the inputs of the last layout that was applied, so adjustPreviewSize
   * can skip a pass whose inputs have not changed.
   */
  private int lastParentWidth;
  private int lastParentHeight;
  private int lastRotation;
  private int lastInputWidth;
  private int lastInputHeight;
  private Camera.CameraInfo cameraInfo;
  /**
   * Ten one-frame arrays circulate between the camera and onPreviewFrame, which queues each array
   * again after it has been encoded.
   */
  private final CallbackBufferPool bufferPool = new CallbackBufferPool(10);

  private SurfaceTexture surfaceTexture;
  private FrameLayout parentView;
  private TextureView previewView;

  @UiThread
  public CameraVideoSource(int backendCode, int cameraId, FrameLayout parentView,
      TranscoderCallbacks.PreviewCallback previewCallback,
      CaptureParam captureParam, int androidVideoFormat, int rotation) {

    super(backendCode, 1, StreamingParam.allocDataSourceId(), captureParam);
    this.cameraController = new CameraController(
        cameraId,
        captureParam.videoCaptureWidth(),
        captureParam.videoCaptureHeight(),
        androidVideoFormat);
    this.cameraController.setCallback(this);

    mainHandler = new Handler(Looper.getMainLooper());
    this.parentView = parentView;
    this.previewCallback = previewCallback;
    // Without a parent there is no TextureView and so no SurfaceTexture, and the camera does not
    // open until setPreviewParentView attaches one.
    if (this.parentView != null) {
      attachPreview();
    }
    this.rotation = rotation;
  }

  private void attachPreview() {
    // The texture listener supplies the SurfaceTexture that openCamera needs, and the layout
    // listener on the parent starts a resize whenever the parent changes size.
    previewView = new TextureView(parentView.getContext());
    previewView.setSurfaceTextureListener(this);
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    previewView.setLayoutParams(layoutParams);
    parentView.addView(previewView);
    parentView.addOnLayoutChangeListener(this);
  }

  public void setRotation(int rotation) {
    this.rotation = rotation;
    // A rotation change alters the width/height swap in adjustPreviewSize, so a new layout is
    // scheduled.
    scheduleLayoutUpdate();
  }

  @Override
  @WorkerThread
  public int start() {
    PSLog.s(TAG, "start");
    // Returns -1 without opening anything when the controller has no preview size. Otherwise that
    // size becomes the input size used for layout and for encoding.
    FrameSize size = cameraController.getPreviewSize();
    if (size == null) {
      return -1;
    }
    mVideoInputWidth = size.getWidth();
    mVideoInputHeight = size.getHeight();
    // Must be set before openCamera, which does nothing while running is false.
    running = true;
    cameraInfo = cameraController.getCameraInfo();
    openCamera();
    if (!previewSizeNotified) {
      previewSizeNotified = true;
      previewCallback.onPreviewSizeChanged(mVideoInputWidth, mVideoInputHeight);
    }
    return 0;
  }

  @Override
  @WorkerThread
  public void stop() {
    PSLog.s(TAG, "stop");
    // Locks the same monitor as openCamera, so an open request cannot start in the middle of this
    // reset.
    synchronized (this) {
      this.running = false;
      cameraOpening = false;
    }
    cameraController.closeCamera(CameraVideoSource::onStopDone);
  }

  @Override
  public void destroy() {
    super.destroy();
    final FrameLayout parent = parentView;
    if (parent != null) {
      // Removing the listener touches the view, so it is posted to the main thread.
      mainHandler.post(() -> parent.removeOnLayoutChangeListener(this));
    }
    // The buffers are dropped only once the close has completed, and after that the controller is
    // released.
    cameraController.closeCamera(() -> {
      bufferPool.clearBuffers();
    });
    cameraController.release();
  }

  @Override
  public void switchCamera(int cameraId) {
    super.switchCamera(cameraId);

    synchronized (this) {
      // Clearing cameraOpening lets the start below issue a new open request for the new camera.
      this.running = false;
      cameraOpening = false;
    }

    cameraController.switchCamera(mVideoInputWidth, mVideoInputHeight, cameraId);
    cameraController.closeCamera(CameraVideoSource::onSwitchDone);

    // Reads the preview size again and reopens, provided a SurfaceTexture is already available.
    start();
  }

  @Override
  public boolean toggleTorch(boolean enabled) {
    return cameraController.toggleTorch(enabled);
  }

  @Override
  public void setExposure(int evalue) {
    cameraController.setExposure(evalue);
  }

  @Override
  public int getMaxExposure() {
    return cameraController.getMaxExposure();
  }

  @Override
  public int getMinExposure() {
    return cameraController.getMinExposure();
  }

  @Override
  public float getExposureStep() {
    return cameraController.getExposureStep();
  }

  @Override
  public void setFocus(float x, float y) {
    cameraController.setFocus(x, y);
  }

  @Override
  public void setZoomIn(boolean zoomIn) {
    cameraController.setZoomIn(zoomIn);
  }

  @Override
  public void setPreviewParentView(FrameLayout previewParentView) {
    if (parentView != null) {
      parentView.removeOnLayoutChangeListener(this);
      parentView.removeView(previewView);
    }
    parentView = previewParentView;
    attachPreview();
  }

  @Override
  public TextureView getPreview() {
    return previewView;
  }

  @Override
  public void destroyPreview(boolean removeView) {
    super.destroyPreview(removeView);
    if (parentView != null) {
      parentView.removeOnLayoutChangeListener(this);
      parentView.removeView(previewView);
    }
  }

  /**
   * All three conditions must hold: started, a surface to render into, and no open request already
   * in flight.
   */
  private synchronized void openCamera() {
    if (running && surfaceTexture != null && !cameraOpening) {
      cameraOpening = true;
      cameraController.openCamera(surfaceTexture, this, bufferPool);
    }
  }

  @Override
  public void onCameraOpened(Camera camera, int facing, int width, int height) {
    PSLog.s(TAG, "onCameraOpened " + facing + ", " + width + "*" + height);
    // The buffers are sized from the width and height that the opened camera reports.
    bufferPool.configure(camera, new CallbackBufferPool.Resolution(width , height ));
    scheduleLayoutUpdate();
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
    // Returning false tells the TextureView not to release the SurfaceTexture itself.
    return false;
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
    this.surfaceTexture = surfaceTexture;
    openCamera();
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
    // Only replaces the stored reference; it does not reopen the camera.
    this.surfaceTexture = surfaceTexture;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
  }

  @Override
  public void onLayoutChange(View view, int l, int t, int r, int b, int ol, int ot, int ort,
      int ob) {
    scheduleLayoutUpdate();
  }

  private void scheduleLayoutUpdate() {
    // Every trigger posts its own pass 50 ms later; passes that find nothing changed return early.
    mainHandler.postDelayed(this::adjustPreviewSize, 50);
  }

  private void adjustPreviewSize() {
    // Only a change in the parent's size, the rotation or the input size passes this check. A
    // repeated request with the same values does nothing.
    if (parentView == null
        || previewView == null
        || mVideoInputWidth == 0
        || mVideoInputHeight == 0
        || parentView.getWidth() == 0
        || parentView.getHeight() == 0
        || ((parentView.getWidth() == lastParentWidth)
        && (parentView.getHeight() == lastParentHeight)
        && rotation == lastRotation
        && mVideoInputWidth == lastInputWidth
        && mVideoInputHeight == lastInputHeight)) {
      return;
    }
    int parentWidth = parentView.getWidth();
    int parentHeight = parentView.getHeight();
    lastParentWidth = parentWidth;
    lastParentHeight = parentHeight;
    lastRotation = rotation;
    lastInputWidth = mVideoInputWidth;
    lastInputHeight = mVideoInputHeight;
    int videoWidth;
    int videoHeight;
    // At 90 or 270 the input width and height are used as they are; at 0 or 180 they are swapped,
    // so 1280x720 is laid out as 720x1280.
    if (rotation % 180 != 0) {
      videoWidth = mVideoInputWidth;
      videoHeight = mVideoInputHeight;
    } else {
      videoWidth = mVideoInputHeight;
      videoHeight = mVideoInputWidth;
    }

    float parentAspectRatio = (float) parentWidth / parentHeight;
    float videoAspectRatio = (float) videoWidth / videoHeight;

    FrameLayout.LayoutParams layoutParams =
        (FrameLayout.LayoutParams) previewView.getLayoutParams();
    // Scales the video to cover the parent and centres it with a negative margin. Example: parent
    // 1080x1920 with video 1280x720 gives height 1920, width 1280*1920/720 = 3413 and margin start
    // -2333/2 = -1166.
    if (videoAspectRatio > parentAspectRatio) {
      layoutParams.height = parentHeight;
      layoutParams.width = videoWidth * parentHeight / videoHeight;
      // setMarginStart exists only from API 17; older versions set leftMargin instead.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        layoutParams.setMarginStart(-Math.abs(parentWidth - layoutParams.width) / 2);
      } else {
        layoutParams.leftMargin = -Math.abs(parentWidth - layoutParams.width) / 2;
      }
      layoutParams.topMargin = 0;
    } else {
      // Example: parent 1080x1080 with video 720x1280 gives width 1080, height 1920 and top margin
      // -840/2 = -420.
      layoutParams.width = parentWidth;
      layoutParams.height = videoHeight * parentWidth / videoWidth;
      layoutParams.topMargin = -Math.abs(parentHeight - layoutParams.height) / 2;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        layoutParams.setMarginStart(0);
      }
      // Also resets leftMargin so an offset left from an earlier wide layout does not remain.
      layoutParams.leftMargin = 0;
    }
    PSLog.s(TAG, String.format(Locale.ENGLISH, "adjustPreviewSizeNGL parentWidth=%d, parentHeight=%d, videoWidth=%d, videoHeight=%d, activity_rotation=%d, resultWidth=%d, resultHeight=%d", parentWidth, parentHeight, mVideoInputWidth, mVideoInputHeight, rotation, layoutParams.width, layoutParams.height));
    previewView.setLayoutParams(layoutParams);
  }

  @Override
  public void onPreviewFrame(byte[] data, Camera camera) {
    // Enabled only by a build flag. The stream opens without append, so each frame overwrites the
    // file and only the last frame is kept.
    if (BuildConfig.TEST_DUMP_YUV) {
      try (FileOutputStream outputStream = new FileOutputStream("/sdcard/powerinfo/origin_" +
                mVideoInputWidth + "_" + mVideoInputHeight + "_.yuv")) {
        outputStream.write(data);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    // Holds the encoder list lock so the list cannot change during the loop. Each frame is stamped
    // with elapsedRealtime at delivery, converted from milliseconds to nanoseconds.
    synchronized (mEncoders) {
      int numEncoders = mEncoders.size();
      for (int i = 0; i < numEncoders; i++) {
        MediaEncoder encoder = mEncoders.get(i);
        if (encoder instanceof VideoEncoder) {
          ((VideoEncoder) encoder).encodeYuvFrame(data, data.length, mVideoInputWidth, mVideoInputHeight,
              cameraInfo.orientation, cameraInfo.facing,
              TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime()));
        }
      }
      // Requeues the array after every encoder has been called; without this the pool empties and
      // the camera stops delivering frames. The camera may overwrite the array once it is
      // requeued.
      camera.addCallbackBuffer(data);
    }
  }

  private static void onSwitchDone() {
  }

  private static void onStopDone() {
  }

}
