/*
 * Delivers encoded audio, video and data frames to native output: either a streaming packer,
 * addressed by the id that initEncoderPacker2 returns (type 0), or a local recorder, addressed by
 * its native handle (type 1). create sets up and starts the native side; on failure it reports an
 * error through Transcoder.onError and returns null. Each send method logs at a throttled rate and
 * then branches on sinkType to choose the native call, and destroySink releases whichever native
 * resource the sink holds. The sink also records which source and encoder ids feed it, for use by
 * other code.
 */
package com.ixnefen.transcoder.sink;

import com.ixnefen.transcoder.AudioEncParam;
import com.ixnefen.transcoder.PSJNILib;
import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.PushConfig;
import com.ixnefen.transcoder.SetPushConfigInterface;
import com.ixnefen.transcoder.StreamingConfig;
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.VideoEncParam;
import com.ixnefen.transcoder.encoder.MediaEncoder;
import com.ixnefen.transcoder.source.AudioEngine;
import com.ixnefen.transcoder.utils.FrameRateLimiter;
import com.ixnefen.transcoder.utils.LogUtil;
import com.ixnefen.transcoder.utils.ThrottleLogger;

import java.util.ArrayList;
import java.util.List;

public class MediaSink implements MediaEncoder.FrameSink {

  private static final String TAG = "MediaSink";

  /**
   * Static counters advanced under a class lock, so each call gets a distinct id; the first record
   * id is 1073741824 and the first stream id is 1610612736.
   */
  private static int streamSinkIdCounter = 1610612735;
  private static int recordSinkIdCounter = 1073741823;

  private final int sinkType; // 0 推流，1 录像
  private final int sinkId;
  /**
   * Stays 0 for streaming sinks; for recording sinks it holds the handle returned by recordInit.
   */
  private final long nativeHandle;
  private final int videoSourceId;
  private final List<Integer> audioSourceIds;
  private final FrameRateLimiter frameRateLimiter;
  private final SetPushConfigInterface configSetter;

  private int videoEncoderId;
  private final List<Integer> audioEncoderIds = new ArrayList<>();
  private PushConfig pushConfig;
  private StreamingConfig transcodeMode;

  // logging
  private final ThrottleLogger videoThrottle = new ThrottleLogger(1000 / 8);
  private final ThrottleLogger dataThrottle = new ThrottleLogger(1000 / 8);
  private final ThrottleLogger audioThrottle = new ThrottleLogger(AudioEngine.THROTTLE_LOG_INTERVAL);

  protected MediaSink(int sinkType, int sinkId, long nativeHandle, int videoSourceId,
      List<Integer> audioSourceIds, SetPushConfigInterface configSetter, PushConfig pushConfig,
      StreamingConfig transcodeMode, long frameRateTimeoutMs) {
    this.sinkType = sinkType;
    this.sinkId = sinkId;
    this.nativeHandle = nativeHandle;
    this.videoSourceId = videoSourceId;
    this.audioSourceIds = audioSourceIds;
    this.configSetter = configSetter;
    this.pushConfig = pushConfig;
    this.transcodeMode = transcodeMode;
    this.frameRateLimiter = new FrameRateLimiter(2, frameRateTimeoutMs);
  }

  public static synchronized int nextRecordSinkId() {
    recordSinkIdCounter += 1;
    return recordSinkIdCounter;
  }

  public static synchronized int nextStreamSinkId() {
    streamSinkIdCounter += 1;
    return streamSinkIdCounter;
  }

