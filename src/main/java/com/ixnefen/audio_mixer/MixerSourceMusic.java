package com.ixnefen.audio_mixer;

/**
 * A music file mixed in, heard and streamed at volume (0..100).
 */
public class MixerSourceMusic extends MixerSource {
  public MixerSourceMusic(int ssrc, int volume, boolean enabled, String path) {
    super(1, ssrc, volume / 100f, volume / 100f, volume / 100f, volume / 100f, enabled, true,
        true, false, path, 0, 0);
  }
}
