/*
 * Turns frames from a camera or screen capturer into encoder input and drives a preview
 * preprocessor. The constructor builds a SurfaceTextureHelper and sets up the capturer, then
 * start() opens capture and waits on a latch. The capturer calls back through the w.a methods:
 * a(boolean, int, int, int) records the input size, and the frame methods send each frame through
 * the preprocessor to the registered encoders. Surface callbacks and the capturer's start callback
 * both go through tryStartPreview. The preprocessor is set up on the helper's thread only after
 * both have happened. Preprocessor calls are sent to that thread through runOnCaptureThread.
 */
package com.ixnefen.transcoder.source;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

import com.ixnefen.third_party.Camera1Enumerator;
import com.ixnefen.third_party.EglBase;
import com.ixnefen.third_party.SurfaceTextureHelper;
import com.ixnefen.third_party.ThreadUtils;
import com.ixnefen.third_party.VideoFrame;
import com.ixnefen.third_party.c;
import com.ixnefen.third_party.i;
import com.ixnefen.third_party.r;
import com.ixnefen.third_party.v;
import com.ixnefen.third_party.w;
import com.ixnefen.transcoder.CaptureParam;
import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.StreamingParam;
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.encoder.VideoEncoder;
import com.ixnefen.transcoder.encoder.RawFrameEncoder;
import com.ixnefen.transcoder.encoder.PreviewEncoder;
import com.ixnefen.transcoder.functions.Action0;
import com.ixnefen.transcoder.preprocessor.FramePreprocessor;
import com.ixnefen.utils.DeviceUtil;

import java.util.concurrent.CountDownLatch;

/**
 * Listens to both SurfaceHolder and TextureView surfaces, so either kind of view can host the
 * preview.
 */
