package com.ixnefen.audio_mixer;

/**
 * PCM bytes and how many of them hold data.
 */
public class AudioBuffer {
  private final byte[] buffer;
  private int size;

  public AudioBuffer(byte[] buffer, int size) {
    this.buffer = buffer;
    this.size = size;
  }

  public byte[] getBuffer() {
    return buffer;
  }

  public int getSize() {
    return size;
  }

  public AudioBuffer setSize(int size) {
    this.size = size;
    return this;
  }
}
