/*
 * Draws VideoFrames with a GlDrawer, optionally under an android Matrix and into a given viewport.
 * Each drawFrame call first runs updateFrameSize, which stores the rotated frame's size after the
 * matrix in the frameWidth and frameHeight fields. A texture buffer then goes straight to drawOes
 * or drawRgb. Otherwise a planar YUV buffer is uploaded into three luminance textures by the
 * private TextureUploader, and drawYuv is called. The matrix reaches the drawer in GL form through
 * toGlMatrix, and release frees the uploader's textures.
 */
package com.ixnefen.third_party;

import android.graphics.Matrix;
import android.graphics.Point;
import android.opengl.GLES20;

import java.nio.ByteBuffer;

public class FrameDrawer {
  // Origin, unit x and unit y points used to measure the transformed frame size.
  static final float[] TEXTURE_COORDS =
      new float[] {
        0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f
          };
  /**
   * The buffer type picks the drawer call, so OES and RGB textures each reach their own draw
   * method; any other type throws RuntimeException.
   */
  static void drawTextureBuffer(RendererCommon.GlDrawer drawer, VideoFrame.TextureBuffer buffer,
                                Matrix renderMatrix, int frameWidth, int frameHeight, int viewportX, int viewportY,
                                int viewportWidth, int viewportHeight) {
    switch (buffer.getType()) {
      case OES:
        drawer.drawOes(
            buffer.getTextureId(), toGlMatrix(renderMatrix), frameWidth,
            frameHeight, viewportX, viewportY, viewportWidth, viewportHeight);
        break;

      case RGB:
        drawer.drawRgb(
            buffer.getTextureId(), toGlMatrix(renderMatrix),
            frameWidth, frameHeight, viewportX, viewportY, viewportWidth, viewportHeight);
        break;

      default:
        throw new RuntimeException("Unknown texture type.");
    }
  }

  /**
   * The 3x3 android.graphics.Matrix as a column-major 4x4 GL matrix, leaving z alone. Null stays
   * null, which the drawers take as identity.
   */
  private static float[] toGlMatrix(Matrix matrix) {
    if (matrix == null) {
      return null;
    }
    float[] v = new float[9];
    matrix.getValues(v);
    // getValues gives row-major order (scale x, skew x, trans x, skew y, scale y, trans y, persp 0
    // to 2). Each group of four here is one GL column, so the translation v[2], v[5] lands at
    // indices 12 and 13.
    return new float[] {v[0], v[3], 0, v[6], v[1], v[4], 0, v[7], 0, 0, 1, 0, v[2], v[5], 0, v[8]};
  }

  /**
   * Euclidean length rounded to the nearest int; for example, (0,0) to (3,4) gives 5.
   */
  private static int distance(float x0, float y0, float x1, float y1) {
    return (int) Math.round(Math.hypot(x1 - x0, y1 - y0));
  }
  /**
   * Written by updateFrameSize and read by drawFrame right after it in the same call.
   */
  private int frameWidth, frameHeight;

  /**
   * Scratch array reused on every updateFrameSize call, so no array is allocated per frame.
   */
  private final float[] transformedCoords = new float[TEXTURE_COORDS.length];


  /**
   * Measures the transformed frame edges. With a 90 degree rotation, unit x (1,0) maps to (0,1)
   * and unit y (0,1) maps to (-1,0). For a 640x480 frame these scale to (0,480) and (-640,0),
   * giving width 480 and height 640. A null matrix keeps the size unchanged.
   */
  private void updateFrameSize(int frameWidth, int frameHeight, Matrix renderMatrix) {
    if (renderMatrix == null) {
      this.frameWidth = frameWidth;
      this.frameHeight = frameHeight;
      return;
    }

    // Points are mapped in unit texture space and scaled afterwards. Only distances from the
    // mapped origin are used, so any translation in the matrix drops out.
    renderMatrix.mapPoints(transformedCoords, TEXTURE_COORDS);

    for (int i=0;i<3;i++){
      transformedCoords[i*2 + 0] *= (float) frameWidth;
      transformedCoords[i*2 + 1] *= (float) frameHeight;
    }
    frameWidth = distance(transformedCoords[0],transformedCoords[1], transformedCoords[2],transformedCoords[3]);
    frameHeight = distance(transformedCoords[0],transformedCoords[1], transformedCoords[4],transformedCoords[5]);

    this.frameWidth = frameWidth;
    this.frameHeight = frameHeight;
  }

  /**
   * Keeps three GL texture ids and a reusable copy buffer across frames. Its GL calls need a
   * current GL context on the calling thread.
   */
  private static class TextureUploader {

