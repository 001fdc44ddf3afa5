package com.ixnefen.transcoder.source;

import android.view.Surface;
import android.view.ViewGroup;

import com.ixnefen.transcoder.CaptureParam;
import com.ixnefen.transcoder.StreamingParam;
import com.ixnefen.transcoder.TranscoderCallbacks;
import com.ixnefen.transcoder.encoder.VideoEncoder;

/**
 * Video the app supplies instead of the camera: it shows its own preview and feeds encoders.
 */
public abstract class ExternalVideoSource extends VideoSource {
  protected ExternalVideoSource(int mode, CaptureParam captureParam) {
    super(mode, 1, StreamingParam.allocDataSourceId(), captureParam);
  }

  protected ExternalVideoSource(int mode, int type, CaptureParam captureParam) {
    super(mode, type, StreamingParam.allocDataSourceId(), captureParam);
  }

  /** Puts the preview into container before the transcoder starts. */
  public void preparePreview(ViewGroup container, Runnable prepared) {
  }

  public void setPreviewCallback(TranscoderCallbacks.PreviewCallback callback) {
  }

  /** The encoder is about to restart; its old surface stops being valid. */
  public void onEncoderPreRestart(VideoEncoder encoder, Surface surface) {
  }

  /** The encoder restarted with a new surface to draw into. */
  public void onEncoderPostRestart(VideoEncoder encoder, Surface surface) {
  }
}
