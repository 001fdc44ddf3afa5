package com.ixnefen.third_party;

/**
 * A camera frame in a GL texture; the preprocessor may swap in its own texture.
 */
public class v implements VideoFrame.TextureBuffer {
  private final int width;
  private final int height;
  private int textureId;
  private VideoFrame.TextureBuffer.a type;

  public v(int width, int height, int textureId, VideoFrame.TextureBuffer.a type) {
    this.width = width;
    this.height = height;
    this.textureId = textureId;
    this.type = type;
  }

  /** Points the buffer at another texture of the given kind. */
  public void a(int textureId, VideoFrame.TextureBuffer.a type) {
    this.textureId = textureId;
    this.type = type;
  }

  @Override
  public int getTextureId() {
    return textureId;
  }

  @Override
  public VideoFrame.TextureBuffer.a getType() {
    return type;
  }

  @Override
  public int getWidth() {
    return width;
  }

  @Override
  public int getHeight() {
    return height;
  }
}
