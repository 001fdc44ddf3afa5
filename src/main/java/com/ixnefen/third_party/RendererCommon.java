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
