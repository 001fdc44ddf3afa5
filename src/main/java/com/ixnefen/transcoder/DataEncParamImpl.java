/*
 * Immutable value for a data encoding setting: source, format, width, height, frame rate, a float
 * key interval in seconds and an int minimum frame-rate ratio. It is created through the nested
 * Builder. Unlike the audio and capture builders in this package, this Builder has a public
 * build() that checks for unset properties itself. It offers no getters, so nothing can be read
 * back before building. toBuilder followed by build yields an equal copy.
 */
package com.ixnefen.transcoder;

final class DataEncParamImpl extends StreamingParam.DataEncParam {

  private final int dataSource;
  private final int format;
  private final int width;
  private final int height;
  private final int fps;
  /**
   * A float, so equals and hashCode use its bit pattern through Float.floatToIntBits: NaN equals
   * NaN, and 0.0f differs from -0.0f.
   */
  private final float keyIntervalSec;
  private final int adjustFpsMinRatio;

  private DataEncParamImpl(
      int dataSource,
      int format,
      int width,
      int height,
      int fps,
      float keyIntervalSec,
      int adjustFpsMinRatio) {
    this.dataSource = dataSource;
    this.format = format;
    this.width = width;
    this.height = height;
    this.fps = fps;
    this.keyIntervalSec = keyIntervalSec;
    this.adjustFpsMinRatio = adjustFpsMinRatio;
  }

  @Override
  public int dataSource() {
    return dataSource;
  }

  @Override
  public int format() {
    return format;
  }

  @Override
  public int width() {
    return width;
  }

  @Override
  public int height() {
    return height;
  }

  @Override
  public int fps() {
    return fps;
  }

  @Override
  public float keyIntervalSec() {
    return keyIntervalSec;
  }

  @Override
  public int adjustFpsMinRatio() {
    return adjustFpsMinRatio;
  }

  @Override
  public String toString() {
    return "DataEncParam{"
        + "dataSource=" + dataSource + ", "
        + "format=" + format + ", "
        + "width=" + width + ", "
        + "height=" + height + ", "
        + "fps=" + fps + ", "
        + "keyIntervalSec=" + keyIntervalSec + ", "
        + "adjustFpsMinRatio=" + adjustFpsMinRatio
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any DataEncParam and reads the other value through accessors, so equality does not
    // depend on the concrete class.
    if (o instanceof StreamingParam.DataEncParam) {
      StreamingParam.DataEncParam that = (StreamingParam.DataEncParam) o;
      return (this.dataSource == that.dataSource())
          && (this.format == that.format())
          && (this.width == that.width())
          && (this.height == that.height())
          && (this.fps == that.fps())
          && (Float.floatToIntBits(this.keyIntervalSec) == Float.floatToIntBits(that.keyIntervalSec()))
          && (this.adjustFpsMinRatio == that.adjustFpsMinRatio());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // XORs each field in declaration order after multiplying by 1000003, with wrapping int
    // arithmetic. A field added to equals needs a matching step here so equal values keep equal
    // hashes.
    int h = 1;
    h *= 1000003;
    h ^= this.dataSource;
    h *= 1000003;
    h ^= this.format;
    h *= 1000003;
    h ^= this.width;
    h *= 1000003;
    h ^= this.height;
    h *= 1000003;
    h ^= this.fps;
    h *= 1000003;
    // Hashes the bit pattern so the hash agrees with the bit comparison used in equals.
    h ^= Float.floatToIntBits(this.keyIntervalSec);
    h *= 1000003;
    h ^= this.adjustFpsMinRatio;
    return h;
  }

  @Override
  public StreamingParam.DataEncParam.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends StreamingParam.DataEncParam.Builder {
    /**
     * Boxed so that null marks a property as not set. The copy constructor fills all seven, so a
     * builder from toBuilder can build at once.
     */
    private Integer dataSource;
    private Integer format;
    private Integer width;
    private Integer height;
    private Integer fps;
    private Float keyIntervalSec;
    private Integer adjustFpsMinRatio;
    Builder() {
    }
    private Builder(StreamingParam.DataEncParam source) {
      this.dataSource = source.dataSource();
      this.format = source.format();
      this.width = source.width();
      this.height = source.height();
      this.fps = source.fps();
      this.keyIntervalSec = source.keyIntervalSec();
      this.adjustFpsMinRatio = source.adjustFpsMinRatio();
    }
    @Override
    public StreamingParam.DataEncParam.Builder dataSource(int dataSource) {
      this.dataSource = dataSource;
      return this;
    }
    @Override
    public StreamingParam.DataEncParam.Builder format(int format) {
      this.format = format;
      return this;
    }
    @Override
    public StreamingParam.DataEncParam.Builder width(int width) {
      this.width = width;
      return this;
    }
    @Override
    public StreamingParam.DataEncParam.Builder height(int height) {
      this.height = height;
      return this;
    }
    @Override
    public StreamingParam.DataEncParam.Builder fps(int fps) {
      this.fps = fps;
      return this;
    }
    @Override
    public StreamingParam.DataEncParam.Builder keyIntervalSec(float keyIntervalSec) {
      this.keyIntervalSec = keyIntervalSec;
      return this;
    }
    @Override
    public StreamingParam.DataEncParam.Builder adjustFpsMinRatio(int adjustFpsMinRatio) {
      this.adjustFpsMinRatio = adjustFpsMinRatio;
      return this;
    }
    @Override
    public StreamingParam.DataEncParam build() {
      String missing = "";
      if (dataSource == null) {
        missing += " dataSource";
      }
      if (format == null) {
        missing += " format";
      }
      if (width == null) {
        missing += " width";
      }
      if (height == null) {
        missing += " height";
      }
      if (fps == null) {
        missing += " fps";
      }
      if (keyIntervalSec == null) {
        missing += " keyIntervalSec";
      }
      if (adjustFpsMinRatio == null) {
        missing += " adjustFpsMinRatio";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // All checks have passed, so unboxing each field into the constructor cannot throw.
      return new DataEncParamImpl(
          this.dataSource,
          this.format,
          this.width,
          this.height,
          this.fps,
          this.keyIntervalSec,
          this.adjustFpsMinRatio);
    }
  }

}
