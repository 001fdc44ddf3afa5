package com.ixnefen.audio_mixer;

/**
 * Control of a mixer's sources by SSRC: volumes (0..1 gains, playback and streaming apart), on
 * and off switches, position and length of music.
 */
public abstract class AudioMixerApi {
  public abstract void updateVolume(int ssrc, float playbackVolumeLeft, float playbackVolumeRight,
      float streamingVolumeLeft, float streamingVolumeRight);

  public abstract void toggleEnable(int ssrc, boolean enabled);

  public abstract void toggleStreaming(int ssrc, boolean streaming);

  public abstract void togglePlayback(int ssrc, boolean playback);

  public abstract long getProgressMs(int ssrc);

  public abstract void seek(int ssrc, long positionMs);

  public abstract void setFrameSamples(int frameSamples);
}
