package com.ixnefen.audio_mixer;

import java.util.List;

/**
 * Setup of a native mixer: its sources, whether music keeps in step with the stream clock, and
 * the PCM format it mixes in.
 */
public class MixerConfig {
  public final List<MixerSource> sources;
  public final boolean musicSyncFix;
  public final int sampleRate;
  public final int channelCount;

  public MixerConfig(List<MixerSource> sources, boolean musicSyncFix, int sampleRate,
      int channelCount) {
    this.sources = sources;
    this.musicSyncFix = musicSyncFix;
    this.sampleRate = sampleRate;
    this.channelCount = channelCount;
  }
}
