/*
 * Wraps a native audio mixer in a Java object that owns two native handles: a callback wrapper
 * around a MixerMusicCallback, and the mixer created with that wrapper. The static
 * globalInitialize runs the native FFmpeg setup at most once. After construction, callers change
 * per-source state by ssrc and pull mixed audio through mix or addRecordedDataAndMix, which both
 * write into one reused output buffer. Callers then call destroy. Every instance method that
 * touches native state holds this object's monitor, and after destroy each one becomes a no-op or
 * returns a sentinel value.
 */
package com.ixnefen.audio_mixer;

import com.ixnefen.libaec.Logging;

import java.util.List;

public class AudioMixer extends AudioMixerApi {
  private static final String TAG = "AudioMixer";
  /**
   * Fixed ssrc that AudioMixerSettings.addRecSource assigns to the recorded-input source.
   */
  public static final int REC_SSRC = 9999999;
  /**
   * Guarded by the class monitor, since globalInitialize is static synchronized.
   */
  private static boolean sInitialized;
  private final long mNativeMixer;
  private final long mNativeCallback;
  private final AudioBuffer mBuffer;

  /**
   * Set once by destroy under this object's monitor; each other public instance method checks it
   * and returns early, or returns a sentinel, instead of using the freed native handles.
   */
  private boolean mDestroyed;

  private static native void globalInitializeFFmpeg();

  private static native long nativeCreateCallbackWrapper(MixerMusicCallback callback);

  private static native void nativeDestroyCallbackWrapper(long handle);

  private static native long nativeCreateMixer(
      MixerConfig config, long musicCompleted, long musicError, long callbackWrapper);

  private static native void nativeUpdateVolume(long mixer, int ssrc, float playbackVolumeLeft,
      float playbackVolumeRight, float streamingVolumeLeft, float streamingVolumeRight);

  private static native void nativeToggleEnable(long mixer, int ssrc, boolean enabled);

  private static native void nativeToggleStreaming(long mixer, int ssrc, boolean streaming);

  private static native void nativeTogglePlayback(long mixer, int ssrc, boolean playback);

  private static native long nativeGetProgressMs(long mixer, int ssrc);

  private static native void nativeSeek(long mixer, int ssrc, long positionMs);

  private static native void nativeUpdateFrameSamples(long mixer, int samples);

  private static native long nativeGetLengthMs(long mixer, int ssrc);

  private static native boolean nativeCreateMetronome(long mixer, int ssrc, boolean playback,
      int note, int bpm, int beats, byte[] beatDuration, int[] progress, byte[][] rhythm);

  private static native int nativeMix(long mixer, byte[] output);

  private static native long nativeGetSource(long mixer, int ssrc);

  private static native void nativeDestroy(long mixer);

  private static native int nativeAddRecordedDataAndMix(
      long mixer, byte[] recorded, int length, byte[] recordedAfterMix);

  private static native long nativeMixerMusicFinished();

  private static native long nativeMixerMusicError();

  public static native void nativeNotifyOnlineMusicSourceCompleted(long source);

  public static native void nativeSetOnlineMusicSourceDuration(long source, long durationMs);

  /**
   * The flag is set before the native call, so FFmpeg setup is not attempted again even if that
   * call throws.
   */
  public static synchronized void globalInitialize() {
    if (!sInitialized) {
      sInitialized = true;
      AudioMixer.globalInitializeFFmpeg();
    }
  }

  public AudioMixer(MixerConfig config, MixerMusicCallback callback) {
    // The callback wrapper must exist first because its handle is passed into the mixer, along
    // with the two native handles for the music-finished and music-error events.
    mNativeCallback = nativeCreateCallbackWrapper(callback);
    mNativeMixer = nativeCreateMixer(config, nativeMixerMusicFinished(),
        nativeMixerMusicError(), mNativeCallback);
    // One 7680-byte output buffer is allocated once and reused by mix and addRecordedDataAndMix;
    // the native calls write into it and return the byte count used.
    byte[] buffer = new byte[7680];
    mBuffer = new AudioBuffer(buffer, 0);
  }

  /**
   * 更新混音器中音源的音量，包含录制、音乐、音效等。左右声道可以分别设置
   */
  @Override
  public synchronized void updateVolume(int ssrc, float playbackVolumeLeft,
      float playbackVolumeRight, float streamingVolumeLeft, float streamingVolumeRight) {
    if (mDestroyed) {
      Logging.e(TAG, "updateVolume after destroyed");
      return;
    }
    nativeUpdateVolume(mNativeMixer, ssrc, playbackVolumeLeft, playbackVolumeRight,
        streamingVolumeLeft, streamingVolumeRight);
  }

  /**
   * 启用 / 禁用音源
   */
  @Override
  public synchronized void toggleEnable(int ssrc, boolean enabled) {
    if (mDestroyed) {
      Logging.e(TAG, "toggleEnable after destroyed");
      return;
    }
    nativeToggleEnable(mNativeMixer, ssrc, enabled);
  }

  /**
   * 启用/禁用 直播播出
   */
  @Override
  public synchronized void toggleStreaming(int ssrc, boolean streaming) {
    if (mDestroyed) {
      Logging.e(TAG, "toggleStreaming after destroyed");
      return;
    }
    nativeToggleStreaming(mNativeMixer, ssrc, streaming);
  }

  /**
   * 启用/禁用 回放时播出
   */
  @Override
  public synchronized void togglePlayback(int ssrc, boolean playback) {
    if (mDestroyed) {
      Logging.e(TAG, "togglePlayback after destroyed");
      return;
    }
    nativeTogglePlayback(mNativeMixer, ssrc, playback);
  }

