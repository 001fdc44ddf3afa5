package com.ixnefen.third_party;

import android.opengl.GLES20;

/** GL helpers; they need a GL context current on the calling thread. */
public final class GlUtil {
  private GlUtil() {
  }

  /** A new texture of target with linear filtering and edges clamped. */
  public static int generateTexture(int target) {
    int[] textures = new int[1];
    GLES20.glGenTextures(1, textures, 0);
    GLES20.glBindTexture(target, textures[0]);
    GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
    GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
    GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
    GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    return textures[0];
  }
}
