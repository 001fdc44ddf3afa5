package com.ixnefen.libyuv;

/**
 * libyuv frame conversion (native library): converts a srcWidth x srcHeight frame of srcFormat,
 * rotated and optionally mirrored, scaled into dst as dstWidth x dstHeight of dstFormat, with two
 * scratch buffers; returns the bytes written to dst, or a negative error.
 */
public final class YuvProcessor {
  private YuvProcessor() {
  }

  public static native int process(byte[] src, int srcWidth, int srcHeight, int srcFormat,
      int rotation, boolean mirror, int dstFormat, byte[] dst, int dstWidth, int dstHeight,
      byte[] scratchA, byte[] scratchB);
}
