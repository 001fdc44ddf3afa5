package com.ixnefen.transcoder.source;

import android.media.AudioRecord;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.ixnefen.audio_mixer.AudioMixer;
import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.PslStreamingCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the audio engine (its capture, mixing and encoding run in native code that is not
 * loaded here): it keeps the encoders, channels and sinks bound to it, the volume, the mixer and
 * the AEC switch, and produces no audio. Its capture watchdog thresholds are process-wide.
 */
public class AudioEngine {
  private static final String TAG = "AudioEngine";
  /** Least interval (ms) between two audio log lines of a sink. */
  public static final long THROTTLE_LOG_INTERVAL = 5000;
  private static volatile int[] sThresholds = new int[6];

  private final AudioEngineCallback callback;
  private final List<Integer> datasources = new ArrayList<>();
  /** Encoder id to its format (sample rate) and channels bound to it. */
  private final SparseArray<List<Integer>> encoderChannels = new SparseArray<>();
  private final SparseIntArray sinkBySource = new SparseIntArray();
  private final SparseArray<AudioRecord> inputs = new SparseArray<>();
  private final int queueSize;
  private AudioMixer mixer;
  private String audioParam;
  private float volumeLeft = 1f;
  private float volumeRight = 1f;
  private boolean aec;
  private boolean capturing;

  public AudioEngine(int queueSize, AudioEngineCallback callback) {
    this.queueSize = queueSize;
    this.callback = callback;
  }

  /** Capture watchdog: check interval, died time, low counts, checks and restart tries. */
  public static void updateThresholds(int interval, int diedMs, int lowCountInFrames,
      int continuousLowCount, int checkTimes, int maxTries) {
    sThresholds = new int[] {interval, diedMs, lowCountInFrames, continuousLowCount, checkTimes,
        maxTries};
  }

  synchronized void onCaptureStarted(int sampleRate, int channels) {
    capturing = true;
    PSLog.s(TAG, "capture " + sampleRate + "Hz x" + channels + ", queue " + queueSize
        + ", watchdog " + java.util.Arrays.toString(sThresholds));
  }

  public synchronized void registerDatasource(int datasource) {
    if (!datasources.contains(datasource)) {
      datasources.add(datasource);
    }
  }

  public synchronized void setAudioParam(String param) {
    audioParam = param;
  }

  public synchronized void setVolume(float left, float right) {
    volumeLeft = left;
    volumeRight = right;
  }

  public synchronized void addAudioInput(int id, AudioRecord input, int latencyMs) {
    inputs.put(id, input);
  }

  public synchronized void setMixer(AudioMixer mixer) {
    this.mixer = mixer;
  }

  public synchronized void toggleAec(boolean on) {
    aec = on;
  }

  /** Loudness (0..100) of the captured audio; no samples come in here. */
  public synchronized int getCaptureLoudness() {
    return 0;
  }

  /** 0 when the encoder eid is created. */
  public synchronized int createEncoder(int eid, int configEid, int sampleRate, int channels,
      int format, int bitrate) {
    encoderChannels.put(eid, new ArrayList<>());
    PSLog.s(TAG, "createEncoder " + eid + " " + sampleRate + "Hz x" + channels + ", format "
        + format + ", " + bitrate + "kbps, aec " + aec + ", volume " + volumeLeft + "/"
        + volumeRight + ", mixer " + mixer + ", param " + audioParam);
    return 0;
  }

  public synchronized void bindChannel(int eid, int channelId, int frameSize) {
    List<Integer> channels = encoderChannels.get(eid);
    if (channels != null) {
      channels.add(channelId);
    }
  }

  public synchronized void bindSink(int sourceId, int sinkId, int frameSize) {
    sinkBySource.put(sourceId, sinkId);
  }

  public synchronized void unbindSource(int eid, int sourceId) {
    encoderChannels.remove(eid);
    sinkBySource.delete(sourceId);
  }

  public synchronized void changeConfig(PslStreamingCallback.Cmd.AEConfig config) {
    PSLog.s(TAG, "changeConfig " + config);
  }

  public synchronized void stop() {
    capturing = false;
  }

  public synchronized void release() {
    stop();
    encoderChannels.clear();
    sinkBySource.clear();
    inputs.clear();
    mixer = null;
  }

  @Override
  public synchronized String toString() {
    return "AudioEngine{capturing " + capturing + ", sources " + datasources + ", inputs "
        + inputs.size() + "}";
  }
}
