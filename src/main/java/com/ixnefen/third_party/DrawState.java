/*
 * Draws one video frame per call into the current GL viewport, from an external OES texture, an
 * RGB texture or three Y, U and V plane textures. Each kind has its own shader program, built on
 * its first draw and cached until release. All kinds share one vertex shader and a full-viewport
 * quad. setLayout supplies the position matrix and the real picture height used by later draws.
 * Every method issues GL calls, so each must run on the thread holding the GL context.
 */
package com.ixnefen.third_party;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.ixnefen.transcoder.render.RenderLayout;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A GlDrawer that draws frames through a RenderLayout (rotation, flip, scaling, real height).
 * Programs are built on first use on the current GL thread and freed by release().
 */
public class DrawState implements RendererCommon.GlDrawer {
  /**
   * Positions pass through uMvp, the layout matrix, and texture coordinates pass through uTex, the
   * frame's own texture matrix.
   */
  private static final String VERTEX = "uniform mat4 uMvp;\nuniform mat4 uTex;\n"
      + "attribute vec4 aPos;\nattribute vec4 aTc;\nvarying vec2 vTc;\n"
      + "void main() {\n  gl_Position = uMvp * aPos;\n  vTc = (uTex * aTc).xy;\n}\n";
  private static final String OES = "#extension GL_OES_EGL_image_external : require\n"
      + "precision mediump float;\nvarying vec2 vTc;\nuniform samplerExternalOES s0;\n"
      + "void main() {\n  gl_FragColor = texture2D(s0, vTc);\n}\n";
  private static final String RGB = "precision mediump float;\nvarying vec2 vTc;\nuniform sampler2D s0;\n"
      + "void main() {\n  gl_FragColor = texture2D(s0, vTc);\n}\n";
  /**
   * Reads luma from s0 and chroma from s1 and s2, centers chroma by subtracting 0.5, then mixes
   * the three into RGB with fixed weights and full alpha.
   */
  private static final String YUV = "precision mediump float;\nvarying vec2 vTc;\n"
      + "uniform sampler2D s0;\nuniform sampler2D s1;\nuniform sampler2D s2;\n"
      + "void main() {\n  float y = texture2D(s0, vTc).r;\n  float u = texture2D(s1, vTc).r - 0.5;\n"
      + "  float v = texture2D(s2, vTc).r - 0.5;\n"
      + "  gl_FragColor = vec4(y + 1.403 * v, y - 0.344 * u - 0.714 * v, y + 1.77 * u, 1.0);\n}\n";
  /**
   * Clip-space corners in triangle-strip order (bottom left, bottom right, top left, top right),
   * so the two triangles cover the whole viewport.
   */
  private static final FloatBuffer POSITIONS = floats(new float[]{-1, -1, 1, -1, -1, 1, 1, 1});
  /**
   * Texture corners in the same order as POSITIONS, so the full 0 to 1 texture maps onto the quad
   * before uTex applies.
   */
  private static final FloatBuffer TEX_COORDS = floats(new float[]{0, 0, 1, 0, 0, 1, 1, 1});

  /**
   * Indexed by draw kind (0 OES, 1 RGB, 2 YUV); a 0 entry means that program is not built yet.
   */
  private final int[] programs = new int[3];
  /**
   * Identity until setLayout is called, so a draw before any layout fills the viewport unchanged.
   */
  private float[] layoutMatrix = identity();
  /**
   * A value of 0, or one not smaller than the viewport height, means the full viewport is used.
   */
  private int realHeight;

  public void setLayout(RenderLayout layout) {
    layoutMatrix = layout.getMatrix();
    realHeight = layout.getRealHeight();
  }

  @Override
  public void drawOes(int oesTextureId, float[] texMatrix, int frameWidth, int frameHeight,
      int viewportX, int viewportY, int viewportWidth, int viewportHeight) {
    draw(0, OES, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, new int[]{oesTextureId}, texMatrix, viewportX, viewportY, viewportWidth, viewportHeight);
  }

  @Override
  public void drawRgb(int textureId, float[] texMatrix, int frameWidth, int frameHeight,
      int viewportX, int viewportY, int viewportWidth, int viewportHeight) {
    draw(1, RGB, GLES20.GL_TEXTURE_2D, new int[]{textureId}, texMatrix, viewportX, viewportY, viewportWidth, viewportHeight);
  }

