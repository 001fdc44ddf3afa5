package com.ixnefen.libaec;

import android.content.Context;
import android.media.AudioManager;

/**
 * Stand-in for the playout track the native echo canceller renders into (not loaded here): it
 * keeps the native track handle and the playout format, and plays nothing.
 */
public class StandaloneAudioTrack {
  private final boolean aec;
  private long nativeTrack;

  public StandaloneAudioTrack(Context context, AudioManager audioManager, boolean aec) {
    this.aec = aec;
  }

  public void setNativeAudioTrack(long nativeTrack) {
    this.nativeTrack = nativeTrack;
  }

  public void initPlayout(int sampleRate, int channels) {
    Logging.d("StandaloneAudioTrack", "initPlayout " + sampleRate + "Hz x" + channels + ", aec "
        + aec + ", track " + nativeTrack);
  }

  public void startPlayout() {
  }
}