  /**
   * 获取音源当前进度，单位 ms
   */
  @Override
  public synchronized long getProgressMs(int ssrc) {
    if (mDestroyed) {
      // Returns -3 once destroyed, unlike getLengthMs, which returns 0.
      return -3;
    }
    return nativeGetProgressMs(mNativeMixer, ssrc);
  }

  /**
   * seek 到 positionMs
   */
  @Override
  public synchronized void seek(int ssrc, long positionMs) {
    if (mDestroyed) {
      Logging.e(TAG, "seek after destroyed");
      return;
    }
    nativeSeek(mNativeMixer, ssrc, positionMs);
  }

  /**
   * 更新每帧采样数
   */
  @Override
  public synchronized void setFrameSamples(int frameSamples) {
    if (mDestroyed) {
      Logging.e(TAG, "updateFrameDuration after destroyed");
      return;
    }
    nativeUpdateFrameSamples(mNativeMixer, frameSamples);
  }

  /**
   * 获取音源时长，单位 ms
   */
  public synchronized long getLengthMs(int ssrc) {
    if (mDestroyed) {
      return 0;
    }
    return nativeGetLengthMs(mNativeMixer, ssrc);
  }

  /**
   * 创建节拍器
   */
  public synchronized void createMetronome(MixerSourceMetronome source) {
    if (mDestroyed) {
      Logging.e(TAG, "createMetronome after destroyed");
      return;
    }
    // Getters map to native arguments by position: getRate is passed as bpm, getBeatNum as beats,
    // getBeats as beatDuration, getElementSize as progress and getElementRhythm as rhythm. The
    // native boolean result is ignored.
    nativeCreateMetronome(mNativeMixer, source.getSsrc(), source.getPlayback(), source.getNote(),
        source.getRate(), source.getBeatNum(), source.getBeats(), source.getElementSize(),
        source.getElementRhythm());
  }

  /**
   * 混音
   */
  public synchronized AudioBuffer mix() {
    if (mDestroyed) {
      // After destroy, the shared buffer comes back with size 0, so callers see an empty result
      // rather than an exception.
      return mBuffer.setSize(0);
    }
    // The returned AudioBuffer is the same object on every call, and the next mix or
    // addRecordedDataAndMix overwrites its bytes, so callers must consume it first.
    int size = nativeMix(mNativeMixer, mBuffer.getBuffer());
    return mBuffer.setSize(size);
  }

  /**
   * 录制的数据作为输入源一起加入到混音
   *
   * @param recordedData 录制的数据
   * @param timeDiff 偏移时间
   */
  public synchronized AudioBuffer addRecordedDataAndMix(byte[] recordedData, int timeDiff) {
    if (mDestroyed) {
      return mBuffer.setSize(0);
    }
    // recordedData is mixed together with the other sources, and the result lands in the same
    // shared buffer that mix uses.
    int size = nativeAddRecordedDataAndMix(mNativeMixer, recordedData, timeDiff, mBuffer.getBuffer());
    return mBuffer.setSize(size);
  }

  /**
   * 获取 AudioMixer 底层的 native 对象
   */
  public synchronized long getNativeMixer() {
    // Returning 0 after destroy tells callers that the mixer handle is no longer valid.
    if (mDestroyed) {
      return 0;
    }
    return mNativeMixer;
  }

  /**
   * 获取音源底层的 native 对象
   */
  public synchronized long getNativeSource(int ssrc) {
    if (mDestroyed) {
      return 0;
    }
    return nativeGetSource(mNativeMixer, ssrc);
  }

  /**
   * 应用混音器设定
   */
  public void applyMixerSettings(List<MixerSource> sources) {
    // The lock is held across the whole loop so that destroy cannot run part way through. The
    // inner toggle and volume calls re-enter this same monitor, which Java allows.
    synchronized (this) {
      if (mDestroyed) {
        Logging.e(TAG, "applyMixerSettings after destroyed");
        return;
      }
      Logging.d(TAG, "applyMixerSettings " + sources);

      int size = sources.size();
      for (int i = 0; i < size; i++) {
        MixerSource source = sources.get(i);
        // For each source, the enabled, streaming and playback flags and then the four volumes are
        // sent in this order, each as a separate native call.
        toggleEnable(source.getSsrc(), source.getEnabled());
        toggleStreaming(source.getSsrc(), source.getStreaming());
        togglePlayback(source.getSsrc(), source.getPlayback());
        updateVolume(source.getSsrc(), source.getPlaybackVolumeLeft(),
            source.getPlaybackVolumeRight(), source.getStreamingVolumeLeft(),
            source.getStreamingVolumeRight());
      }
    }
  }

  public synchronized void destroy() {
    Logging.d(TAG, "destroy");
    // A repeated destroy returns here, so the native mixer and the callback wrapper are freed only
    // once.
    if (mDestroyed) {
      return;
    }
    mDestroyed = true;
    // Freed in reverse order of creation: the mixer, which was given the wrapper handle, is freed
    // before the wrapper.
    nativeDestroy(mNativeMixer);
    nativeDestroyCallbackWrapper(mNativeCallback);
  }

  /**
   * Returns the first list element that is an instance of type, cast unchecked to T, or null when
   * the list is empty or nothing matches.
   */
  private <T> T getSource(List<MixerSource> sources, Class<T> type) {
    int size = sources.size();
    for (int i = 0; i < size; i++) {
      if (type.isInstance(sources.get(i))) {
        return (T) sources.get(i);
      }
    }
    return null;
  }
}
