package com.ixnefen.transcoder.render;

import android.opengl.Matrix;

/**
 * Where a frame lands in the encoder picture: rotation in degrees, a flip (scale type 2003 flips
 * vertically, others draw as is), and scaling of the source size into the target size (1001 fits
 * the whole frame, others fill the target and crop). The result is a vertex matrix.
 */
public class RenderLayout {
  public static class Size {
    final int width;
    final int height;

    public Size(int width, int height) {
      this.width = width;
      this.height = height;
    }
  }

  private int rotation;
  private int scaleType = 2001;
  private float scaleX = 1;
  private float scaleY = 1;
  private int realHeight;

  public void setRotation(int rotation) {
    this.rotation = rotation;
  }

  public void setScaleType(int scaleType) {
    this.scaleType = scaleType;
  }

  /** The source size is taken as already rotated. */
  public void setSizes(Size source, Size target, int scalingMode) {
    scaleX = 1;
    scaleY = 1;
    if (source.width <= 0 || source.height <= 0 || target.width <= 0 || target.height <= 0) {
      return;
    }
    float ratio = (source.width / (float) source.height) / (target.width / (float) target.height);
    if (scalingMode == 1001) {
      if (ratio > 1) {
        scaleY = 1 / ratio;
      } else {
        scaleX = ratio;
      }
    } else if (ratio > 1) {
      scaleX = ratio;
    } else {
      scaleY = 1 / ratio;
    }
  }

  /** Rows of the target that hold picture (0: all); the encoder may pad the rest. */
  public void setRealHeight(int realHeight) {
    this.realHeight = realHeight;
  }

  public int getRealHeight() {
    return realHeight;
  }

  public float[] getMatrix() {
    float[] matrix = new float[16];
    Matrix.setIdentityM(matrix, 0);
    Matrix.scaleM(matrix, 0, scaleX, scaleType == 2003 ? -scaleY : scaleY, 1);
    Matrix.rotateM(matrix, 0, rotation % 360, 0, 0, 1);
    return matrix;
  }
}
