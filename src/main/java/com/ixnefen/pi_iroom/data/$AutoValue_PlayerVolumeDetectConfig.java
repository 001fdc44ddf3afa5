/*
 * Holds three immutable volume-detection settings: an on/off flag, a short threshold and a float
 * interval. It provides value equality, hashing and toString over all three.
 */
package com.ixnefen.pi_iroom.data;

abstract class $AutoValue_PlayerVolumeDetectConfig extends PlayerVolumeDetectConfig {

  private final boolean open;
  private final short threshold;
  private final float detect_interval;

  $AutoValue_PlayerVolumeDetectConfig(
      boolean open,
      short threshold,
      float detect_interval) {
    this.open = open;
    this.threshold = threshold;
    this.detect_interval = detect_interval;
  }

  @Override
  public boolean open() {
    return open;
  }

  @Override
  public short threshold() {
    return threshold;
  }

  @Override
  public float detect_interval() {
    return detect_interval;
  }

  @Override
  public String toString() {
    return "PlayerVolumeDetectConfig{"
        + "open=" + open + ", "
        + "threshold=" + threshold + ", "
        + "detect_interval=" + detect_interval
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PlayerVolumeDetectConfig) {
      PlayerVolumeDetectConfig that = (PlayerVolumeDetectConfig) o;
      // The float is compared by its bit pattern rather than with ==. NaN therefore equals NaN,
      // while 0.0f and -0.0f differ, which matches how hashCode mixes it in.
      return (this.open == that.open())
           && (this.threshold == that.threshold())
           && (Float.floatToIntBits(this.detect_interval) == Float.floatToIntBits(that.detect_interval()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= open ? 1231 : 1237;
    h$ *= 1000003;
    // The short is sign-extended to int before the XOR, so a threshold of -1 mixes in 0xFFFFFFFF.
    h$ ^= threshold;
    h$ *= 1000003;
    h$ ^= Float.floatToIntBits(detect_interval);
    return h$;
  }

}
