/*
 * Lets callers push video frames into this source themselves. The frames arrive as encoded data,
 * texture ids or raw bytes, and each is passed to every registered VideoEncoder while the
 * encoder-list lock is held. The input size is taken from the capture parameters once at
 * construction.
 */
package com.ixnefen.transcoder.source;

import com.ixnefen.transcoder.CaptureParam;
import com.ixnefen.transcoder.encoder.MediaEncoder;
import com.ixnefen.transcoder.encoder.VideoEncoder;
import com.ixnefen.transcoder.utils.FrameMeta;

public class RawVideoSource extends VideoSource {

  public RawVideoSource(
      int width, int height, int dataSourceId, CaptureParam captureParam) {
    super(width, height, dataSourceId, captureParam);
    // The input size is fixed here and never updated by the push methods, whatever sizes the
    // frames carry.
    mVideoInputWidth = captureParam.videoCaptureWidth();
    mVideoInputHeight = captureParam.videoCaptureHeight();
  }

  public void pushFrame(final FrameMeta frame) {
    synchronized (mEncoders) {
      // Holding the lock keeps the encoder list from changing during delivery; encoders that are
      // not VideoEncoder are skipped.
      for (int index = 0, size = mEncoders.size(); index < size; index++) {
        MediaEncoder anEncoder = mEncoders.get(index);
        if (anEncoder instanceof VideoEncoder) {
          ((VideoEncoder) anEncoder).onFrameData(frame.data, frame.size, frame.timestamp);
        }
      }
    }
  }

  public void pushTextureFrame(final int textureId, final int width, int height, long timestampNs) {
    synchronized (mEncoders) {
      for (int index = 0, size = mEncoders.size(); index < size; index++) {
        MediaEncoder anEncoder = mEncoders.get(index);
        if (anEncoder instanceof VideoEncoder) {
          ((VideoEncoder) anEncoder).onTextureFrame(textureId, width, height, timestampNs);
        }
      }
    }
  }

  /**
   * Forwards the byte frame with its full array length as the size, in the same argument order it
   * was received.
   */
  public void pushByteFrame(
      final byte[] data,
      int h,
      int w,
      int rotation,
      int format,
      long dataTs) {
    synchronized (mEncoders) {
      for (int index = 0, size = mEncoders.size(); index < size; index++) {
        MediaEncoder anEncoder = mEncoders.get(index);
        if (anEncoder instanceof VideoEncoder) {
          ((VideoEncoder) anEncoder)
              .onByteFrame(data, data.length, h, w, rotation, format, dataTs);
        }
      }
    }
  }
}
