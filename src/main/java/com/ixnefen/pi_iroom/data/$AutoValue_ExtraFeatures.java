/*
 * Immutable holder of one int feature setting, cocos_play, created through a nested Builder that
 * refuses to build until the value has been set.
 */
package com.ixnefen.pi_iroom.data;

abstract class $AutoValue_ExtraFeatures extends ExtraFeatures {

  private final int cocos_play;

  $AutoValue_ExtraFeatures(
      int cocos_play) {
    this.cocos_play = cocos_play;
  }

  @Override
  public int cocos_play() {
    return cocos_play;
  }

  @Override
  public String toString() {
    return "ExtraFeatures{"
        + "cocos_play=" + cocos_play
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ExtraFeatures) {
      ExtraFeatures that = (ExtraFeatures) o;
      return (this.cocos_play == that.cocos_play());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= cocos_play;
    return h$;
  }

  static final class Builder extends ExtraFeatures.Builder {
    /**
     * Boxed so that null marks an unset value while 0 remains a valid setting; calling the setter
     * again replaces the earlier value.
     */
    private Integer cocos_play;
    Builder() {
    }
    @Override
    public ExtraFeatures.Builder cocos_play(int cocos_play) {
      this.cocos_play = cocos_play;
      return this;
    }
    @Override
    public ExtraFeatures build() {
      String missing = "";
      if (cocos_play == null) {
        missing += " cocos_play";
      }
      // If cocos_play was never set, the exception message reads Missing required properties:
      // cocos_play.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ExtraFeatures(
          this.cocos_play);
    }
  }

}