  /**
   * userSpecifiedSinkId is used only for recording sinks, where -1 means a counter-allocated id.
   * Streaming sinks always use the id returned by the native call.
   */
  public static MediaSink create(SetPushConfigInterface configSetter, int sinkType,
      int userSpecifiedSinkId,
      int videoSourceId,
      List<Integer> audioSourceIds, StreamingConfig transcodeMode, PushConfig pushConfig,
      long frameRateTimeoutMs) {
    PSLog.s(TAG, "create sink " + LogUtil.sinkType(sinkType) + " "
        + LogUtil.tcsMode(transcodeMode.getTcsMode())
        + ", vsrc " + videoSourceId + ", asrc " + audioSourceIds
        + ", userSpecifiedSinkId " + userSpecifiedSinkId
        + ", " + pushConfig);

    switch (sinkType) {
      case 0: {
        // A non-negative result becomes the sink id. A negative result reports error 1003 and
        // falls through to the break and the null return.
        int ret = PSJNILib.initEncoderPacker2(pushConfig);
        if (ret >= 0) {
          if (!pushConfig.getVideoParam().isEmpty()) {
            // Takes the bitrate of the first video parameter and is skipped when there are no
            // video parameters.
            Transcoder.sExpectBr = pushConfig.getVideoParam().get(0).getVBitrate();
          }
          return new MediaSink(sinkType, ret, 0L, videoSourceId, audioSourceIds,
              configSetter, pushConfig, transcodeMode, frameRateTimeoutMs);
        }
        Transcoder.onError(new RuntimeException("initEncoderPacker fail: " + ret), 1003);
      }
      break;
      case 1: {
        // Recording needs at least one audio and one video parameter; get(0) on an empty list
        // throws IndexOutOfBoundsException.
        AudioEncParam audioParam = pushConfig.getAudioParam().get(0);
        VideoEncParam videoParam = pushConfig.getVideoParam().get(0);

        // The keyframe interval in seconds is rounded up, so 1.5 becomes 2.
        long recordHandle = PSJNILib.recordInit(-1, 1,
            videoParam.getVWidth(), videoParam.getVHeight(),
            videoParam.getVBitrate(), videoParam.getVFps(),
            (int) Math.ceil(videoParam.getVKeyintervalSec()),
            audioParam.getABitrate(), audioParam.getASampleRate(),
            audioParam.getAChannelNum(), audioParam.getAFormat());

        if (recordHandle == 0) {
          Transcoder.onError(new RuntimeException("recordInit fail"), 1003);
          break;
        }

        int ret = PSJNILib.recordStart(recordHandle, transcodeMode.getStreamingParam().localRecordPath(),
            transcodeMode.getStreamingParam().localRecordResetSize());
        if (ret == 0) {
          int sinkId = userSpecifiedSinkId == -1 ? MediaSink.nextRecordSinkId() : userSpecifiedSinkId;
          return new MediaSink(sinkType, sinkId, recordHandle, videoSourceId, audioSourceIds,
              configSetter, pushConfig, transcodeMode, frameRateTimeoutMs);
        }
        // Releases the recorder handle when starting fails, so no native recorder is left behind
        // the null return.
        PSJNILib.recordRelease(recordHandle);
        Transcoder.onError(new RuntimeException("PSJNILib.recordStart fail: " + ret), 1003);
        break;
      }
    }
    // Reached on any native failure and on any sinkType other than 0 or 1; an unknown type reports
    // no error.
    return null;
  }

  public int getSinkType() {
    return sinkType;
  }

  public int getSinkId() {
    return sinkId;
  }

  public int getVideoSourceId() {
    return videoSourceId;
  }

  public List<Integer> getAudioSourceIds() {
    return audioSourceIds;
  }

  public int getVideoEncoderId() {
    return videoEncoderId;
  }

  public void setVideoEncoderId(int videoEncoderId) {
    this.videoEncoderId = videoEncoderId;
  }

  public List<Integer> getAudioEncoderIds() {
    return audioEncoderIds;
  }

  public void addAudioEncoderId(int audioEncoderId) {
    audioEncoderIds.add(audioEncoderId);
  }

  public void removeAudioEncoderId(int audioEncoderId) {
    // The cast makes remove(Object) apply, so the id is removed by value: with [5, 7], removing 7
    // removes the value 7, not index 7.
    audioEncoderIds.remove((Integer) audioEncoderId);
  }

  public void setTranscodeMode(StreamingConfig transcodeMode) {
    this.transcodeMode = transcodeMode;
  }

  public StreamingConfig getTranscodeMode() {
    return transcodeMode;
  }

  public boolean isRunning() {
    // Returns true unconditionally.
    return true;
  }

  public PushConfig getPushConfig() {
    return pushConfig;
  }

  public void destroySink() {
    switch (sinkType) {
      case 0:
        PSLog.s(TAG, "destroy streaming sink " + sinkId);
        PSJNILib.releaseEncoderPacker2(sinkId, 1);
        break;
      case 1:
        PSLog.s(TAG, "destroy recording sink " + nativeHandle);
        PSJNILib.recordRelease(nativeHandle);
        break;
    }
    PSLog.s(TAG, "destroy sink success");
  }


