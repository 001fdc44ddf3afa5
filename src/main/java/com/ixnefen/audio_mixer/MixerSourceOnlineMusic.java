package com.ixnefen.audio_mixer;

/**
 * Music from a URL mixed in at volume (0..100); with remix it also goes into the stream.
 */
public class MixerSourceOnlineMusic extends MixerSource {
  public MixerSourceOnlineMusic(int ssrc, int volume, boolean remix, String url) {
    super(4, ssrc, volume / 100f, volume / 100f, volume / 100f, volume / 100f, true, remix, true,
        false, url, 0, 0);
  }
}
