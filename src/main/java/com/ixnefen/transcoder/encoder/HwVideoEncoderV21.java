/*
 * Builds a surface-input encoder that runs MediaCodec in asynchronous mode. create builds a
 * surface-color format for the chosen type, applies the bit-rate mode and setProfileLevel, then
 * builds the encoder up to five times, shrinking the size with adjustSizeForCodec after each
 * failure, and reports a changed size to the callback. The constructor sets the callback,
 * configures the codec, creates the input Surface and starts it. Encoded buffers arrive on the
 * codec callback and reach onOutputBuffer only while started, under the encoder's lock. Codec
 * errors during encoding are reported as 1005, setup failures as 1004.
 */
package com.ixnefen.transcoder.encoder;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.utils.ExceptionUtils;
import com.ixnefen.transcoder.utils.LogUtil;

@TargetApi(21)
final class HwVideoEncoderV21 extends BaseHwVideoEncoder {
  private static final String TAG = "HwVideoEncoderV21";
  private final Surface inputSurface;

  private HwVideoEncoderV21(OutputCallback callback,
                            MediaCodec codec,
                            MediaFormat mediaFormat,
                            int keyFrameIntervalSec, int mimeType,
                            boolean codecBufferUseTimestamp) {
    super(callback, codec, mediaFormat, keyFrameIntervalSec, mimeType, codecBufferUseTimestamp);
    // The callback is set before configure, because MediaCodec runs in asynchronous mode only when
    // the callback is set first.
    this.codec.setCallback(new MediaCodec.Callback() {
      @Override
      public void onInputBufferAvailable(@NonNull MediaCodec mediaCodec, int index) {
      }

      @Override
      public void onOutputBufferAvailable(@NonNull MediaCodec mediaCodec, int index, @NonNull MediaCodec.BufferInfo bufferInfo) {
        try {
          // Locks on the encoder instance so output handling does not overlap other code that
          // holds the same lock, such as a stop that clears started.
          synchronized (HwVideoEncoderV21.this) {
            if (started) {
              // Buffers that arrive after started is cleared are not handed on.
              onOutputBuffer(index, mediaCodec.getOutputBuffer(index), bufferInfo);
            }
          }
        } catch (RuntimeException e) {
          Transcoder.onError(e, 1005);
        }
      }

      @Override
      public void onError(@NonNull MediaCodec mediaCodec, @NonNull MediaCodec.CodecException e) {
        int errorCode = 0;
        // getErrorCode exists only from API 23, so older devices log 0.
        if (Build.VERSION.SDK_INT >= 23) {
          errorCode = e.getErrorCode();
        }
        PSLog.e(TAG, HwVideoEncoderV21.this.hashCode() + " CodecException "
            + e.getDiagnosticInfo() + " " + errorCode + " "
            + e.isRecoverable() + " " + e.isTransient());
        // Runtime codec errors use 1005, unlike setup failures in create, which use 1004.
        Transcoder.onError(e, 1005);
      }

      @Override
      public void onOutputFormatChanged(@NonNull MediaCodec mediaCodec, @NonNull MediaFormat mediaFormat) {
        PSLog.s(TAG, HwVideoEncoderV21.this.hashCode() + " onOutputFormatChanged");
      }
    });
    PSLog.s(TAG, "MediaCodec configure");
    this.codec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    PSLog.s(TAG, "MediaCodec configured");
    // The input Surface can only be created after configure and before start.
    this.inputSurface = this.codec.createInputSurface();
    startCodec();
  }

  static HwVideoEncoderV21 create(OutputCallback callback,
                                  int width,
                                  int height,
                                  int bitrateMode,
                                  int targetBitrateBps,
                                  int fps,
                                  int i_frame_interval, int mimeType,
                                  boolean codecBufferUseTimestamp) {
    MediaFormat mediaFormat = MediaFormat.createVideoFormat(mimeForType(mimeType), width, height);
    // As in the V19 encoder, the format gets 60 * 60 * 1000 as its key-frame interval, and the
    // caller's interval goes to the superclass.
    configureRateParams(mediaFormat, targetBitrateBps, fps, 60 * 60 * 1000);
    mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
    PSLog.s(TAG, "bitrate mode " + LogUtil.bitrateMode(bitrateMode));
    mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, bitrateMode);
    MediaCodecInfo selectedCodec = findEncoder(mediaFormat, false);
    PSLog.s(TAG, "selectedCodec: " + (selectedCodec == null ? "null" : selectedCodec.getName()) + "@" + width + "x" + height);
    if (selectedCodec == null) {
      Transcoder.onError(new RuntimeException("No supported codec!"), 1004);
      return null;
    }
    MediaCodec codec = null;
    try {
      // Adjusts mediaFormat for the selected encoder before any codec instance exists, so every
      // construction attempt uses the adjusted format.
      setProfileLevel(selectedCodec, mediaFormat);
      codec = MediaCodec.createByCodecName(selectedCodec.getName());
      PSLog.s(TAG, "createByCodecName: " + codec);
      HwVideoEncoderV21 encoder = null;
      int retries = 0;
      // Each failed attempt leaves mediaFormat at a smaller size for the next, with at most five
      // attempts on the same codec.
      while (retries < 5) {
        try {
          encoder = new HwVideoEncoderV21(callback, codec, mediaFormat, i_frame_interval, mimeType, codecBufferUseTimestamp);
          break;
        } catch (RuntimeException e) {
          PSLog.e(TAG, "new HwVideoEncoderV21 fail: " + ExceptionUtils.getStackTrace(e));
          adjustSizeForCodec(mediaFormat);
        }
        retries++;
      }
      if (encoder == null) {
        codec.release();
        Transcoder.onError(new RuntimeException("fail to find supported output size"), 1004);
        return null;
      }
      if (retries != 0) {
        //output size changed
        callback.onSizeChanged(mediaFormat.getInteger(MediaFormat.KEY_WIDTH), mediaFormat.getInteger(MediaFormat.KEY_HEIGHT));
      }
      PSLog.s(TAG, encoder.hashCode() + " createEncoder COLOR_FormatSurface");
      return encoder;
    } catch (Exception e) {
      // A CodecException from setup is logged with its details before the codec is released and
      // the error is reported.
      if (e instanceof MediaCodec.CodecException) {
        MediaCodec.CodecException ce = (MediaCodec.CodecException) e;
        int errorCode = 0;
        if (Build.VERSION.SDK_INT >= 23) {
          errorCode = ce.getErrorCode();
        }
        PSLog.e(TAG, "CodecException "
            + ce.getDiagnosticInfo() + " " + errorCode + " "
            + ce.isRecoverable() + " " + ce.isTransient());
      }
      if (codec != null) {
        codec.release();
      }
      Transcoder.onError(e, 1004);
      return null;
    }
  }

  Surface getInputSurface() {
    return inputSurface;
  }
}
