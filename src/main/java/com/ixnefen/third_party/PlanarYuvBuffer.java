package com.ixnefen.third_party;

/**
 * An I420 frame in one byte array: Y plane (stride x height), then U and V.
 */
public class PlanarYuvBuffer implements VideoFrame.Buffer {
  private byte[] data;
  private int stride;
  private int ySize;

  public void setData(byte[] data, int stride, int ySize, int uvSize) {
    this.data = data;
    this.stride = stride;
    this.ySize = ySize;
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
