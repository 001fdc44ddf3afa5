package com.ixnefen.transcoder.source;

/**
 * Stand-in for capture through AudioRecord (no microphone here): it runs without samples.
 */
public class AudioRecordCapture extends AudioCapture {
  public AudioRecordCapture(int sampleRate, int channels, int option, AudioEngine engine) {
    super(sampleRate, channels, engine);
  }
}
