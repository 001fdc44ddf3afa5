/*
 * Drains the encoder synchronously using MediaCodec's index-based output buffer array. onFrame, or
 * drainEncoder, which calls it, does nothing until startCodec has run. It then hands each ready
 * buffer to onOutputBuffer and reports any exception to Transcoder.onError with code 1005.
 */
package com.ixnefen.transcoder.encoder;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;

import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.Transcoder;

import java.nio.ByteBuffer;

public abstract class LegacyHwVideoEncoder extends BaseHwVideoEncoder {
  private static final String TAG2 = "HwVideoEncoderLegacy";
  public static final int DEQUEUE_TIMEOUT_US = 10000;
  public static final int MAX_RETRIES = 100;
  /**
   * Reused for every dequeue; onOutputBuffer reads it before the next dequeue overwrites it.
   */
  private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

  public LegacyHwVideoEncoder(
      OutputCallback callback,
      MediaCodec encoder,
      MediaFormat format,
      int keyFrameIntervalSec,
      int codecType,
      boolean useCodecTimestamp) {
    super(callback, encoder, format, keyFrameIntervalSec, codecType, useCodecTimestamp);
  }

  public void onFrame() {
    if (!started) {
      return;
    }
    try {
      drainOutputBuffers();
    } catch (Exception e) {
      Transcoder.onError(e, 1005);
    }
  }

  /** What the frame consumers call onFrame by. */
  public void drainEncoder() {
    onFrame();
  }

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  private void drainOutputBuffers() {
    ByteBuffer[] outputBuffers;
    try {
      outputBuffers = codec.getOutputBuffers();
    } catch (RuntimeException e) {
      PSLog.e(TAG2, hashCode() + " getOutputBuffers fail");
      throw e;
    }
    while (true) {
      int encoderStatus;
      try {
        encoderStatus = codec.dequeueOutputBuffer(bufferInfo, DEQUEUE_TIMEOUT_US);
      } catch (RuntimeException e) {
        PSLog.e(TAG2, hashCode() + " dequeueOutputBuffer fail");
        throw e;
      }
      // No output within the 10 ms timeout normally ends this pass. Once end of stream has been
      // requested, the loop keeps polling until onOutputBuffer sees the end-of-stream flag and
      // returns true.
      if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
        if (!endOfStream) {
          break;
        }
      } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
        try {
          outputBuffers = codec.getOutputBuffers();
        } catch (RuntimeException e) {
          PSLog.e(TAG2, hashCode() + " getOutputBuffers after changed fail");
          throw e;
        }
      } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
        PSLog.s(TAG2, hashCode() + " INFO_OUTPUT_FORMAT_CHANGED");
      } else if (encoderStatus >= 0) {
        ByteBuffer encodedByteBuffer = outputBuffers[encoderStatus];
        if (encodedByteBuffer == null) {
          throw new IllegalStateException("encoderOutputBuffer " + encoderStatus + " was null");
        }
        if (onOutputBuffer(encoderStatus, encodedByteBuffer, bufferInfo)) {
          break;
        }
      } else {
        // Any other negative status ends this pass.
        break;
      }
    }
  }
}
