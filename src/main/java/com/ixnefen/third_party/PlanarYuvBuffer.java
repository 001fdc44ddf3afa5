package com.ixnefen.third_party;

import java.nio.ByteBuffer;

/**
 * An I420 frame in one byte array: Y plane (stride x height), then U and V.
 */
public class PlanarYuvBuffer implements VideoFrame.Buffer {
  private byte[] data;
  private int stride;
  private int ySize;
  private int uvSize;

  public void setData(byte[] data, int stride, int ySize, int uvSize) {
    this.data = data;
    this.stride = stride;
    this.ySize = ySize;
    this.uvSize = uvSize;
  }

  /** Y stride, then the half strides of U and V. */
  public int[] getStrides() {
    return new int[] {stride, stride / 2, stride / 2};
  }

  /** The Y, U and V planes over the array. */
  public ByteBuffer[] getPlanes() {
    return new ByteBuffer[] {ByteBuffer.wrap(data, 0, ySize).slice(),
        ByteBuffer.wrap(data, ySize, uvSize).slice(), ByteBuffer.wrap(data, ySize + uvSize, uvSize).slice()};
  }

  @Override
  public int getWidth() {
    return stride;
  }

  @Override
  public int getHeight() {
    return stride == 0 ? 0 : ySize / stride;
  }
}
