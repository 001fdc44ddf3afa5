/*
 * Wraps an Android MediaCodec video encoder and turns its output buffers into frames for an
 * OutputCallback. It also has static helpers that pick an encoder, fill the rate, profile and size
 * fields of a MediaFormat, and report support per codec type. Subclasses drain the codec and pass
 * each dequeued buffer to onOutputBuffer. That method copies the buffer out, keeps codec-config
 * data, prepends it to AVC and HEVC key frames, trims surplus leading zeros from AVC delta frames,
 * and reports bitrate and frame rate about once a second. requestKeyFrameIfNeeded and
 * changeBitRate adjust the running codec through one shared parameter bundle, and
 * requestEndOfStream leads to onEndOfStream once the codec's final buffer or a signalling failure
 * arrives.
 */
package com.ixnefen.transcoder.encoder;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ixnefen.ps_native.PIiLiveBaseJNI;
import com.ixnefen.transcoder.BuildConfig;
import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.utils.ExceptionUtils;
import com.ixnefen.transcoder.utils.ThrottleLogger;
import com.ixnefen.utils.DeviceUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public abstract class BaseHwVideoEncoder {
  private static final String TAG = "HwVideoEncoder";

  public static final String BITRATE_MODE_KEY = "bitrate-mode";
  public static final int NO_VALUE = 0;
  /**
   * One hour in milliseconds; configureRateParams turns it into a 3600-second key-frame interval
   * for the probe formats.
   */
  public static final int IFRAME_INTERVAL_MS = (60 * 60 * 1000);
  /**
   * Added to the longer side of the frame by adjustSizeForCodec.
   */
  static final int EXTRA_DIMENSION_PAD = 64;
  /**
   * Every fifth onStatistics report is also written to the log.
   */
  static final int STATS_LOG_INTERVAL = 5;
  public static int KEY_FRAME_FLAG;
  public static String AVC_MIME;
  public static String HEVC_MIME;
  public static String VP9_MIME;
  public static String LEVEL_KEY;
  public static int CONSTRAINED_BASELINE_PROFILE;

  static {
    // Constants missing from older API levels fall back to literal flag, MIME and key values, so
    // every field is set on every release.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      KEY_FRAME_FLAG = MediaCodec.BUFFER_FLAG_KEY_FRAME;
      AVC_MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
      HEVC_MIME = MediaFormat.MIMETYPE_VIDEO_HEVC;
      VP9_MIME = MediaFormat.MIMETYPE_VIDEO_VP9;
    } else {
      KEY_FRAME_FLAG = 1;
      AVC_MIME = "video/avc";
      HEVC_MIME = "video/hevc";
      VP9_MIME = "video/x-vnd.on2.vp9";
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      LEVEL_KEY = MediaFormat.KEY_LEVEL;
    } else {
      LEVEL_KEY = "level";
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
      CONSTRAINED_BASELINE_PROFILE = MediaCodecInfo.CodecProfileLevel.AVCProfileConstrainedBaseline;
    } else {
      // Older releases use a literal profile value in place of the framework constant.
      CONSTRAINED_BASELINE_PROFILE = 65536;
    }
  }

  protected final MediaCodec codec;
  protected final int codecType;
  protected final int width;
  protected final int height;
  protected final OutputCallback callback;
  private final boolean useCodecTimestamp;
  private final Bundle paramBundle = new Bundle();
  /**
   * Milliseconds of the last requested or emitted key frame; -1 until requestKeyFrameIfNeeded
   * first seeds it.
   */
  private long lastKeyFrameMs = -1;
  protected boolean started;
  protected volatile long keyFrameIntervalSec;
  /**
   * Set by requestEndOfStream and cleared when the end-of-stream buffer comes out; volatile so a
   * write on one thread is seen by the draining loop.
   */
  protected volatile boolean endOfStream;
  /**
   * Copy of the latest codec-config output, prepended to AVC and HEVC key frames.
   */
  protected byte[] codecConfig;
  /**
   * Scratch copy of the current output, grown to twice the needed size when too small;
   * frameByteBuffer wraps the same array.
   */
  protected byte[] frameBuffer;
  protected ByteBuffer frameByteBuffer;
  protected byte[] keyFrameBuffer;
  protected final ThrottleLogger frameLogger = new ThrottleLogger(125);
  /**
   * When true and useCodecTimestamp is false, output timestamps are replaced by wall-clock time.
   */
  private boolean wallClockTimestamps;
  /**
   * Start of the current statistics window in ms; 0 means no window has been opened yet.
   */
  private long lastStatsTimeMs;
  private long bytesSinceStats;
  private int framesSinceStats;
  private int statsCount;

  /**
   * Width and height are read from the format as given; the codec is only stored here, not
   * configured or started.
   */
  public BaseHwVideoEncoder(
      OutputCallback callback,
      MediaCodec codec,
      MediaFormat format,
      int keyFrameIntervalSec,
      int codecType,
      boolean useCodecTimestamp) {
    this.codec = codec;
    this.codecType = codecType;
    width = format.getInteger(MediaFormat.KEY_WIDTH);
    height = format.getInteger(MediaFormat.KEY_HEIGHT);
    this.keyFrameIntervalSec = keyFrameIntervalSec;
    this.callback = callback;
    this.useCodecTimestamp = useCodecTimestamp;
  }

  /**
   * Type 1 is always accepted; any other type needs API 21 and a matching surface-input encoder
   * whose name does not start with OMX.google.
   */
  public static boolean isSupported(int codecType) {
    if (codecType == 1) {
      return true;
    }
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      return false;
    }
    MediaCodecInfo codec = selectCodec(codecType);
    return codec != null && (!codec.getName().startsWith("OMX.google."));
  }

  /**
   * Only the MIME type and color format of this probe take part in matching; the rest fills a
   * 640x480, 800 kbps, 25 fps request. Returns the first encoder in MediaCodecList order, or null.
   */
  public static MediaCodecInfo selectCodec(int codecType) {
    String mime = mimeForType(codecType);
    MediaFormat format = MediaFormat.createVideoFormat(mime, 640, 480);
    configureRateParams(format, 800, 25, IFRAME_INTERVAL_MS);
    format.setInteger(
        MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);
    format.setInteger(
        MediaFormat.KEY_COLOR_FORMAT,
        MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
    return findEncoder(format, false);
  }

  /**
   * Scans with verbose logging, so each codec's name and types are logged up to the first match,
   * and the result is discarded. The MIME is the literal "dummy", so a codec matches only if it
   * lists that exact type.
   */
  public static void logAvailableCodecs() {
    MediaFormat h264Format = MediaFormat.createVideoFormat("dummy", 640, 480);
    configureRateParams(h264Format, 800, 25, IFRAME_INTERVAL_MS);
    h264Format.setInteger(
        MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);
    h264Format.setInteger(
        MediaFormat.KEY_COLOR_FORMAT,
        MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar);
    findEncoder(h264Format, true);
  }

  /**
   * Rounds to the nearest multiple of stepAlign, with ties going up. For 37 and 16, higher is 32
   * and lower is 48, and 5 < 11 gives 32. For 40 the distances tie at 8 and 48 is returned.
   * stepAlign must be non-zero.
   */
  public static int roundToMultiple(int value, int stepAlign) {
    if (value % stepAlign == 0) {
      return value;
    }
    int higher = stepAlign * (value / stepAlign);
    int lower = higher + stepAlign;
    return (value - higher < lower - value) ? higher : lower;
  }

  /**
   * Uses the same probe as selectCodec, so only the first matching encoder is checked.
   */
  public static boolean isIntelEncoder(int codecType) {
    MediaCodecInfo codecInfo = selectCodec(codecType);
    return codecInfo != null && codecInfo.getName().startsWith("OMX.Intel.");
  }

  /**
   * Types 2 and 3 map to HEVC and VP9; every other value, including 1, maps to AVC.
   */
  static String mimeForType(int codecType) {
    switch (codecType) {
      case 2:
        return HEVC_MIME;
      case 3:
        return VP9_MIME;
      default:
        return AVC_MIME;
    }
  }

  /**
   * Bitrate goes from kbps to bits per second (800 gives 800000), and the key-frame interval goes
   * from ms to whole seconds with truncation (1500 ms gives 1).
   */
  static void configureRateParams(
      MediaFormat format, int bitrateKbps, int fps, int keyFrameIntervalMs) {
    format.setInteger(MediaFormat.KEY_BIT_RATE, 1000 * bitrateKbps);
    int effectiveFps = fps;
    format.setInteger(MediaFormat.KEY_FRAME_RATE, effectiveFps);
    format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, keyFrameIntervalMs / 1000);
  }

  /**
   * Returns the first encoder that lists the format's MIME type together with its color format.
   * Returns null when none does, or when the codec list throws a RuntimeException, which is
   * logged.
   */
  @Nullable
  static MediaCodecInfo findEncoder(MediaFormat format, boolean verbose) {
    try {
      String mime = format.getString(MediaFormat.KEY_MIME);
      int colorFormat = format.getInteger(MediaFormat.KEY_COLOR_FORMAT);
      int n = MediaCodecList.getCodecCount();
      for (int i = 0; i < n; ++i) {
        MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
        if (verbose) {
          PSLog.s(TAG, "selectCodec: " + info.getName() + " " + Arrays.toString(info.getSupportedTypes()));
        }
        if (!info.isEncoder()) {
          continue;
        }
        if (!supportsColorFormat(info, mime, colorFormat)) {
          continue;
        }

        return info;
      }
    } catch (RuntimeException e) {
      PSLog.e(TAG, "selectCodec error: " + ExceptionUtils.getStackTrace(e));
    }

    return null;
  }

  /**
   * On API 24+, when the device allows it, asks for AVC High profile at level 3.1. Otherwise, when
   * the device asks for manual baseline, picks Baseline, else Constrained Baseline, at the highest
   * level the encoder lists for that profile. In any other case the format is left unchanged.
   */
  @TargetApi(21)
  static void setProfileLevel(MediaCodecInfo info, MediaFormat format) {
    if (DeviceUtil.enableAvcHp() && Build.VERSION.SDK_INT >= 24) {
      enableHighProfile(format);
    } else if (DeviceUtil.manuallySetAvcBp()) {
      MediaCodecInfo.CodecCapabilities capabilities =
          info.getCapabilitiesForType(format.getString(MediaFormat.KEY_MIME));
      int maxLevelForBp = 0;
      boolean supportsBaseline = false;
      // Level constants are increasing bit values, so the numerically largest one is the highest
      // level.
      for (MediaCodecInfo.CodecProfileLevel plevel : capabilities.profileLevels) {
        if (plevel.profile == MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline) {
          if (plevel.level > maxLevelForBp) {
            maxLevelForBp = plevel.level;
          }
          supportsBaseline = true;
        }
      }
      int maxLevelForCbp = 0;
      boolean supportsConstrainedBaseline = false;
      for (MediaCodecInfo.CodecProfileLevel plevel : capabilities.profileLevels) {
        if (plevel.profile == MediaCodecInfo.CodecProfileLevel.AVCProfileConstrainedBaseline) {
          if (plevel.level > maxLevelForCbp) {
            maxLevelForCbp = plevel.level;
          }
          supportsConstrainedBaseline = true;
        }
      }
      // Baseline wins when both profiles are listed.
      if (supportsBaseline) {
        format.setInteger(
            MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline);
        format.setInteger(LEVEL_KEY, maxLevelForBp);
      } else if (supportsConstrainedBaseline) {
        format.setInteger(MediaFormat.KEY_PROFILE, CONSTRAINED_BASELINE_PROFILE);
        format.setInteger(LEVEL_KEY, maxLevelForCbp);
      }
    }
  }

  /**
   * Pads the longer side by 64 and scales the other side to keep the aspect ratio, dividing first
   * and then rounding to a multiple of 16. 1280x720 gives 1344 wide and 1344*720/1280 = 756, which
   * rounds to 752, so 1344x752. 720x1280 gives 752x1344. The longer side itself is not rounded.
   */
  static void adjustSizeForCodec(MediaFormat format) {
    int width = format.getInteger(MediaFormat.KEY_WIDTH);
    int height = format.getInteger(MediaFormat.KEY_HEIGHT);
    int align = 16;
    int alignedWidth;
    int alignedHeight;
    if (width < height) {
      alignedHeight = height + EXTRA_DIMENSION_PAD;
      alignedWidth = roundToMultiple(alignedHeight * width / height, align);
    } else {
      alignedWidth = width + EXTRA_DIMENSION_PAD;
      alignedHeight = roundToMultiple(alignedWidth * height / width, align);
    }
    format.setInteger(MediaFormat.KEY_WIDTH, alignedWidth);
    format.setInteger(MediaFormat.KEY_HEIGHT, alignedHeight);
    PSLog.s(
        TAG,
        "MediaCodec doesn't support "
            + width
            + "x"
            + height
            + ", try "
            + alignedWidth
            + "x"
            + alignedHeight);
  }

  private static boolean supportsColorFormat(
      MediaCodecInfo info, String mime, int colorFormat) {
    // MIME comparison ignores case; a type whose capabilities lookup throws
    // IllegalArgumentException counts as lacking the color format.
    for (String type : info.getSupportedTypes()) {
      if (type.equalsIgnoreCase(mime)) {
        try {
          MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(mime);
          for (int format : capabilities.colorFormats) {
            if (format == colorFormat) {
              return true;
            }
          }
        } catch (IllegalArgumentException e) {
          // do nothing
        }
      }
    }
    return false;
  }

  @TargetApi(Build.VERSION_CODES.N)
  private static void enableHighProfile(MediaFormat format) {
    PSLog.s(TAG, "enableHighProfile...");
    format.setInteger(MediaFormat.KEY_PROFILE, MediaCodecInfo.CodecProfileLevel.AVCProfileHigh);
    format.setInteger(
        MediaFormat.KEY_LEVEL, MediaCodecInfo.CodecProfileLevel.AVCLevel31);
  }

  public void setWallClockTimestamps(boolean wallClockTimestamps) {
    this.wallClockTimestamps = wallClockTimestamps;
  }

  /**
   * started is set only after start() returns, so a failing start leaves it false; frame-rate
   * logging restarts from zero.
   */
  protected final void startCodec() {
    PSLog.s(TAG, "MediaCodec start");
    codec.start();
    started = true;
    PSLog.s(TAG, "MediaCodec started");
    frameLogger.reset();
  }

  /**
   * endOfStream is set before signalling so a draining loop keeps polling until the end-of-stream
   * buffer arrives.
   */
  public boolean requestEndOfStream() {
    endOfStream = true;
    return signalInputEos();
  }

  /**
   * Below API 19 nothing is signalled and true is returned. If signalling throws, onEndOfStream is
   * called here instead, and false reports the failure.
   */
  protected boolean signalInputEos() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      try {
        codec.signalEndOfInputStream();
      } catch (Exception e) {
        PSLog.e(TAG, "signalEos dequeueInputBuffer fail: " + e.getMessage() + ", but we will ignore it");
        callback.onEndOfStream();
        return false;
      }
    }
    return true;
  }

  public void setKeyFrameIntervalSec(int keyFrameIntervalSec) {
    this.keyFrameIntervalSec = keyFrameIntervalSec;
  }

  /**
   * Rounds the microsecond timestamp to ms, so 1499600 gives 1500. The first call only seeds
   * lastKeyFrameMs and requests nothing unless immediately is set. Later calls request a sync
   * frame once the timestamp exceeds lastKeyFrameMs + keyFrameIntervalSec.
   */
  public void requestKeyFrameIfNeeded(boolean immediately, long timestampUs) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      return;
    }
    long timestampMs = (timestampUs + 500) / 1000;
    if (lastKeyFrameMs < 0) {
      lastKeyFrameMs = timestampMs;
    }
    if (immediately || timestampMs > lastKeyFrameMs + keyFrameIntervalSec) {
      if (Transcoder.shouldLogKeyFrame()) {
        PSLog.s(TAG, hashCode() + " request key frame");
      }
      // paramBundle is shared with changeBitRate, so it is cleared to avoid resending a stale
      // bitrate.
      paramBundle.clear();
      paramBundle.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
      codec.setParameters(paramBundle);
      lastKeyFrameMs = timestampMs;
    }
  }

  /**
   * Handles one dequeued output buffer: copies its bytes out, forwards them, updates statistics,
   * then releases the buffer to the codec. Returns true only for the end-of-stream buffer, which
   * tells the draining loop to stop.
   */
  protected boolean onOutputBuffer(
      int index, ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
    long pts = bufferInfo.presentationTimeUs;
    // Wall-clock ms times 1000 keeps the value in microseconds like presentationTimeUs.
    if (wallClockTimestamps && !useCodecTimestamp) {
      pts = System.currentTimeMillis() * 1000;
    }
    // Empty buffers, such as a bare end-of-stream buffer, skip copying and statistics but are
    // still released below. The Buffer casts call the base-class position and limit rather than
    // the ByteBuffer overrides that newer JDKs add.
    if (bufferInfo.size != 0) {
      ((Buffer) buffer).position(bufferInfo.offset);
      ((Buffer) buffer).limit(bufferInfo.offset + bufferInfo.size);
      // Doubling leaves room for later, larger frames: a 10000-byte first frame allocates 20000
      // bytes.
      if ((frameBuffer == null) || (frameBuffer.length < bufferInfo.size)) {
        frameBuffer = new byte[bufferInfo.size * 2];
        frameByteBuffer = ByteBuffer.wrap(frameBuffer);
      }
      ((Buffer) frameByteBuffer).rewind();
      // Copies the position-to-limit window, so frameBuffer holds the payload from index 0 to
      // bufferInfo.size.
      frameByteBuffer.put(buffer);

      // add pzvt into delta frame/key frame
      long pzvt = PIiLiveBaseJNI.getPzvt();
      // Config buffers are stored only, never forwarded as frames, and are left out of frame
      // logging.
      boolean isCodecConfig = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
      if (isCodecConfig) {
        codecConfig = new byte[bufferInfo.size];
        System.arraycopy(frameBuffer, 0, codecConfig, 0, bufferInfo.size);
        if (Transcoder.shouldLogKeyFrame()) {
          PSLog.s(TAG, hashCode() + " get sps pps success -- csd length=" + codecConfig.length);
        }
      } else if ((bufferInfo.flags & KEY_FRAME_FLAG) != 0) {
        if (Transcoder.shouldLogKeyFrame()) {
          PSLog.s(
              TAG,
              hashCode()
                  + " key frame, size = "
                  + bufferInfo.size
                  + ", ts(us) "
                  + pts
                  + ", pzvt(ms) "
                  + pzvt);
        }
        // Resets the key-frame timer from the emitted frame, so requestKeyFrameIfNeeded measures
        // from the last real key frame.
        lastKeyFrameMs = pts / 1000;
        int length = 0;
        byte[] outBuffer = null;
        switch (codecType) {
          // VP9 key frames go out as copied, with no config prepended.
          case 3:
            length = bufferInfo.size;
            outBuffer = frameBuffer;
            break;
          case 1:
          case 2:
            // key frames are sent with the codec config prepended
            length = codecConfig.length + bufferInfo.size;
            if (keyFrameBuffer == null || keyFrameBuffer.length < length) {
              keyFrameBuffer = new byte[length * 2];
            }
            System.arraycopy(codecConfig, 0, keyFrameBuffer, 0, codecConfig.length);
            System.arraycopy(frameBuffer, 0, keyFrameBuffer, codecConfig.length, bufferInfo.size);
            outBuffer = keyFrameBuffer;
            break;
          default:
            break;
        }
        if (length > 0 && outBuffer != null) {
          if (BuildConfig.TEST_ANALYSE_DELAY) {
            PSLog.s(TAG, "AnalyseDelayTest encoder output key frame " + pts);
          }
          callback.onEncodedFrame(
              outBuffer, length, true, pts * 10, pzvt, -1);
          bytesSinceStats += length;
          framesSinceStats++;
          Transcoder.sTotalSendFrames++;
        }
      } else {
        int length = 0;
        byte[] outBuffer = null;
        switch (codecType) {
          case 2:
          case 3:
            length = bufferInfo.size;
            outBuffer = frameBuffer;
            break;
          case 1:
            // AVC delta frames have surplus zero bytes before a four-byte start code removed in
            // place, which shortens the length passed on.
            length = removeLeadingStartCode(frameBuffer, bufferInfo.size);
            outBuffer = frameBuffer;
            break;
          default:
            break;
        }
        if (length > 0 && outBuffer != null) {
          if (BuildConfig.TEST_ANALYSE_DELAY) {
            PSLog.s(TAG, "AnalyseDelayTest encoder output delta frame " + pts);
          }
          callback.onEncodedFrame(
              outBuffer, length, false, pts * 10, pzvt, -1);
          bytesSinceStats += length;
          framesSinceStats++;
          Transcoder.sTotalSendFrames++;
        }
      }

      // At each throttled log point, the first occurrence marks the start; later ones also publish
      // the averaged rate to Transcoder.sMeasuredFrameRate.
      if (!isCodecConfig && frameLogger.log()) {
        if (frameLogger.occurs() == 1) {
          PSLog.s(TAG, hashCode() + " encoder output statistics start, ts(us) " + pts);
        } else {
          Transcoder.sMeasuredFrameRate = frameLogger.averageIntervalValue();
          PSLog
              .s(
                  TAG,
                  hashCode()
                      + " encoder output statistics: "
                      + frameLogger.occurs()
                      + " frames, fps "
                      + frameLogger.averageInterval()
                      + ", ts(us) "
                      + pts);
        }
      }

      // Statistics run in wall-clock windows of at least one second, and the first call only opens
      // a window because lastStatsTimeMs is 0. Bitrate is bytes*8/seconds/1000, so 250000 bytes
      // over 1.25 s reports 1600 kbps.
      long now = System.currentTimeMillis();
      long statsInterval = now - lastStatsTimeMs;
      if (statsInterval >= 1000) {
        if (lastStatsTimeMs != 0) {
          float interval = statsInterval / 1000.0f;
          callback.onStatistics(
            (int) (bytesSinceStats * 8 / interval / 1000),
            framesSinceStats / interval,
            bufferInfo.size);
          statsCount++;
          if (statsCount % STATS_LOG_INTERVAL == 0) {
            PSLog
                .s(
                    TAG,
                    hashCode()
                        + " encoder output statistics in "
                        + interval
                        + "s, bitrate "
                        + (int) (bytesSinceStats * 8 / interval / 1000)
                        + " kbps, this frame size = "
                        + bufferInfo.size);
          }
        }
        // Counters reset at every window boundary, including the first, so the frame that opened
        // the first window is not counted.
        bytesSinceStats = 0;
        framesSinceStats = 0;
        lastStatsTimeMs = now;
      }
    }
    // Every dequeued buffer goes back to the codec, empty or not; the payload was already copied,
    // so the codec may reuse the buffer.
    codec.releaseOutputBuffer(index, false);
    // endOfStream is cleared before notifying, and true ends the draining loop.
    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
      endOfStream = false;
      callback.onEndOfStream();
      return true;
    }
    return false;
  }

  /**
   * started is cleared first so draining code stops; stop and release failures are logged and not
   * rethrown.
   */
  public void release() {
    PSLog.s(TAG, "release");
    started = false;
    try {
      codec.stop();
      codec.release();
      PSLog.s(TAG, "release success");
    } catch (Exception e) {
      PSLog.e(TAG, hashCode() + " release error: " + e.getMessage());
    }
  }

  /**
   * Takes kbps and sets bits per second on the running codec. It needs API 19, and an
   * IllegalStateException is only logged.
   */
  public void changeBitRate(int bitrateKbps) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      return;
    }
    paramBundle.clear();
    paramBundle.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitrateKbps * 1000);
    try {
      codec.setParameters(paramBundle);
      PSLog.s(TAG, hashCode() + " changeBitRate success " + bitrateKbps);
    } catch (IllegalStateException e) {
      PSLog.e(TAG, hashCode() + " changeBitRate fail: " + e.getMessage());
    }
  }

  /**
   * Walks from the start while the four bytes at i are not 00 00 00 01 and the fourth of them is
   * zero, then shifts the rest down to drop i leading bytes. For example, 00 00 00 00 01 stops at
   * i = 1 and loses one zero. A buffer starting with 00 00 00 01, or with 00 00 01 and a non-zero
   * byte, is returned whole, as is any buffer of four bytes or fewer.
   */
  private int removeLeadingStartCode(byte[] buf, int length) {
    int i = 0;
    while (i < length - 4) {
      if (buf[i] == 0
          && buf[i + 1] == 0
          && buf[i + 2] == 0
          && buf[i + 3] == 1) {
        break;
      } else if (buf[i + 3] != 0) {
        break;
      }
      i++;
    }
    if (i == 0) {
      return length;
    } else if (i > 0 && i < length) {
      System.arraycopy(buf, i, buf, 0, length - i);
      return length - i;
    }
    return 0;
  }

  public boolean isActive() {
    return true;
  }

  /**
   * Receives encoded frames, statistics and end of stream from this class; onFormatChanged does
   * nothing unless overridden.
   */
  public interface OutputCallback {
    void onEncodedFrame(
        byte[] buffer, int length, boolean keyFrame, long timestampUs, long pvzt, long pts);

    void onEndOfStream();

    void onSizeChanged(int width, int height);

    void onStatistics(int bitrateKbps, float fps, int lastFrameSize);

    default void onFormatChanged(android.media.MediaFormat newFormat) {
    }
  }
}
