/*
 * Holds a single float ratio as an immutable value. Its equality and hash both come from the
 * float's bit pattern, so instances with identical bits are interchangeable as map or set keys.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_CameraZoom extends CameraZoom {

  private final float ratio;

  $AutoValue_CameraZoom(
      float ratio) {
    this.ratio = ratio;
  }

  @SerializedName("a")
  @Override
  public float ratio() {
    return ratio;
  }

  @Override
  public String toString() {
    return "CameraZoom{"
        + "ratio=" + ratio
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CameraZoom) {
      CameraZoom that = (CameraZoom) o;
      // Comparing bits rather than using == makes NaN equal to NaN and makes 0.0f differ from
      // -0.0f.
      return (Float.floatToIntBits(this.ratio) == Float.floatToIntBits(that.ratio()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= Float.floatToIntBits(ratio);
    return h$;
  }

}
