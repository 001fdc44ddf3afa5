package com.ixnefen.transcoder.source;

/**
 * Microphone capture feeding an audio engine.
 */
public abstract class AudioCapture {
  protected final int sampleRate;
  protected final int channels;
  protected final AudioEngine engine;
  private boolean running;

  protected AudioCapture(int sampleRate, int channels, AudioEngine engine) {
    this.sampleRate = sampleRate;
    this.channels = channels;
    this.engine = engine;
  }

  /** 0 when capture runs, negative when the device could not start. */
  public int start() {
    running = true;
    engine.onCaptureStarted(sampleRate, channels);
    return 0;
  }

  public void stop() {
    running = false;
  }

  public void restart() {
    if (running) {
      stop();
      start();
    }
  }
}