public class CameraSource extends VideoSource
    implements SurfaceHolder.Callback,
        TextureView.SurfaceTextureListener,
        w.a {

  public static final int DEFAULT_CAPTURE_TYPE = 1;

  public static final int DEFAULT_FPS = 25;
  public static final int DEFAULT_MAX_FPS = 25;

  private static final String LOG_TAG = "CameraSource";
  private static final String CAPTURER_THREAD_NAME = "VideoCapturerThread";
  public static final int MAX_CAPTURE_FAILURES = 6;
  /**
   * Set before capture starts and cleared by stop(); surface size changes reach the preprocessor
   * only while it is true.
   */
  private volatile boolean started;
  private volatile int cameraFace;
  private volatile boolean surfaceAvailable;
  private volatile int surfaceWidth;
  private volatile int surfaceHeight;
  private volatile int rotation;
  /**
   * The most recent frame sent to encoders after preprocessing, replayed to preview encoders by
   * resendLastFrame.
   */
  private VideoFrame lastFrame;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());

  protected SurfaceTextureHelper surfaceTextureHelper;
  protected final w capturer;
  private final FramePreprocessor preprocessor;
  private final boolean bypassPreprocessor;
  /**
   * Counts screencast failures reported through b(); c() resets it to zero.
   */
  private int errorCount;

  public CameraSource(
      final Context context,
      final int surfaceWidth,
      final int surfaceHeight,
      final EglBase.Context sharedContext,
      final CaptureParam captureParam,
      final int cameraFace,
      FramePreprocessor preprocessor,
      boolean bypassPreprocessor) {
    // Builds a c capturer for the device named by cameraFace, whose error callback reports through
    // Transcoder.onError.
    this(
        context,
        surfaceWidth,
        surfaceHeight,
        sharedContext,
        captureParam,
        cameraFace,
        preprocessor,
        bypassPreprocessor,
        new c(
            Camera1Enumerator.getDeviceName(cameraFace),
            new cameraErrorCallback(),
            true,
            true));
  }

  protected CameraSource(
      final Context context,
      final int surfaceWidth,
      final int surfaceHeight,
      final EglBase.Context sharedContext,
      final CaptureParam captureParam,
      final int cameraFace,
      FramePreprocessor preprocessor,
      boolean bypassPreprocessor,
      w capturer) {
    super(surfaceWidth, surfaceHeight, StreamingParam.allocDataSourceId(), captureParam);

    this.preprocessor = preprocessor;
    this.bypassPreprocessor = bypassPreprocessor;
    this.cameraFace = cameraFace;

    this.capturer = capturer;

    // Creation exceptions are swallowed; a null helper is handled just below instead.
    try {
      surfaceTextureHelper =
          SurfaceTextureHelper.create(CAPTURER_THREAD_NAME, sharedContext);
    } catch (Exception e) {
    }

    // Returning here leaves the capturer uninitialized, and start() then returns -1 because the
    // helper is still null.
    if (surfaceTextureHelper == null) {
      Transcoder.onError(
          new RuntimeException("Create SurfaceTextureHelper fail"),
          1008);
      return;
    }

    // An r capturer is initialized on the main thread with a bounded wait; the flag turns true
    // only if the lambda ran to completion in time.
    if (this.capturer instanceof r) {
      final boolean[] initializeSuccess = {false};
      ThreadUtils.invokeAtFrontUninterruptibly(
          "mVideoCapturer.initialize" ,
          mainHandler,
          8000,
          () -> {
            initializeCapturer(context, initializeSuccess);
          });
      if (!initializeSuccess[0]) {
      Transcoder.onError(
          new RuntimeException(""),
          1007);
      }
    } else {
      // Other capturers are initialized directly on the calling thread.
      this.capturer.a(surfaceTextureHelper, context, this);
    }
  }

  private void initializeCapturer(Context context, boolean[] initializeSuccess) {
    capturer.a(surfaceTextureHelper, context, this);
    initializeSuccess[0] = true;
  }

  @Override
  public int start() {
    PSLog.s(LOG_TAG, "start");
    // Returns -1 when the helper could not be created, -2 for an unknown capturer type, and 0
    // otherwise, even after a timeout.
    if (surfaceTextureHelper == null) {
      PSLog.e(LOG_TAG, "null mSurfaceTextureHelper");
      return -1;
    }
    started = true;
    // The latch is counted down by the completion callback passed to the capturer, which lets this
    // thread block until capture has begun.
    CountDownLatch countDownLatch = new CountDownLatch(1);
    if (capturer instanceof c) {
      capturer.a(
          mCaptureParam.videoCaptureWidth(),
          mCaptureParam.videoCaptureHeight(),
          mCaptureParam.videoCaptureFps(),
          countDownLatch::countDown);
    } else if (capturer instanceof r) {
      // The 90 has no effect here: with this flag set, startCaptureWithSurface picks its size from
      // the device screencast rotation.
      if (mCaptureParam.useSurfaceTextureHelperForScreenShare()) {
        startCaptureWithSurface(null, 90, countDownLatch::countDown);
      } else {
        // Without the flag, nothing starts yet; ScreencastSource starts capture into the encoder's
        // surface when a VideoEncoder is added.
        countDownLatch.countDown();
      }
    } else {
      PSLog.e(LOG_TAG, "wrong capturer instance");
      return -2;
    }
    // A timeout is reported as an error but does not change the return value.
    boolean success = ThreadUtils.awaitUninterruptibly(countDownLatch, 8000);
    if (!success) {
      Transcoder.onError(
          new RuntimeException("start camera capture timeout"),
          1001);
    }
    PSLog.s(LOG_TAG, "start finish");
    return 0;
  }

  @Override
  public void stop() {
    if (capturer != null && started) {
      PSLog.s(LOG_TAG, "Stop video source.");

      // Zeroing the input size blocks tryStartPreview until the next successful start callback
      // sets it again.
      mVideoInputWidth = 0;
      mVideoInputHeight = 0;

      try {
        capturer.i();
      } catch (InterruptedException exception) {
        // An interrupt is only logged, and started is still cleared.
        exception.printStackTrace();
      }
      started = false;
    }
  }

  @Override
  public void destroy() {

    PSLog.s(LOG_TAG, "destroy");
    // An r capturer is disposed on the main thread with a bounded wait, matching how it was
    // initialized.
    if (capturer instanceof r) {
      final boolean[] disposeSuccess = {false};
      ThreadUtils.invokeAtFrontUninterruptibly(
          "mVideoCapturer.dispose",
          mainHandler,
          8000,
          () -> {
            disposeCapturer(disposeSuccess);
          });
      if (!disposeSuccess[0]) {
        Transcoder.onError(
            new RuntimeException(""),
            1007);
      }
    } else {
      capturer.h();
    }

    // The preprocessor's surface teardown runs on the helper's thread first, and only then is the
    // helper disposed.
    if (surfaceTextureHelper != null) {
      ThreadUtils.invokeAtFrontUninterruptibly(
          "CameraSource destroy",
          surfaceTextureHelper.getHandler(),
          8000,
          preprocessor::onSurfaceDestroyed);
      surfaceTextureHelper.dispose();
    }
  }

  private void disposeCapturer(final boolean[] disposeSuccess) {
    capturer.h();
    disposeSuccess[0] = true;
  }

  @Override
  public void switchCamera(int cameraIndex) {
    reopenCamera(cameraIndex, null);
  }

  @Override
  public boolean toggleTorch(boolean enable) {
    // The camera controls below take effect only for a c capturer; otherwise they do nothing or
    // return neutral defaults such as 0, false or a zoom ratio of 1.
    if (capturer instanceof c) {
      return ((c) capturer).a(enable);
    }
    return false;
  }

  @Override
  public void setExposure(int exposure) {
    if (capturer instanceof c) {
      ((c) capturer).b(exposure);
    }
  }

  @Override
  public int getMaxExposure() {
    if (capturer instanceof c) {
      return ((c) capturer).e();
    }
    return 0;
  }

  @Override
  public int getMinExposure() {
    if (capturer instanceof c) {
      return ((c) capturer).d();
    }
    return 0;
  }

  @Override
  public float getExposureStep() {
    if (capturer instanceof c) {
      return ((c) capturer).c();
    }
    return 0;
  }

  @Override
  public void setFocus(float x, float y) {
    if (capturer instanceof c) {
      ((c) capturer).a(x, y);
    }
  }

  @Override
  public int getMaxZoom() {
    if (capturer instanceof c) {
      return ((c) capturer).b();
    }
    return 0;
  }

  @Override
  public void setZoom(int zoom) {
    if (capturer instanceof c) {
      ((c) capturer).a(zoom);
    }
  }

  @Override
  public float getMaxZoomRatio() {
    if (capturer instanceof c) {
      return ((c) capturer).a();
    }
    return 1;
  }

  @Override
  public void setZoomRatio(float ratio) {
    if (capturer instanceof c) {
      ((c) capturer).a(ratio);
    }
  }

  /**
   * Chooses the capture width and height from the configured size and an orientation. Example with
   * a 1280x720 capture size: when the flag is set and the screencast rotation is 0, 0 % 180 == 0
   * gives 720x1280; when the flag is off and screenOrientation is 90, the result is also 720x1280;
   * when the flag is off and screenOrientation is 0, it stays 1280x720.
   */
  protected void startCaptureWithSurface(Surface surface, int screenOrientation, Action0 action0) {
    int width, height;

    int screenCastingOrientation = DeviceUtil.screencastRotation();

    // test for, screen sharing option
    if (mCaptureParam.useSurfaceTextureHelperForScreenShare()) {
      if (screenCastingOrientation % 180 == 0) {
        width = mCaptureParam.videoCaptureHeight();
        height = mCaptureParam.videoCaptureWidth();
      } else {
        width = mCaptureParam.videoCaptureWidth();
        height = mCaptureParam.videoCaptureHeight();
      }
    } else {
      if (screenOrientation % 180 == 0) {
        width = mCaptureParam.videoCaptureWidth();
        height = mCaptureParam.videoCaptureHeight();
      } else {
        width = mCaptureParam.videoCaptureHeight();
        height = mCaptureParam.videoCaptureWidth();
      }
    }
    // With no surface, capture starts through the capturer's general entry point; with a surface,
    // the capturer is cast to r and also given a main-looper handler.
    if (surface == null) {
      capturer.a(width, height, mCaptureParam.videoCaptureFps(), action0);
    } else {
      ((r) capturer).a(
          width,
          height,
          mCaptureParam.videoCaptureFps(),
          surface,
          new Handler(Looper.getMainLooper()),
          action0);
    }
  }

  /**
   * Clears the input size and rotation so the preview waits for the next start callback.
   * cameraFace is updated even when the capturer is not a c and no switch takes place.
   */
  public void reopenCamera(int cameraIndex, final i.c switchEventsHandler) {
    mVideoInputWidth = 0;
    mVideoInputHeight = 0;
    rotation = 0;
    cameraFace = cameraIndex;
    if (capturer instanceof c) {
      final c camera1Capturer = (c) capturer;
      camera1Capturer.a(cameraIndex, switchEventsHandler);
    }
  }

  public void resendLastFrame() {
    if (surfaceTextureHelper != null) {
      // The replay is posted to the helper's thread, the same thread that delivers live frames.
      surfaceTextureHelper.getHandler().post(this::pushLastFrame);
    }
  }

  private void pushLastFrame() {
    // Only PreviewEncoder instances get the replayed frame, and the check runs under the
    // encoder-list lock.
    synchronized (mEncoders) {
      if (lastFrame == null) {
        return;
      }
      for (int index = 0, size = mEncoders.size(); index < size; index++) {
        if (mEncoders.get(index) instanceof PreviewEncoder) {
          ((PreviewEncoder) mEncoders.get(index)).onFrame(lastFrame);
        }
      }
    }
  }

  @Override
  public int getCameraFace() {
    return cameraFace;
  }

  public int getRotation() {
    return rotation;
  }

  @Override
  public void a(boolean success, int width, int height, int rotation) {
    PSLog.s(
        LOG_TAG,
        "onCapturerStarted "
            + (success ? "success" : "fail")
            + ", "
            + width
            + "x"
            + height
            + ", rotation "
            + rotation);
    if (!success) {
      return;
    }

    // For an r capturer the reported width and height are swapped; for example, a 1280x720 report
    // becomes an input of 720 wide by 1280 high.
    if (capturer instanceof r) {
      mVideoInputWidth = height;
      mVideoInputHeight = width;
    } else {
      mVideoInputWidth = width;
      mVideoInputHeight = height;
    }
    this.rotation = rotation;

    // A successful start is one of the two conditions tryStartPreview needs, along with an
    // available surface.
    tryStartPreview();
  }

  @Override
  public void a() {
  }

  @Override
  public void a(byte[] data, int width, int height, int rotation, int format, long timestampNs) {

    // In bypass mode the bytes go straight to every VideoEncoder with their full array length.
    // Otherwise only the data array reaches the preprocessor, and the size, rotation, format and
    // timestamp are dropped.
    if (bypassPreprocessor) {
      synchronized (mEncoders) {
        for (int index = 0, size = mEncoders.size(); index < size; index++) {
          if (mEncoders.get(index) instanceof VideoEncoder) {
            ((VideoEncoder) mEncoders.get(index))
                .onByteFrame(data, data.length, width, height, rotation, format, timestampNs);
          }
        }
      }
    } else {
      preprocessor.onPreviewFrame(data);
    }
  }

  @Override
  public void a(VideoFrame videoFrame) {
    VideoFrame.Buffer videoFrameBuffer = videoFrame.getBuffer();
    // Frames whose buffer is not a v are ignored entirely and are not recorded as lastFrame.
    if (!(videoFrameBuffer instanceof v)) {
      return;
    }
    int sourceTextureId = ((VideoFrame.TextureBuffer) videoFrameBuffer).getTextureId();
    int targetTextureId =
        preprocessor.preprocess(
            sourceTextureId, mVideoInputWidth, mVideoInputHeight, videoFrame.getTimestampNs());
    // A result of 0 or -1 drops the frame, and -2 passes it on with its original texture. Any
    // other value is a new texture id, set on the buffer as RGB when the preprocessor targets
    // GL_TEXTURE_2D and as OES otherwise.
    switch (targetTextureId) {
      case 0:
      case -1: { // failed
        PSLog.s(LOG_TAG, "preprocessor abandon one frame");
        return;
      }
      case -2: {
        break;
      }
      default: {
        if (preprocessor.getTargetType() == GLES20.GL_TEXTURE_2D) { // RGB
          ((v) videoFrameBuffer)
              .a(targetTextureId, VideoFrame.TextureBuffer.a.RGB);
        } else { // OES
          ((v) videoFrameBuffer)
              .a(targetTextureId, VideoFrame.TextureBuffer.a.OES);
        }
      }
      break;
    }
    // Recorded only for frames that reach the encoders, so a replay shows the last delivered
    // image.
    lastFrame = videoFrame;

    synchronized (mEncoders) {
      // Every registered encoder is cast to RawFrameEncoder before it receives the frame.
      for (int index = 0, size = mEncoders.size(); index < size; index++) {
        ((RawFrameEncoder) mEncoders.get(index)).onFrame(videoFrame);
      }
    }
  }

  @Override
  public void b() {
    errorCount++;
    PSLog.e(LOG_TAG, "onScreencastCaptureError " + errorCount + " times");
    // Allows two restarts: the first and second failures call a() on an r capturer, then stop()
    // and start(), and the third consecutive failure reports an error instead.
    if (errorCount >= 3) {
      Transcoder.onError(
          new RuntimeException("screencast  onCaptureError"), 1007);
    } else {
      if (capturer instanceof r) {
        ((r) capturer).a();
      }
      stop();
      start();
    }
  }

  @Override
  public void c() {
    errorCount = 0;
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {}

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    surfaceWidth = width;
    surfaceHeight = height;
    // The first size callback only marks the surface available and tries to start the preview.
    // Later callbacks pass the new size to the preprocessor, but only while capture is started.
    if (surfaceAvailable) {
      if (started) {
        runOnCaptureThread(() -> notifySurfaceChanged(width, height));
      }
      return;
    }
    surfaceAvailable = true;
    tryStartPreview();
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    surfaceAvailable = false;
    // The teardown runs on the capture thread, where the preprocessor's other surface calls also
    // run.
    runOnCaptureThread(preprocessor::onSurfaceDestroyed);
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    surfaceAvailable = true;
    surfaceWidth = width;
    surfaceHeight = height;
    tryStartPreview();
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    surfaceWidth = width;
    surfaceHeight = height;
    if (started) {
      runOnCaptureThread(() -> notifySurfaceChanged(width, height));
    }
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    return false;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {}

  private void notifySurfaceChanged(int width, int height) {
    preprocessor.onSurfaceChanged(width, height);
  }

  private void tryStartPreview() {

    // Both the start callback and a surface callback must have happened; whichever comes second
    // triggers the setup.
    if (mVideoInputWidth == 0 || !surfaceAvailable) {
      return;
    }

    // switch to capture thread
    runOnCaptureThread(this::notifySurfaceCreated);
  }

  /**
   * Runs on the capture thread, so the preprocessor sees a surface creation followed by the
   * current surface size.
   */
  private void notifySurfaceCreated() {
    preprocessor.onSurfaceCreated();
    preprocessor.onSurfaceChanged(surfaceWidth, surfaceHeight);
  }

  private void runOnCaptureThread(Runnable runnable) {
    if (surfaceTextureHelper == null) {
      return;
    }
    // Runs inline when already on the helper's looper so the work keeps its order; from other
    // threads it is posted. Does nothing if the helper was never created.
    if (Looper.myLooper() == surfaceTextureHelper.getHandler().getLooper()) {
      runnable.run();
    } else {
      surfaceTextureHelper.getHandler().post(runnable);
    }
  }

  /**
   * Only a(String) reports an error; every other callback is a no-op.
   */
  private static class cameraErrorCallback implements i.a {
    @Override
    public void a(String error) {
      Transcoder.onError(
          new RuntimeException("onCameraError " + error),
          1001);
    }

    @Override
    public void a() {}

    @Override
    public void b() {}

    @Override
    public void b(String error) {}

    @Override
    public void c() {}

    @Override
    public void c(String error) {}
  }
}
