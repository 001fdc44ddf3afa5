package com.ixnefen.transcoder.source;

/**
 * Stand-in for native capture (1 ALSA, 2 OpenSL, 3 UAC; no microphone here): it runs without
 * samples.
 */
public class NativeAudioCapture extends AudioCapture {
  public NativeAudioCapture(int type, int sampleRate, int channels, int option,
      AudioEngine engine) {
    super(sampleRate, channels, engine);
  }
}
