package com.ixnefen.third_party;

import java.nio.ByteBuffer;

/** Plane helpers of the video renderer. */
public final class VideoRenderer {
  private VideoRenderer() {
  }

  /** Copies a width x height plane row by row from srcStride rows into dstStride rows. */
  public static void nativeCopyPlane(ByteBuffer src, int width, int height, int srcStride,
      ByteBuffer dst, int dstStride) {
    ByteBuffer in = src.duplicate();
    ByteBuffer out = dst.duplicate();
    for (int row = 0; row < height; row++) {
      in.limit(row * srcStride + width).position(row * srcStride);
      out.position(row * dstStride);
      out.put(in);
    }
  }
}
