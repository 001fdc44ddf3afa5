/*
 * Immutable value holding three int audio encoding settings (data source, format, bitrate),
 * created through the nested Builder. The Builder keeps each property boxed, so null means not yet
 * set. autoBuild lists every unset property in one exception. toBuilder seeds a new Builder from
 * an existing value, so making a copy with one change means calling toBuilder, one setter, then
 * the build path.
 */
package com.ixnefen.transcoder;

final class AudioEncParamImpl extends StreamingParam.AudioEncParam {

  private final int dataSource;
  private final int format;
  private final int bitrate;

  private AudioEncParamImpl(
      int dataSource,
      int format,
      int bitrate) {
    this.dataSource = dataSource;
    this.format = format;
    this.bitrate = bitrate;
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
  public int bitrate() {
    return bitrate;
  }

  @Override
  public String toString() {
    return "AudioEncParam{"
        + "dataSource=" + dataSource + ", "
        + "format=" + format + ", "
        + "bitrate=" + bitrate
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any AudioEncParam and reads the other side through its accessors, not only this
    // class. Another subclass holding the same three values is therefore equal.
    if (o instanceof StreamingParam.AudioEncParam) {
      StreamingParam.AudioEncParam that = (StreamingParam.AudioEncParam) o;
      return (this.dataSource == that.dataSource())
          && (this.format == that.format())
          && (this.bitrate == that.bitrate());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003, then XORs each field in turn, with int overflow wrapping. For
    // example, after the first step with dataSource 6, h is 1000003 ^ 6 = 1000005.
    int h = 1;
    h *= 1000003;
    h ^= this.dataSource;
    h *= 1000003;
    h ^= this.format;
    h *= 1000003;
    h ^= this.bitrate;
    return h;
  }

  @Override
  public StreamingParam.AudioEncParam.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends StreamingParam.AudioEncParam.Builder {
    private Integer dataSource;
    private Integer format;
    private Integer bitrate;
    Builder() {
    }
    private Builder(StreamingParam.AudioEncParam source) {
      this.dataSource = source.dataSource();
      this.format = source.format();
      this.bitrate = source.bitrate();
    }
    @Override
    public StreamingParam.AudioEncParam.Builder dataSource(int dataSource) {
      this.dataSource = dataSource;
      return this;
    }
    @Override
    public StreamingParam.AudioEncParam.Builder format(int format) {
      this.format = format;
      return this;
    }
    @Override
    int format() {
      if (format == null) {
        throw new IllegalStateException("Property \"format\" has not been set");
      }
      return format;
    }
    @Override
    public StreamingParam.AudioEncParam.Builder bitrate(int bitrate) {
      this.bitrate = bitrate;
      return this;
    }
    @Override
    StreamingParam.AudioEncParam autoBuild() {
      String missing = "";
      if (dataSource == null) {
        missing += " dataSource";
      }
      if (format == null) {
        missing += " format";
      }
      if (bitrate == null) {
        missing += " bitrate";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AudioEncParamImpl(
          this.dataSource,
          this.format,
          this.bitrate);
    }
  }

}
