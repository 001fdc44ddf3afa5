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

    a getType();
  }

  /** Pixels in three planes: Y, then U and V at half size. */
  public interface I420Buffer extends Buffer {
    java.nio.ByteBuffer getDataY();

    java.nio.ByteBuffer getDataU();

    java.nio.ByteBuffer getDataV();

    int getStrideY();

    int getStrideU();

    int getStrideV();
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

  public int getRotatedWidth() {
    return rotation % 180 == 0 ? buffer.getWidth() : buffer.getHeight();
  }

  public int getRotatedHeight() {
    return rotation % 180 == 0 ? buffer.getHeight() : buffer.getWidth();
  }

  public long getTimestampNs() {
    return timestampNs;
  }

  public int getRotation() {
    return rotation;
  }

  /** Frames here carry no camera face: 0, the back camera. */
  public int getCameraFace() {
    return 0;
  }

  /** Buffers here are plain Java memory with no pool to go back to, so holding needs no count. */
  public void retain() {
  }

  public void release() {
  }
}
