/*
 * Counts video frames for one encoder and produces no output. Every input method, whatever form
 * its frame takes, funnels into onInput with only the timestamp. onInput raises this encoder's
 * count and the process-wide Transcoder.sTotalSendFrames. refresh, requestKeyFrame and
 * changeConfig set a key-frame flag under the instance lock, and the next frame consumes it and
 * may log it. start(true) tells the restart listener before and after, passing a null surface,
 * because getEncoderSurface has none.
 */
package com.ixnefen.transcoder.encoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Surface;

import com.ixnefen.third_party.EglBase;
import com.ixnefen.third_party.VideoFrame;
import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.PslStreamingCallback;
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.source.MediaSource;
import com.ixnefen.transcoder.utils.FrameQueue;

/**
 * Stand-in for the hardware video encoder (MediaCodec behind a GL surface; not runnable here): it
 * takes the frames of its source in every form and counts them, as sent frames, without encoding.
 * Rotation, overlay, config and key-frame requests are kept for the next frame.
 */
public class VideoEncoder extends RawFrameEncoder {
  private static final String TAG = "VideoEncoder";

  /** Told around a restart of the encoder, when its input surface is replaced. */
  public interface RestartListener {
    void onPreRestart(VideoEncoder encoder, Surface surface);

    void onPostRestart(VideoEncoder encoder, Surface surface);
  }

  private final MediaSource source;
  private final RestartListener restartListener;
  private PslStreamingCallback.Cmd.VEConfig config;
  private int rotation;
  private Bitmap overlay;
  private boolean keyFrameRequested;
  /**
   * Total frames since construction; start does not reset it, and release reports it.
   */
  private long frames;

  public VideoEncoder(int mode, int captureMode, int sourceId, MediaSource source,
      RestartListener restartListener, Context context, boolean useSurfaceTextureHelper,
      int videoSettings, boolean rotateDisplay, boolean forceLandscape,
      PslStreamingCallback.Cmd.VEConfig config, EglBase.Context eglContext, FrameQueue frames,
      long fpsReportInterval) {
    // config must be non-null, because its eid is read here before any field is stored.
    super(mode, 1, sourceId, config.getEid());
    this.source = source;
    this.restartListener = restartListener;
    this.config = config;
  }

  public MediaSource getSource() {
    return source;
  }

  /** Input surface of a hardware encoder; there is none without one. */
  public Surface getEncoderSurface() {
    return null;
  }

  public int getOrientation() {
    return rotation;
  }

  @Override
  public void start(boolean restart) {
    if (restart) {
      // restartListener must be non-null when restart is true. Pre always runs before post, and
      // both get null because there is no surface to replace.
      restartListener.onPreRestart(this, null);
      restartListener.onPostRestart(this, null);
    }
    PSLog.s(TAG, "start " + config);
  }

  @Override
  public void release() {
    // The count logged here includes frames from before any restart.
    PSLog.s(TAG, "release after " + frames + " frames");
  }

  public void applyRotation(int rotation) {
    this.rotation = rotation;
  }

  public synchronized void refresh() {
    keyFrameRequested = true;
  }

  public synchronized void requestKeyFrame() {
    keyFrameRequested = true;
  }

  public void setOverlay(Bitmap overlay) {
    this.overlay = overlay;
  }

  public synchronized void changeConfig(PslStreamingCallback.Cmd.VEConfig config, int videoSettings) {
    this.config = config;
    // The new config takes effect only as a key-frame request for the next frame, the same as
    // requestKeyFrame.
    keyFrameRequested = true;
  }

  /**
   * Every input form calls this. The flag is cleared even when shouldLogKeyFrame declines, so one
   * request covers only the next frame. For example, requestKeyFrame followed by two frames gives
   * at most one log line, at the first frame.
   */
  private synchronized void onInput(long timestamp) {
    frames++;
    Transcoder.sTotalSendFrames++;
    if (keyFrameRequested && Transcoder.shouldLogKeyFrame()) {
      PSLog.s(TAG, "key frame at " + timestamp + (overlay == null ? "" : " with overlay"));
    }
    keyFrameRequested = false;
  }

  @Override
  public void onFrame(VideoFrame frame) {
    // Only the timestamp is read, in nanoseconds; the frame's pixels are not touched.
    onInput(frame.getTimestampNs());
  }

  @Override
  public void encodeFrame(byte[] data, int stride, int ySize, int uvSize, int rotation,
      int reserved, long timestamp) {
    onInput(timestamp);
  }

  public void encodeYuvFrame(byte[] data, int size, int width, int height, int orientation,
      int facing, long timestampNs) {
    onInput(timestampNs);
  }

  public void onByteFrame(byte[] data, int size, int width, int height, int rotation, int format,
      long timestampNs) {
    onInput(timestampNs);
  }

  public void onFrameData(byte[] data, int size, long timestamp) {
    onInput(timestamp);
  }

  public void onTextureFrame(int textureId, int width, int height, long timestampNs) {
    onInput(timestampNs);
  }

  @Override
  public void updateVideoForceParam(int width, int height) {
  }

  @Override
  public void setScaleType(int scaleType, int rotation) {
  }
}
