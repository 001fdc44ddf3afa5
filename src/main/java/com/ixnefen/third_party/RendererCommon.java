package com.ixnefen.third_party;

/**
 * Rendering helpers shared by the video views.
 */
public final class RendererCommon {
  private RendererCommon() {
  }

  /** How a frame fills its view. */
  public enum ScalingType {
    SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED
  }

  /** Renderer events: first frame, frame size changes. */
  public interface RendererEvents {
    void onFirstFrameRendered();

    void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
  }

  /** Draws a texture frame into the viewport of the current GL surface. */
  public interface GlDrawer {
    void drawOes(int oesTextureId, float[] texMatrix, int frameWidth, int frameHeight,
        int viewportX, int viewportY, int viewportWidth, int viewportHeight);

    void drawRgb(int textureId, float[] texMatrix, int frameWidth, int frameHeight,
        int viewportX, int viewportY, int viewportWidth, int viewportHeight);

    void drawYuv(int[] yuvTextures, float[] texMatrix, int frameWidth, int frameHeight,
        int viewportX, int viewportY, int viewportWidth, int viewportHeight);
  }

  /** Makes the drawers frames are drawn with. */
  public interface DrawerFactory {
  }

  /**
   * Measures a view for its frame; without GL frames the view keeps its layout size, so the
   * scaling asked has nothing to change.
   */
  public static class VideoLayoutMeasure {
    public void setScalingType(ScalingType scalingType) {
    }

    public void setScalingType(ScalingType matchOrientation, ScalingType mismatchOrientation) {
    }
  }
}
