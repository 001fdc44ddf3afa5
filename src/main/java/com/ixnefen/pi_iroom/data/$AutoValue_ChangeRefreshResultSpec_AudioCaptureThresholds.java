/*
 * Holds the six int values of an AudioCaptureThresholds, set once in the constructor and returned
 * as-is by the accessors. equals, hashCode and toString each cover all six values in declaration
 * order. No null handling is needed because every field is a primitive int.
 */
package com.ixnefen.pi_iroom.data;

abstract class $AutoValue_ChangeRefreshResultSpec_AudioCaptureThresholds extends ChangeRefreshResultSpec.AudioCaptureThresholds {

  private final int cint;
  private final int died;
  private final int lcif;
  private final int clci;
  private final int chty;
  private final int mtry;

  $AutoValue_ChangeRefreshResultSpec_AudioCaptureThresholds(
      int cint,
      int died,
      int lcif,
      int clci,
      int chty,
      int mtry) {
    this.cint = cint;
    this.died = died;
    this.lcif = lcif;
    this.clci = clci;
    this.chty = chty;
    this.mtry = mtry;
  }

  @Override
  public int cint() {
    return cint;
  }

  @Override
  public int died() {
    return died;
  }

  @Override
  public int lcif() {
    return lcif;
  }

  @Override
  public int clci() {
    return clci;
  }

  @Override
  public int chty() {
    return chty;
  }

  @Override
  public int mtry() {
    return mtry;
  }

  @Override
  public String toString() {
    return "AudioCaptureThresholds{"
        + "cint=" + cint + ", "
        + "died=" + died + ", "
        + "lcif=" + lcif + ", "
        + "clci=" + clci + ", "
        + "chty=" + chty + ", "
        + "mtry=" + mtry
        + "}";
  }

  /**
   * Matches any AudioCaptureThresholds through its accessors, so an instance of a different
   * implementation with the same six ints is equal to this one.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ChangeRefreshResultSpec.AudioCaptureThresholds) {
      ChangeRefreshResultSpec.AudioCaptureThresholds that = (ChangeRefreshResultSpec.AudioCaptureThresholds) o;
      return (this.cint == that.cint())
           && (this.died == that.died())
           && (this.lcif == that.lcif())
           && (this.clci == that.clci())
           && (this.chty == that.chty())
           && (this.mtry == that.mtry());
    }
    return false;
  }

  /**
   * Uses the same multiply-by-1000003-then-XOR steps as ChangeRefreshResultSpec. Because field
   * order matters, swapping the cint and died values usually changes the result.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.cint;
    h$ *= 1000003;
    h$ ^= this.died;
    h$ *= 1000003;
    h$ ^= this.lcif;
    h$ *= 1000003;
    h$ ^= this.clci;
    h$ *= 1000003;
    h$ ^= this.chty;
    h$ *= 1000003;
    h$ ^= this.mtry;
    return h$;
  }
}
