/*
 * Captures the screen through an r capturer, using the camera source's lifecycle and an idle
 * preprocessor. When the helper flag is off, capture starts into the surface of the first
 * VideoEncoder added, and it stops when a VideoEncoder is removed. surfaceAttached keeps this to
 * one start per attach. A few setters pass pause, time-offset and density settings on to the
 * helper or capturer.
 */
package com.ixnefen.transcoder.source;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.projection.MediaProjection;

import com.ixnefen.third_party.EglBase;
import com.ixnefen.third_party.r;
import com.ixnefen.transcoder.CaptureParam;
import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.encoder.MediaEncoder;
import com.ixnefen.transcoder.encoder.VideoEncoder;
import com.ixnefen.transcoder.preprocessor.IdlePreprocessor;

@TargetApi(21)
public class ScreencastSource extends CameraSource {
  private static final String LOG_TAG = "ScreencastSource";
  private boolean surfaceAttached;

  public ScreencastSource(final Context context, int surfaceWidth, EglBase.Context eglBaseContext,
      CaptureParam captureParam) {
    // Passes an IdlePreprocessor with bypass off, so texture frames go through preprocess(). The
    // projection callback reports an error when capture is stopped.
    super(context, surfaceWidth, 3, eglBaseContext, captureParam, 0,
        new IdlePreprocessor(), false,
        new r(captureParam.mediaProjectionPermissionResultData(),
            new MediaProjection.Callback() {
              @Override
              public void onStop() {
                super.onStop();
                Transcoder.onError(
                    new RuntimeException("User revoked permission to capture the screen."),
                    1000);
              }
            }, captureParam.useSurfaceTextureHelperForScreenShare()));
  }

  @Override
  public void addEncoder(MediaEncoder encoder) {
    super.addEncoder(encoder);
    // Starts capture only for the first VideoEncoder while nothing is attached; with the helper
    // flag on, capture was already started by start() instead.
    if (capturer instanceof r && encoder instanceof VideoEncoder && !surfaceAttached) {
      if (!mCaptureParam.useSurfaceTextureHelperForScreenShare()) {
        surfaceAttached = true;
        VideoEncoder videoEncoder = (VideoEncoder) encoder;
        // The encoder's own orientation decides whether the capture width and height are swapped.
        startCaptureWithSurface(videoEncoder.getEncoderSurface(), videoEncoder.getOrientation(), ScreencastSource::logCaptureStarted);
      }
    }
  }

  private static void logCaptureStarted() {
    PSLog.s(LOG_TAG, "startCapture at first addEncoder call");
  }

  @Override
  public boolean removeEncoder(MediaEncoder encoder) {
    boolean ret = super.removeEncoder(encoder);
    // Removing any VideoEncoder while attached detaches and stops capture, so a later addEncoder
    // can start it again.
    if (capturer instanceof r && encoder instanceof VideoEncoder && surfaceAttached) {
      surfaceAttached = false;
      try {
        capturer.i();
      } catch (InterruptedException exception) {
        exception.printStackTrace();
      }
    }
    return ret;
  }

  public void setPaused(boolean pause) {
    if (surfaceTextureHelper != null) {
      // Pausing goes through the helper and does not stop the capturer.
      surfaceTextureHelper.setPauseUpdating(pause);
    }
  }

  public void setCaptureTimeOffset(long offsetUs) {
    if (capturer instanceof r) {
      ((r) capturer).a(offsetUs);
    }
  }

  public void setCaptureDensity(int density) {
    if (capturer instanceof r) {
      ((r) capturer).a(density);
    }
  }
}