  /**
   * Same routing as sendAudioFrame, but the payload arrives as a long and goes to the N variants
   * of the native calls.
   */
  public void sendAudioPacket(int version, long param, long data, int size, long ptsMs, long dtsMs,
      long fs) {
    if (audioThrottle.log()) {
      PSLog.s(TAG, LogUtil.sinkType(sinkType) + " " + hashCode() + " send "
          + audioThrottle.occurs() + " audio frames @ " + sinkId + ", ts " + ptsMs);
    }

    switch (sinkType) {
      case 0:
        PSJNILib.encodeFrameN3(sinkId, data, size, PSJNILib.getFrameType(1, version), 1, ptsMs,
            dtsMs, fs);
        break;
      case 1:
        PSJNILib.recordSampleN(nativeHandle, data, size, 1, ptsMs, dtsMs, fs);
        break;
    }
  }

  public void sendAudioFrame(int version, byte[] data, int size, long ptsMs, long dtsMs, long fs) {
    if (audioThrottle.log()) {
      PSLog.s(TAG, LogUtil.sinkType(sinkType) + " " + hashCode() + " send "
          + audioThrottle.occurs() + " audio frames @ " + sinkId + ", ts " + ptsMs);
    }

    switch (sinkType) {
      case 0:
        PSJNILib.encodeFrame3(sinkId, data, size, PSJNILib.getFrameType(1, version), 1, ptsMs,
            dtsMs, fs);
        break;
      case 1:
        PSJNILib.recordSample(nativeHandle, data, size, 1, ptsMs, dtsMs, fs);
        break;
    }
  }

  @Override
  public void sendVideoFrame(byte[] data, int size, boolean key, long ptsMs, long dtsMs, long fs) {
    if (videoThrottle.log()) {
      PSLog.s(TAG, LogUtil.sinkType(sinkType) + " " + hashCode() + " send "
          + videoThrottle.occurs() + " video frames @ " + sinkId + ", ts " + ptsMs);
    }

    // Only video frames are counted by the rate limiter.
    frameRateLimiter.onFrame(sinkId);

    switch (sinkType) {
      case 0:
        PSJNILib.encodeFrame3(sinkId, data, size, PSJNILib.getFrameType(0, 0), key ? 0 : 1, ptsMs,
            dtsMs, fs);
        break;
      case 1:
        PSJNILib.recordSample(nativeHandle, data, size, key ? 42 : 41, ptsMs, dtsMs,
            fs);
        break;
    }
  }

  /**
   * Unlike the other send methods, this one does not branch on sinkType; it always calls
   * encodeFrame3 with sinkId.
   */
  public void sendDataFrame(byte[] data, int size, boolean key, long ptsMs, long dtsMs, long fs) {
    if (dataThrottle.log()) {
      PSLog.s(TAG, LogUtil.sinkType(sinkType) + " " + hashCode() + " send "
          + dataThrottle.occurs() + " data frames @ " + sinkId + ", ts " + ptsMs);
    }

    PSJNILib.encodeFrame3(sinkId, data, size, PSJNILib.getFrameType(3, 0), key ? 0 : 1, ptsMs,
        dtsMs, fs);
  }

  /**
   * Copies each video parameter, replacing only its width and height and keeping every other
   * field.
   */
  private ArrayList<VideoEncParam> scaleVideoParams(PushConfig pushConfig, int vwidth,
      int vheight) {
    ArrayList<VideoEncParam> params = new ArrayList<>();
    for (VideoEncParam param : pushConfig.getVideoParam()) {
      params.add(new VideoEncParam(
          param.getVDatasource(),
          param.getVFormat(),
          vwidth, // width
          vheight, // height
          param.getVRatioWidth(),
          param.getVRatioHeight(),
          param.getVBitrate(),
          param.getVFps(),
          param.getVKeyintervalSec(),
          param.getVEncProfile(),
          param.getVEncBframeFlag(),
          param.getVEncBitrateMode(),
          param.getVEncInputYuvFormat(),
          param.getAdjustBrMinRatio(),
          param.getAdjustBrMaxRatio(),
          param.getAdjustFpsMinRatio(),
          param.getAdjustQualityRatio()
      ));
    }
    return params;
  }

  @Override
  public String toString() {
    return "MediaSink{"
        + "mType=" + LogUtil.sinkType(sinkType)
        + ", mMode=" + LogUtil.tcsMode(transcodeMode.getTcsMode())
        + ", mId=" + sinkId
        + ", mVideoSourceId=" + videoSourceId
        + ", mAudioSourceIds=" + audioSourceIds
        + ", mVideoEncoderId=" + videoEncoderId
        + ", mAudioEncoderIds=" + audioEncoderIds
        + '}';
  }
}