  @Override
  public void drawYuv(int[] yuvTextures, float[] texMatrix, int frameWidth, int frameHeight,
      int viewportX, int viewportY, int viewportWidth, int viewportHeight) {
    // With no plane textures, nothing is drawn, not even the black clear.
    if (yuvTextures == null) {
      return;
    }
    draw(2, YUV, GLES20.GL_TEXTURE_2D, yuvTextures, texMatrix, viewportX, viewportY, viewportWidth, viewportHeight);
  }

  private void draw(int kind, String fragment, int target, int[] textures, float[] texMatrix,
      int x, int y, int width, int height) {
    if (programs[kind] == 0) {
      programs[kind] = buildProgram(fragment);
    }
    int program = programs[kind];
    GLES20.glUseProgram(program);
    for (int i = 0; i < textures.length; i++) {
      GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
      GLES20.glBindTexture(target, textures[i]);
      // Texture unit i feeds sampler s i, so yuvTextures must be given in Y, U, V order.
      GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "s" + i), i);
    }
    GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMvp"), 1, false, layoutMatrix, 0);
    GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTex"), 1, false,
        texMatrix == null ? identity() : texMatrix, 0);
    int pos = GLES20.glGetAttribLocation(program, "aPos");
    int tc = GLES20.glGetAttribLocation(program, "aTc");
    GLES20.glEnableVertexAttribArray(pos);
    GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 0, POSITIONS);
    GLES20.glEnableVertexAttribArray(tc);
    GLES20.glVertexAttribPointer(tc, 2, GLES20.GL_FLOAT, false, 0, TEX_COORDS);
    // Picture rows sit at the top; padded rows below the real height stay black.
    GLES20.glClearColor(0, 0, 0, 1);
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    // GL viewports count y from the bottom, so raising the origin by height minus realHeight keeps
    // the picture at the top. Example: y 0, height 720 and realHeight 540 give a viewport at y 180
    // that is 540 high, and the lowest 180 rows keep the black clear.
    if (realHeight > 0 && realHeight < height) {
      GLES20.glViewport(x, y + height - realHeight, width, realHeight);
    } else {
      GLES20.glViewport(x, y, width, height);
    }
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    GLES20.glDisableVertexAttribArray(pos);
    GLES20.glDisableVertexAttribArray(tc);
    // Unbinds every unit used here, so later GL users start without these textures bound.
    for (int i = 0; i < textures.length; i++) {
      GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
      GLES20.glBindTexture(target, 0);
    }
  }

  /**
   * Must run with the same GL context current; resetting each slot to 0 makes the next draw
   * rebuild its program.
   */
  public void release() {
    for (int i = 0; i < programs.length; i++) {
      if (programs[i] != 0) {
        GLES20.glDeleteProgram(programs[i]);
        programs[i] = 0;
      }
    }
  }

  /**
   * Throws on a link failure. Deleting the shaders after linking only flags them, and GL frees
   * them when the program is deleted.
   */
  private static int buildProgram(String fragment) {
    int program = GLES20.glCreateProgram();
    int vertexShader = shader(GLES20.GL_VERTEX_SHADER, VERTEX);
    int fragmentShader = shader(GLES20.GL_FRAGMENT_SHADER, fragment);
    GLES20.glAttachShader(program, vertexShader);
    GLES20.glAttachShader(program, fragmentShader);
    GLES20.glLinkProgram(program);
    GLES20.glDeleteShader(vertexShader);
    GLES20.glDeleteShader(fragmentShader);
    int[] linked = new int[1];
    GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
    if (linked[0] != GLES20.GL_TRUE) {
      throw new RuntimeException("link program: " + GLES20.glGetProgramInfoLog(program));
    }
    return program;
  }

  private static int shader(int type, String source) {
    int shader = GLES20.glCreateShader(type);
    GLES20.glShaderSource(shader, source);
    GLES20.glCompileShader(shader);
    int[] compiled = new int[1];
    GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
    if (compiled[0] != GLES20.GL_TRUE) {
      throw new RuntimeException("compile shader: " + GLES20.glGetShaderInfoLog(shader));
    }
    return shader;
  }

  private static float[] identity() {
    float[] matrix = new float[16];
    Matrix.setIdentityM(matrix, 0);
    return matrix;
  }

  /**
   * glVertexAttribPointer reads client arrays from direct buffers in native byte order, at 4 bytes
   * per float; position 0 makes reading start at the first value.
   */
  private static FloatBuffer floats(float[] values) {
    FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    buffer.put(values).position(0);
    return buffer;
  }
}
