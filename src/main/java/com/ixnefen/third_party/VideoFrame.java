package com.ixnefen.third_party;

/**
 * A video frame: its pixel buffer, rotation (degrees) and capture time.
 */
public class VideoFrame {
  /** Pixels of a frame. */
  public interface Buffer {
    int getWidth();

    int getHeight();
  }

  /** Pixels held in a GL texture. */
  public interface TextureBuffer extends Buffer {
    /** Texture kind: external OES (camera) or plain RGB. */
    enum a {
      OES, RGB
    }

    int getTextureId();
  }

  private Buffer buffer;
  private int rotation;
  private long timestampNs;

  public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
    this.buffer = buffer;
    this.rotation = rotation;
    this.timestampNs = timestampNs;
  }

  /** Reuses this frame for another buffer; mirror is not kept. */
  public void reset(Buffer buffer, int rotation, int mirror, long timestampNs) {
    this.buffer = buffer;
    this.rotation = rotation;
    this.timestampNs = timestampNs;
  }

  public Buffer getBuffer() {
    return buffer;
  }

  public long getTimestampNs() {
    return timestampNs;
  }
}
