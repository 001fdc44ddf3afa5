/*
 * Holds one peer's layout entry: an optional user plus seven int values (scale, top, left, width,
 * height, alpha, volume) read through the short accessors s, t, l, w, h, a and v. equals, hashCode
 * and toString cover all eight values, and toString labels each int by its accessor name. The
 * nested Builder collects values, and build() requires all seven ints. toBuilder() seeds a Builder
 * from an existing instance, so callers can change a few values and build a modified copy.
 */
package com.ixnefen.pi_iroom.data;

import javax.annotation.Nullable;

abstract class $AutoValue_MscPeer extends MscPeer {

  private final User user;

  private final int scale;

  private final int top;

  private final int left;

  private final int width;

  private final int height;

  private final int alpha;

  private final int volume;

  $AutoValue_MscPeer(
      @Nullable User user,
      int scale,
      int top,
      int left,
      int width,
      int height,
      int alpha,
      int volume) {
    this.user = user;
    this.scale = scale;
    this.top = top;
    this.left = left;
    this.width = width;
    this.height = height;
    this.alpha = alpha;
    this.volume = volume;
  }

  @Nullable
  @Override
  public User user() {
    return user;
  }

  @Override
  public int s() {
    return scale;
  }

  @Override
  public int t() {
    return top;
  }

  @Override
  public int l() {
    return left;
  }

  @Override
  public int w() {
    return width;
  }

  @Override
  public int h() {
    return height;
  }

  @Override
  public int a() {
    return alpha;
  }

  @Override
  public int v() {
    return volume;
  }

  @Override
  public String toString() {
    return "MscPeer{"
        + "user=" + user + ", "
        + "s=" + scale + ", "
        + "t=" + top + ", "
        + "l=" + left + ", "
        + "w=" + width + ", "
        + "h=" + height + ", "
        + "a=" + alpha + ", "
        + "v=" + volume
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MscPeer) {
      MscPeer that = (MscPeer) o;
      // Compares against any MscPeer through its accessors; the user matches when both are null or
      // User.equals agrees, and every int must match exactly.
      return (this.user == null ? that.user() == null : this.user.equals(that.user()))
          && this.scale == that.s()
          && this.top == that.t()
          && this.left == that.l()
          && this.width == that.w()
          && this.height == that.h()
          && this.alpha == that.a()
          && this.volume == that.v();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // A null user mixes in 0; after it, the seven ints are XORed in directly, each after a
    // multiply by 1000003, in the same order equals compares them.
    h ^= (user == null) ? 0 : this.user.hashCode();
    h *= 1000003;
    h ^= this.scale;
    h *= 1000003;
    h ^= this.top;
    h *= 1000003;
    h ^= this.left;
    h *= 1000003;
    h ^= this.width;
    h *= 1000003;
    h ^= this.height;
    h *= 1000003;
    h ^= this.alpha;
    h *= 1000003;
    h ^= this.volume;
    return h;
  }

  /**
   * Starts a Builder that already holds this instance's eight values; because all of them are set,
   * calling build() with no changes passes every check and yields an equal MscPeer.
   */
  @Override
  public MscPeer.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends MscPeer.Builder {
    /**
     * user may stay null; the Integer fields use null to mean "unset", which build() checks.
     */
    private User user;
    private Integer scale;
    private Integer top;
    private Integer left;
    private Integer width;
    private Integer height;
    private Integer alpha;
    private Integer volume;
    Builder() {
    }
    /**
     * Copies every accessor value into the builder, so no required check can fail for a builder
     * made this way.
     */
    private Builder(MscPeer source) {
      this.user = source.user();
      this.scale = source.s();
      this.top = source.t();
      this.left = source.l();
      this.width = source.w();
      this.height = source.h();
      this.alpha = source.a();
      this.volume = source.v();
    }
    @Override
    public MscPeer.Builder user(@Nullable User user) {
      this.user = user;
      return this;
    }
    @Override
    public MscPeer.Builder s(int scale) {
      this.scale = scale;
      return this;
    }
    @Override
    public MscPeer.Builder t(int top) {
      this.top = top;
      return this;
    }
    @Override
    public MscPeer.Builder l(int left) {
      this.left = left;
      return this;
    }
    @Override
    public MscPeer.Builder w(int width) {
      this.width = width;
      return this;
    }
    @Override
    public MscPeer.Builder h(int height) {
      this.height = height;
      return this;
    }
    @Override
    public MscPeer.Builder a(int alpha) {
      this.alpha = alpha;
      return this;
    }
    @Override
    public MscPeer.Builder v(int volume) {
      this.volume = volume;
      return this;
    }
    @Override
    public MscPeer build() {
      // Lists each unset int by its accessor letter in the order s t l w h a v: a builder given
      // only s and t fails with "Missing required properties: l w h a v".
      String missing = "";
      if (this.scale == null) {
        missing += " s";
      }
      if (this.top == null) {
        missing += " t";
      }
      if (this.left == null) {
        missing += " l";
      }
      if (this.width == null) {
        missing += " w";
      }
      if (this.height == null) {
        missing += " h";
      }
      if (this.alpha == null) {
        missing += " a";
      }
      if (this.volume == null) {
        missing += " v";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_MscPeer(
          this.user,
          this.scale,
          this.top,
          this.left,
          this.width,
          this.height,
          this.alpha,
          this.volume);
    }
  }

}
