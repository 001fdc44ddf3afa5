/*
 * Feeds raw YUV frames to a MediaCodec encoder through its input buffers. create picks an encoder
 * that accepts semi-planar YUV, or else planar YUV, and records which layout to write: 1 NV21, 2
 * I420, 3 NV12. It then builds the encoder up to five times, shrinking the size with
 * adjustSizeForCodec after each failure. The constructor configures and starts the codec.
 * enqueueFrame converts each frame with YuvProcessor into that layout at the encoder size, using
 * three scratch arrays, and queues it. signalInputEos polls for a free input buffer and queues end
 * of stream.
 */
package com.ixnefen.transcoder.encoder;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.ixnefen.libyuv.YuvProcessor;
import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.utils.ExceptionUtils;
import com.ixnefen.transcoder.utils.LogUtil;
import com.ixnefen.utils.DeviceUtil;

import java.nio.ByteBuffer;

@TargetApi(16)
final class HwVideoEncoderV16 extends LegacyHwVideoEncoder {
  private static final String TAG3 = "HwVideoEncoderV16";
  private final int codecYuvFormat;
  private final int inputYuvFormat;
  private final boolean mirrorRotation;
  /**
   * Bytes in one 4:2:0 frame at the encoder size, e.g. 1280x720 gives 1280*720*3/2 = 1382400; each
   * converted frame must be exactly this long.
   */
  private final int frameSize;
  /**
   * Scratch arrays for YuvProcessor, created on the first enqueueFrame and kept for later frames.
   */
  private byte[] processBufferA;
  private byte[] processBufferB;
  private byte[] outputBuffer;
  private boolean keyFrameRequested;

  private HwVideoEncoderV16(BaseHwVideoEncoder.OutputCallback callback,
                            MediaCodec codec,
                            MediaFormat mediaFormat,
                            boolean mirrorRotation,
                            int inputYuvFormat,
                            int codecYuvFormat,
                            int keyFrameIntervalSec,
                            int mimeType) {
    super(callback, codec, mediaFormat, keyFrameIntervalSec, mimeType, true);
    this.mirrorRotation = mirrorRotation;
    this.inputYuvFormat = inputYuvFormat;
    this.codecYuvFormat = codecYuvFormat;
    // Uses the inherited width and height, which the superclass constructor has already set.
    frameSize = width * height * 3 / 2;
    PSLog.s(TAG3, "MediaCodec configure");
    this.codec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    PSLog.s(TAG3, "MediaCodec configured");
    // The codec must be configured before it can be started; a failure here is a RuntimeException,
    // which create catches to retry at another size.
    startCodec();
  }

