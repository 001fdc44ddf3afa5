package com.ixnefen.audio_mixer;

/**
 * Told by the native mixer when a music source ends or fails.
 */
public interface MixerMusicCallback {
  void onMixerMusicFinished(int ssrc);

  void onMixerMusicError(int what, int extra);
}
