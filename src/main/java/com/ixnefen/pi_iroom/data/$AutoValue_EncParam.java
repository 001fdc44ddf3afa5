/*
 * Immutable set of thirteen int encoder settings, among them size, bitrate, frame rate, key-frame
 * interval, profile and adjustment ratios, built through the nested Builder. Callers set every
 * property on the Builder in any order and then call build. build rejects the request if any
 * property was never set, and otherwise hands all values to the AutoValue_EncParam constructor.
 * Once built, the values never change; equals compares all thirteen, and hashCode mixes them in
 * declaration order, so reordering fields changes hash values.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_EncParam extends EncParam {

  private final int dataSource;

  private final int format;

  private final int width;

  private final int height;

  private final int bitrate;

  private final int fps;

  private final int keyIntervalSec;

  private final int encProfile;

  private final int adjustBrMinRatio;

  private final int adjustBrMaxRatio;

  private final int adjustFpsMinRatio;

  private final int encBitrateMode;

  private final int encInputYuvFormat;

  /**
   * Stores every value unchecked, so zero, negative or mismatched settings are accepted as given;
   * examples are width 0, or an adjustBrMinRatio above adjustBrMaxRatio.
   */
  $AutoValue_EncParam(
      int dataSource,
      int format,
      int width,
      int height,
      int bitrate,
      int fps,
      int keyIntervalSec,
      int encProfile,
      int adjustBrMinRatio,
      int adjustBrMaxRatio,
      int adjustFpsMinRatio,
      int encBitrateMode,
      int encInputYuvFormat) {
    this.dataSource = dataSource;
    this.format = format;
    this.width = width;
    this.height = height;
    this.bitrate = bitrate;
    this.fps = fps;
    this.keyIntervalSec = keyIntervalSec;
    this.encProfile = encProfile;
    this.adjustBrMinRatio = adjustBrMinRatio;
    this.adjustBrMaxRatio = adjustBrMaxRatio;
    this.adjustFpsMinRatio = adjustFpsMinRatio;
    this.encBitrateMode = encBitrateMode;
    this.encInputYuvFormat = encInputYuvFormat;
  }

  @SerializedName("data_source")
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
  public int bitrate() {
    return bitrate;
  }

  @Override
  public int fps() {
    return fps;
  }

  @SerializedName("key_interval_sec")
  @Override
  public int keyIntervalSec() {
    return keyIntervalSec;
  }

  @SerializedName("enc_profile")
  @Override
  public int encProfile() {
    return encProfile;
  }

  @SerializedName("adjust_br_min_ratio")
  @Override
  public int adjustBrMinRatio() {
    return adjustBrMinRatio;
  }

  @SerializedName("adjust_br_max_ratio")
  @Override
  public int adjustBrMaxRatio() {
    return adjustBrMaxRatio;
  }

  @SerializedName("adjust_fps_min_ratio")
  @Override
  public int adjustFpsMinRatio() {
    return adjustFpsMinRatio;
  }

  @SerializedName("enc_bitrate_mode")
  @Override
  public int encBitrateMode() {
    return encBitrateMode;
  }

  @SerializedName("enc_input_yuv_format")
  @Override
  public int encInputYuvFormat() {
    return encInputYuvFormat;
  }

  /**
   * Lists all thirteen properties by name in declaration order, in the form
   * EncParam{dataSource=..., format=..., ...}.
   */
  @Override
  public String toString() {
    return "EncParam{"
        + "dataSource=" + dataSource + ", "
        + "format=" + format + ", "
        + "width=" + width + ", "
        + "height=" + height + ", "
        + "bitrate=" + bitrate + ", "
        + "fps=" + fps + ", "
        + "keyIntervalSec=" + keyIntervalSec + ", "
        + "encProfile=" + encProfile + ", "
        + "adjustBrMinRatio=" + adjustBrMinRatio + ", "
        + "adjustBrMaxRatio=" + adjustBrMaxRatio + ", "
        + "adjustFpsMinRatio=" + adjustFpsMinRatio + ", "
        + "encBitrateMode=" + encBitrateMode + ", "
        + "encInputYuvFormat=" + encInputYuvFormat
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EncParam) {
      EncParam that = (EncParam) o;
      // Compares against any EncParam through its accessors, so an instance of another EncParam
      // subclass with the same thirteen values is equal; a null argument fails the instanceof test
      // and yields false.
      return (this.dataSource == that.dataSource())
           && (this.format == that.format())
           && (this.width == that.width())
           && (this.height == that.height())
           && (this.bitrate == that.bitrate())
           && (this.fps == that.fps())
           && (this.keyIntervalSec == that.keyIntervalSec())
           && (this.encProfile == that.encProfile())
           && (this.adjustBrMinRatio == that.adjustBrMinRatio())
           && (this.adjustBrMaxRatio == that.adjustBrMaxRatio())
           && (this.adjustFpsMinRatio == that.adjustFpsMinRatio())
           && (this.encBitrateMode == that.encBitrateMode())
           && (this.encInputYuvFormat == that.encInputYuvFormat());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by the odd constant 1000003 and XORs in one field, letting int overflow
    // wrap, so the order of fields matters to the result; with dataSource 1 the first step gives
    // 1000003 XOR 1 = 1000002.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= dataSource;
    h$ *= 1000003;
    h$ ^= format;
    h$ *= 1000003;
    h$ ^= width;
    h$ *= 1000003;
    h$ ^= height;
    h$ *= 1000003;
    h$ ^= bitrate;
    h$ *= 1000003;
    h$ ^= fps;
    h$ *= 1000003;
    h$ ^= keyIntervalSec;
    h$ *= 1000003;
    h$ ^= encProfile;
    h$ *= 1000003;
    h$ ^= adjustBrMinRatio;
    h$ *= 1000003;
    h$ ^= adjustBrMaxRatio;
    h$ *= 1000003;
    h$ ^= adjustFpsMinRatio;
    h$ *= 1000003;
    h$ ^= encBitrateMode;
    h$ *= 1000003;
    h$ ^= encInputYuvFormat;
    return h$;
  }

  /**
   * Collects settings one at a time; each field is a boxed Integer so that null can mean never
   * set, which keeps 0 distinct from a missing value.
   */
  static final class Builder extends EncParam.Builder {
    private Integer dataSource;
    private Integer format;
    private Integer width;
    private Integer height;
    private Integer bitrate;
    private Integer fps;
    private Integer keyIntervalSec;
    private Integer encProfile;
    private Integer adjustBrMinRatio;
    private Integer adjustBrMaxRatio;
    private Integer adjustFpsMinRatio;
    private Integer encBitrateMode;
    private Integer encInputYuvFormat;
    Builder() {
    }
    /**
     * Each setter boxes its argument and overwrites any earlier value for that property, so the
     * last call wins, then returns this for chaining.
     */
    @Override
    public EncParam.Builder dataSource(int dataSource) {
      this.dataSource = dataSource;
      return this;
    }
    @Override
    public EncParam.Builder format(int format) {
      this.format = format;
      return this;
    }
    @Override
    public EncParam.Builder width(int width) {
      this.width = width;
      return this;
    }
    @Override
    public EncParam.Builder height(int height) {
      this.height = height;
      return this;
    }
    @Override
    public EncParam.Builder bitrate(int bitrate) {
      this.bitrate = bitrate;
      return this;
    }
    @Override
    public EncParam.Builder fps(int fps) {
      this.fps = fps;
      return this;
    }
    @Override
    public EncParam.Builder keyIntervalSec(int keyIntervalSec) {
      this.keyIntervalSec = keyIntervalSec;
      return this;
    }
    @Override
    public EncParam.Builder encProfile(int encProfile) {
      this.encProfile = encProfile;
      return this;
    }
    @Override
    public EncParam.Builder adjustBrMinRatio(int adjustBrMinRatio) {
      this.adjustBrMinRatio = adjustBrMinRatio;
      return this;
    }
    @Override
    public EncParam.Builder adjustBrMaxRatio(int adjustBrMaxRatio) {
      this.adjustBrMaxRatio = adjustBrMaxRatio;
      return this;
    }
    @Override
    public EncParam.Builder adjustFpsMinRatio(int adjustFpsMinRatio) {
      this.adjustFpsMinRatio = adjustFpsMinRatio;
      return this;
    }
    @Override
    public EncParam.Builder encBitrateMode(int encBitrateMode) {
      this.encBitrateMode = encBitrateMode;
      return this;
    }
    @Override
    public EncParam.Builder encInputYuvFormat(int encInputYuvFormat) {
      this.encInputYuvFormat = encInputYuvFormat;
      return this;
    }
    @Override
    public EncParam build() {
      // Builds a space-separated list of every unset property before failing, so one exception
      // reports all gaps at once; with only width and fps unset the message reads Missing required
      // properties: width fps.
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
      if (bitrate == null) {
        missing += " bitrate";
      }
      if (fps == null) {
        missing += " fps";
      }
      if (keyIntervalSec == null) {
        missing += " keyIntervalSec";
      }
      if (encProfile == null) {
        missing += " encProfile";
      }
      if (adjustBrMinRatio == null) {
        missing += " adjustBrMinRatio";
      }
      if (adjustBrMaxRatio == null) {
        missing += " adjustBrMaxRatio";
      }
      if (adjustFpsMinRatio == null) {
        missing += " adjustFpsMinRatio";
      }
      if (encBitrateMode == null) {
        missing += " encBitrateMode";
      }
      if (encInputYuvFormat == null) {
        missing += " encInputYuvFormat";
      }
      // An empty list means all thirteen properties were set; the Builder is not reset afterwards,
      // so build can be called again and yields an equal value.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Arguments follow the declaration order of the properties; swapping two of them would still
      // compile, since all share the int type, and would exchange their values.
      return new AutoValue_EncParam(
          this.dataSource,
          this.format,
          this.width,
          this.height,
          this.bitrate,
          this.fps,
          this.keyIntervalSec,
          this.encProfile,
          this.adjustBrMinRatio,
          this.adjustBrMaxRatio,
          this.adjustFpsMinRatio,
          this.encBitrateMode,
          this.encInputYuvFormat);
    }
  }

}