    private ByteBuffer copyBuffer;
    private final int[] planeWidths = new int[3];
    private final int[] planeHeights = new int[3];
    private int[] textureIds;
    public int[] uploadPlanes(int width, int height, int[] strides, ByteBuffer[] planes){
      planeWidths[0] = width;
      // Chroma planes are half size by integer division; for example, a 641x481 frame gives
      // 320x240 U and V planes.
      planeWidths[1] = planeWidths[2] = width/2;
      planeHeights[0] = height;
      planeHeights[1] = planeHeights[2] = height/2;
      int maxPlaneSize = 0;
      for(int i=0;i<3;i++){
        // A copy buffer is needed only for planes whose rows are padded. It is sized to the
        // largest such plane without padding.
        if (strides[i] > planeWidths[i])
          maxPlaneSize = Math.max(maxPlaneSize, planeWidths[i]*planeHeights[i]);
      }
      if (maxPlaneSize > 0) {
        // An existing buffer is reused when it is large enough, and replaced by a larger direct
        // buffer otherwise.
        if (copyBuffer == null || copyBuffer.capacity() < maxPlaneSize) {
          copyBuffer = ByteBuffer.allocateDirect(maxPlaneSize);
        }
      }
      // Textures are generated on the first upload, or after release, and reused for later frames.
      if (textureIds == null){
        textureIds = new int[3];
        for(int i=0;i<3;i++){
          textureIds[i] = GlUtil.generateTexture(GLES20.GL_TEXTURE_2D);
        }
      }

      for(int plane=0;plane<3;plane++){
        // Plane i goes to texture unit i, so Y, U and V sit on units 0, 1 and 2 when drawYuv runs.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + plane);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[plane]);
        final ByteBuffer buffer;
        // GLES 2.0 glTexImage2D has no row-stride parameter. A plane without padding is uploaded
        // as is, while a padded one is first packed into copyBuffer with rows of exactly
        // planeWidths[plane] bytes.
        if (strides[plane]==planeWidths[plane]){
          buffer = planes[plane];
        }else {
          VideoRenderer.nativeCopyPlane(planes[plane], planeWidths[plane], planeHeights[plane], strides[plane], copyBuffer, planeWidths[plane]);
          buffer = copyBuffer;
        }
        GLES20.glTexImage2D(
            GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, planeWidths[plane],
            planeHeights[plane], 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, buffer);
      }
      return textureIds;
    }

    public int[] uploadBuffer(VideoFrame.I420Buffer buffer) {
      int width = buffer.getWidth();
      int height = buffer.getHeight();
      int[] strides = {buffer.getStrideY(),buffer.getStrideU(),buffer.getStrideV()};
      ByteBuffer[] planes = {buffer.getDataY(),buffer.getDataU(),buffer.getDataV()};
      return uploadPlanes(width, height, strides, planes);
    }

    public void uploadFrame(PlanarYuvBuffer frameBuffer) {
      int width = frameBuffer.getWidth();
      int height = frameBuffer.getHeight();
      int[] strides = frameBuffer.getStrides();
      ByteBuffer[] dataPlanes = frameBuffer.getPlanes();
      uploadPlanes(width, height, strides, dataPlanes);
    }


    /**
     * Null before the first upload and after release.
     */
    public int[] getTextureIds() {
      return textureIds;
    }


    /**
     * After this, the next upload generates new textures and a new copy buffer as needed.
     */
    public void release() {
      copyBuffer = null;
      if (textureIds != null) {
        GLES20.glDeleteTextures(3, textureIds, 0);
        textureIds = null;
      }
    }
  }

  private final TextureUploader textureUploader = new TextureUploader();
  private final Point scratchPoint  = new Point();

  public void drawFrame(VideoFrame frame, RendererCommon.GlDrawer drawer) {
    // A null matrix leaves the frame size untouched and passes null to the drawer.
    drawFrame(frame, drawer, null);
  }

  public void drawFrame(VideoFrame frame, RendererCommon.GlDrawer drawer, Matrix additionalRenderMatrix) {
    // The viewport starts at the origin and spans the rotated frame size.
    drawFrame(frame, drawer, additionalRenderMatrix, 0, 0, frame.getRotatedWidth(),
        frame.getRotatedHeight());
  }

  public void drawFrame(VideoFrame frame, RendererCommon.GlDrawer drawer, Matrix additionalRenderMatrix,
                        int viewportX, int viewportY, int viewportWidth, int viewportHeight) {
    // Must run before either branch, because both pass the frameWidth and frameHeight fields it
    // sets.
    updateFrameSize(frame.getRotatedWidth(),frame.getRotatedHeight(),additionalRenderMatrix);
    if (frame.getBuffer() instanceof VideoFrame.TextureBuffer) {
      drawTextureBuffer(drawer, (VideoFrame.TextureBuffer) frame.getBuffer(), additionalRenderMatrix, frameWidth, frameHeight, viewportX, viewportY, viewportWidth, viewportHeight);
    } else {
      // A buffer that is neither a texture nor a PlanarYuvBuffer uploads nothing. drawYuv then
      // gets the ids from the last upload, or null if there was none.
      if (frame.getBuffer() instanceof PlanarYuvBuffer) {
        textureUploader.uploadFrame((PlanarYuvBuffer) frame.getBuffer());
      }
      drawer.drawYuv(textureUploader.getTextureIds(), toGlMatrix(additionalRenderMatrix), frameWidth, frameHeight,
          viewportX, viewportY, viewportWidth, viewportHeight);
    }
  }

  public void release() {
    textureUploader.release();
  }
}
