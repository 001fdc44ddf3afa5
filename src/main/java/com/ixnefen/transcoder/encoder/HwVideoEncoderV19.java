/*
 * Builds an AVC encoder whose input is a Surface rather than byte buffers. create requests surface
 * color format and the given bit-rate mode, and it fails with error 1004 when no encoder accepts
 * that format. It then builds the encoder up to five times, shrinking the size with
 * adjustSizeForCodec after each failure, and reports any changed size to the callback. The
 * constructor configures the codec, creates its input Surface and starts it, in that order,
 * because MediaCodec allows createInputSurface only between configure and start. Callers draw
 * frames onto the Surface returned by getInputSurface.
 */
package com.ixnefen.transcoder.encoder;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.utils.ExceptionUtils;
import com.ixnefen.transcoder.utils.LogUtil;

@TargetApi(19)
final class HwVideoEncoderV19 extends LegacyHwVideoEncoder {
  private static final String TAG4 = "HwVideoEncoderV19";
  /**
   * Created once in the constructor and owned by the codec; frames are drawn here instead of being
   * queued.
   */
  private final Surface inputSurface;

  private HwVideoEncoderV19(BaseHwVideoEncoder.OutputCallback callback,
                            MediaCodec codec,
                            MediaFormat mediaFormat,
                            int keyFrameIntervalSec,
                            boolean codecBufferUseTimestamp) {
    // The type code is fixed at 1 here, matching the AVC format that create always builds.
    super(callback, codec, mediaFormat, keyFrameIntervalSec, 1, codecBufferUseTimestamp);
    PSLog.s(TAG4, "MediaCodec configure");
    this.codec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    PSLog.s(TAG4, "MediaCodec configured");
    this.inputSurface = this.codec.createInputSurface();
    startCodec();
  }

  static HwVideoEncoderV19 create(BaseHwVideoEncoder.OutputCallback callback,
                                  int width,
                                  int height,
                                  int bitrateMode,
                                  int targetBitrateBps,
                                  int fps,
                                  int i_frame_interval,
                                  boolean codecBufferUseTimestamp) {
    MediaFormat mediaFormat = MediaFormat.createVideoFormat(BaseHwVideoEncoder.AVC_MIME, width, height);
    // Passes 60 * 60 * 1000 as the key-frame interval for the format, while the caller's interval
    // goes separately to the superclass.
    configureRateParams(mediaFormat, targetBitrateBps, fps, 60 * 60 * 1000);
    mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
    PSLog.s(TAG4, "bitrate mode " + LogUtil.bitrateMode(bitrateMode));
    mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, bitrateMode);
    MediaCodecInfo selectedCodec = findEncoder(mediaFormat, false);
    PSLog.s(TAG4, "selectedCodec: " + (selectedCodec == null ? "null" : selectedCodec.getName()) + "@" + width + "x" + height);
    if (selectedCodec == null) {
      Transcoder.onError(new RuntimeException("No supported codec!"), 1004);
      return null;
    }
    MediaCodec codec = null;
    try {
      codec = MediaCodec.createByCodecName(selectedCodec.getName());
      PSLog.s(TAG4, "createByCodecName: " + codec);
      HwVideoEncoderV19 encoder = null;
      int retries = 0;
      // Same retry scheme as the buffer-input encoder: one codec instance and up to five attempts,
      // with a smaller size after each failure.
      while (retries < 5) {
        try {
          encoder = new HwVideoEncoderV19(callback, codec, mediaFormat, i_frame_interval, codecBufferUseTimestamp);
          break;
        } catch (RuntimeException e) {
          PSLog.e(TAG4, "new HwVideoEncoderV19 fail: " + ExceptionUtils.getStackTrace(e));
          adjustSizeForCodec(mediaFormat);
        }
        retries++;
      }
      if (encoder == null) {
        codec.release();
        Transcoder.onError(new RuntimeException("fail to find supported output size"), 1004);
        return null;
      }
      // A nonzero count means at least one attempt failed, so mediaFormat holds a changed size.
      if (retries != 0) {
        //output size changed
        callback.onSizeChanged(mediaFormat.getInteger(MediaFormat.KEY_WIDTH), mediaFormat.getInteger(MediaFormat.KEY_HEIGHT));
      }
      PSLog.s(TAG4, encoder.hashCode() + " createEncoder COLOR_FormatSurface");
      return encoder;
    } catch (Exception e) {
      // A codec created before the exception is released so it is not leaked.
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