  @TargetApi(16)
  static HwVideoEncoderV16 create(BaseHwVideoEncoder.OutputCallback callback,
                                  int width, int height, int bitrateMode,
                                  int bitRate, int fps, int iFrameInterval, int mimeType, boolean mirrorRotation, int inputYuvFormat) {
    MediaFormat mediaFormat = MediaFormat.createVideoFormat(mimeForType(mimeType), width, height);
    configureRateParams(mediaFormat, bitRate, fps, iFrameInterval);
    PSLog.s(TAG3, "bitrate mode " + LogUtil.bitrateMode(bitrateMode));
    mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, bitrateMode);
    // Semi-planar YUV is tried first; the planar fallback below is used only when no encoder
    // accepts it.
    mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);

    MediaCodecInfo selectedCodec = findEncoder(mediaFormat, false);
    PSLog.s(TAG3, "selectedCodec: " + (selectedCodec == null ? "null" : selectedCodec.getName()) + "@" + width + "x" + height);

    MediaCodec codec = null;
    try {
      // 1: NV21, 2: I420, 3: NV12
      final int codecYuvFormat;
      // Switching the format's color key to planar and searching again means the codec is later
      // configured with planar input.
      if (selectedCodec == null) { // Fall back to COLOR_FormatYUV420Planar if needed.
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);
        selectedCodec = findEncoder(mediaFormat, false);
        PSLog.s(TAG3, "selectCodec: " + (selectedCodec == null ? "null" : selectedCodec.getName()));
        // Planar input is written as I420.
        codecYuvFormat = 2;
      } else {
        // For a semi-planar encoder, DeviceUtil chooses whether to write NV21 or NV12.
        codecYuvFormat = DeviceUtil.codecReverseNv21Nv12() ? 1 : 3;
      }

      // Still null here only when both searches failed.
      if (selectedCodec == null) {
        Transcoder.onError(new RuntimeException("both COLOR_FormatYUV420SemiPlanar and COLOR_FormatYUV420Planar unsupported"),
                1004);
        return null;
      }

      codec = MediaCodec.createByCodecName(selectedCodec.getName());
      PSLog.s(TAG3, "createByCodecName: " + codec);
      HwVideoEncoderV16 encoder = null;
      int retries = 0;
      // The same codec instance is reused for each attempt; each failure changes the size held in
      // mediaFormat before the next try.
      while (retries < 5) {
        try {
          encoder = new HwVideoEncoderV16(callback, codec, mediaFormat, mirrorRotation, inputYuvFormat, codecYuvFormat, iFrameInterval, mimeType);
          break;
        } catch (RuntimeException e) {
          PSLog.e(TAG3, "new HwVideoEncoderV16 fail: " + ExceptionUtils.getStackTrace(e));
          adjustSizeForCodec(mediaFormat);
        }
        retries++;
      }
      // All five attempts failed, so the codec is released here because no encoder owns it.
      if (encoder == null) {
        codec.release();
        Transcoder.onError(new RuntimeException("fail to find supported output size"), 1004);
        return null;
      }
      // retries counts the failures before success, so a nonzero value means mediaFormat now holds
      // a smaller size, which the callback is told about.
      if (retries != 0) {
        //output size changed
        callback.onSizeChanged(mediaFormat.getInteger(MediaFormat.KEY_WIDTH), mediaFormat.getInteger(MediaFormat.KEY_HEIGHT));
      }
      PSLog.s(TAG3, encoder.hashCode() + " createEncoder, inputYuvFormat " + yuvFormatName(inputYuvFormat) + ", codecInputYuvFormat " + yuvFormatName(codecYuvFormat));
      return encoder;
    } catch (Exception e) {
      // Releases the codec only when it was created before the exception.
      if (codec != null) {
        codec.release();
      }
      Transcoder.onError(e, 1004);
      return null;
    }
  }

  /**
   * enqueue a raw YUV frame to the encoder
   * @param data         frame data in the input YUV format
   * @param srcWidth     width of current frame
   * @param srcHeight    height of current frame
   * @param rotation     0, 90, 180, 270
   * @param mirrorMode   mirror mode of current frame
   * @param timeStampNs  timestamp for current frame, in microseconds (clock ms * 1000).
   */
  void enqueueFrame(byte[] data, int srcWidth, int srcHeight, int rotation, int mirrorMode, long timeStampNs) {
    // Frames that arrive before start are dropped.
    if (!started) {
      return;
    }
    if (processBufferA == null) { //create temp buffers on demand
      // Sized for whichever is larger, the first source frame or the encoder frame, e.g. 1920x1080
      // input for a 1280x720 encoder gives 3110400 bytes.
      processBufferA = new byte[Math.max(srcWidth * srcHeight * 3 / 2, frameSize)];
      processBufferB = new byte[processBufferA.length];
      outputBuffer = new byte[processBufferA.length];
    }
    ByteBuffer[] inputBuffers = codec.getInputBuffers();
    // Waits up to 10 ms (10000 microseconds); if no buffer is free, the frame is dropped without a
    // log.
    int inputBufferIdx = codec.dequeueInputBuffer(10000L);
    if (inputBufferIdx >= 0) {
      // Mirroring is done only when mirrorRotation is set, mirrorMode is 1 and rotation is 270.
      final boolean mirror = (mirrorRotation && mirrorMode == 1 && rotation == 270);
      ByteBuffer buffer = inputBuffers[inputBufferIdx];
      if (buffer.capacity() < frameSize) {
        PSLog.s(TAG3, hashCode() + " enqueueFrame input buffer too small: " + inputBuffers[inputBufferIdx].capacity() + " < " + frameSize);
        // Queuing the buffer empty hands it back to the codec, so the index is not held when the
        // frame is skipped.
        codec.queueInputBuffer(inputBufferIdx, 0, 0, 0, 0);
        return;
      }
      buffer.clear();
      final int processedSize = YuvProcessor.process(data, srcWidth, srcHeight, inputYuvFormat, rotation, mirror, codecYuvFormat, outputBuffer, this.width, this.height, processBufferA, processBufferB);
      // Any result other than one full frame at the encoder size is treated as a failed
      // conversion, and the buffer is returned empty.
      if (processedSize != frameSize) {
        PSLog.s(TAG3, hashCode() + " YuvProcessor return error: " + processedSize);
        codec.queueInputBuffer(inputBufferIdx, 0, 0, 0, 0);
        return;
      }
      buffer.put(outputBuffer, 0, processedSize);
      // The timestamp is passed to the codec unchanged as the presentation time.
      codec.queueInputBuffer(inputBufferIdx, 0, processedSize, timeStampNs, 0);
    }
  }

  @Override
  protected boolean signalInputEos() {
    int inputBufferIdx = -1;
    int dequeueCount = 0;
    try {
      // Stops at the first index other than -1 or after 100 tries of up to 10 ms each, about one
      // second in all.
      while (inputBufferIdx == -1 && dequeueCount < 100) {
        inputBufferIdx = codec.dequeueInputBuffer(10000L);
        dequeueCount++;
        // True on tries 1, 6, 11 and so on, so a log appears every fifth 10 ms wait.
        if ((dequeueCount % 5) == 1) {
          // log every 50ms
          PSLog.s(TAG3, "signalEos dequeueInputBuffer res=" + inputBufferIdx + ", retry=" + dequeueCount);
        }
      }
      PSLog.s(TAG3, "signalEos dequeueInputBuffer res=" + inputBufferIdx + ", retry=" + dequeueCount);

      if (inputBufferIdx >= 0) {
        codec.queueInputBuffer(inputBufferIdx, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        return true;
      } else { // fail to signal eos
        PSLog.e(TAG3, "signalEOS dequeueInputBuffer fail, res=" + inputBufferIdx + ", retry=" + dequeueCount + ", but we will ignore it");
        // No end-of-stream buffer reached the codec, so the end is reported straight to the
        // callback and listeners do not wait; false tells the caller this happened.
        callback.onEndOfStream();
        return false;
      }
    } catch (RuntimeException e) {
      PSLog.e(TAG3, "signalEos dequeueInputBuffer fail: " + e.getMessage() + ", but we will ignore it");
      callback.onEndOfStream();
      return false;
    }
  }

  /**
   * Names the layout codes set in create, for logs only.
   */
  private static String yuvFormatName(int yuvFormat) {
    switch (yuvFormat) {
      case 2:
        return "I420";
      case 3:
        return "NV12";
      case 1:
        return "NV21";
      default:
        return "UNKNOWN";
    }
  }
}
