/*
 * Holds one immutable sink configuration of 24 properties and builds it through BuilderImpl, the
 * only code that calls the private constructor. A builder starts empty or is seeded from an
 * existing instance by toBuilder(). Its setters fill in values, and autoBuild() checks that the
 * nine required properties are present before creating the object. Nine properties are required
 * and fifteen may stay null. equals, hashCode and toString read every property, so all three must
 * be updated together whenever a property is added or removed.
 */
package com.ixnefen.transcoder;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Final, with a private constructor, so instances can come only from BuilderImpl.autoBuild();
 * callers see them only through the TranscoderConfigV2.SinkFormat type.
 */
final class SinkFormatImpl extends TranscoderConfigV2.SinkFormat {

  /**
   * This field and the next eight are required. Their reference types are never null in a built
   * instance, because the builder's setters reject null and autoBuild() refuses to construct while
   * any of them is unset.
   */
  private final int type;
  private final int delay_ms;
  /**
   * Kept as a long, unlike the other numeric fields, so hashCode folds its two 32-bit halves
   * together instead of using it directly.
   */
  private final long fpsReportInterval;
  /**
   * The list reference is stored as it came from the builder, and equals and hashCode read its
   * current contents on every call.
   */
  private final List<TranscoderConfigV2.AudioEncParam> audio_param;
  private final List<TranscoderConfigV2.VideoEncParam> video_param;
  private final List<TranscoderConfigV2.DataEncParam> data_param;
  private final String url;
  private final String localRecordPath;
  private final int localRecordResetSize;
  /**
   * From this field to the end of the list, every property may be null. Null means the property
   * was never set or was cleared on the builder; equals and hashCode handle it as a value in its
   * own right.
   */
  private final Integer maxDelayThreshold;
  private final String pushUrl;
  private final Integer audioEncodeBitrate;
  private final Integer audioEncoderType;
  private final Boolean useJavaAudioEncoder;
  private final Integer outputWidth;
  private final Integer outputHeight;
  private final Integer inputYuvFormat;
  private final Boolean autoTransformation;
  private final Boolean enableAvcHighProfile;
  private final Integer videoEncoderType;
  private final Integer bitrateMode;
  private final Integer bitRate;
  private final Integer bitRateMaxPercent;
  private final Integer bitRateMinPercent;

  /**
   * Does no validation of its own: null checks for required values happen in the builder before
   * this is called, and nullable values are stored as given.
   */
  private SinkFormatImpl(
      int type,
      int delay_ms,
      long fpsReportInterval,
      List<TranscoderConfigV2.AudioEncParam> audio_param,
      List<TranscoderConfigV2.VideoEncParam> video_param,
      List<TranscoderConfigV2.DataEncParam> data_param,
      String url,
      String localRecordPath,
      int localRecordResetSize,
      @Nullable Integer maxDelayThreshold,
      @Nullable String pushUrl,
      @Nullable Integer audioEncodeBitrate,
      @Nullable Integer audioEncoderType,
      @Nullable Boolean useJavaAudioEncoder,
      @Nullable Integer outputWidth,
      @Nullable Integer outputHeight,
      @Nullable Integer inputYuvFormat,
      @Nullable Boolean autoTransformation,
      @Nullable Boolean enableAvcHighProfile,
      @Nullable Integer videoEncoderType,
      @Nullable Integer bitrateMode,
      @Nullable Integer bitRate,
      @Nullable Integer bitRateMaxPercent,
      @Nullable Integer bitRateMinPercent) {
    this.type = type;
    this.delay_ms = delay_ms;
    this.fpsReportInterval = fpsReportInterval;
    this.audio_param = audio_param;
    this.video_param = video_param;
    this.data_param = data_param;
    this.url = url;
    this.localRecordPath = localRecordPath;
    this.localRecordResetSize = localRecordResetSize;
    this.maxDelayThreshold = maxDelayThreshold;
    this.pushUrl = pushUrl;
    this.audioEncodeBitrate = audioEncodeBitrate;
    this.audioEncoderType = audioEncoderType;
    this.useJavaAudioEncoder = useJavaAudioEncoder;
    this.outputWidth = outputWidth;
    this.outputHeight = outputHeight;
    this.inputYuvFormat = inputYuvFormat;
    this.autoTransformation = autoTransformation;
    this.enableAvcHighProfile = enableAvcHighProfile;
    this.videoEncoderType = videoEncoderType;
    this.bitrateMode = bitrateMode;
    this.bitRate = bitRate;
    this.bitRateMaxPercent = bitRateMaxPercent;
    this.bitRateMinPercent = bitRateMinPercent;
  }

  @Override
  public int type() {
    return type;
  }

  @Override
  public int delay_ms() {
    return delay_ms;
  }

  @Override
  public long fpsReportInterval() {
    return fpsReportInterval;
  }

  @Override
  public List<TranscoderConfigV2.AudioEncParam> audio_param() {
    return audio_param;
  }

  @Override
  public List<TranscoderConfigV2.VideoEncParam> video_param() {
    return video_param;
  }

  @Override
  public List<TranscoderConfigV2.DataEncParam> data_param() {
    return data_param;
  }

  @Override
  public String url() {
    return url;
  }

  @Override
  public String localRecordPath() {
    return localRecordPath;
  }

  @Override
  public int localRecordResetSize() {
    return localRecordResetSize;
  }

  /**
   * This getter and every later deprecated one return the stored value directly, which is null
   * when the builder never received a value for it.
   */
  @Override
  @Deprecated
  @Nullable
  public Integer maxDelayThreshold() {
    return maxDelayThreshold;
  }

  @Override
  @Deprecated
  @Nullable
  public String pushUrl() {
    return pushUrl;
  }

  @Override
  @Deprecated
  @Nullable
  public Integer audioEncodeBitrate() {
    return audioEncodeBitrate;
  }

  @Override
  @Deprecated
  @Nullable
  public Integer audioEncoderType() {
    return audioEncoderType;
  }

  @Override
  @Deprecated
  @Nullable
  public Boolean useJavaAudioEncoder() {
    return useJavaAudioEncoder;
  }

  @Override
  @Deprecated
  @Nullable
  public Integer outputWidth() {
    return outputWidth;
  }

  @Override
  @Deprecated
  @Nullable
  public Integer outputHeight() {
    return outputHeight;
  }

  @Override
  @Deprecated
  @Nullable
  public Integer inputYuvFormat() {
    return inputYuvFormat;
  }

  @Override
  @Deprecated
  @Nullable
  public Boolean autoTransformation() {
    return autoTransformation;
  }

  @Override
  @Deprecated
  @Nullable
  public Boolean enableAvcHighProfile() {
    return enableAvcHighProfile;
  }

  @Override
  @Deprecated
  @Nullable
  public Integer videoEncoderType() {
    return videoEncoderType;
  }

  @Override
  @Deprecated
  @Nullable
  public Integer bitrateMode() {
    return bitrateMode;
  }

  @Override
  @Deprecated
  @Nullable
  public Integer bitRate() {
    return bitRate;
  }

  @Override
  @Deprecated
  @Nullable
  public Integer bitRateMaxPercent() {
    return bitRateMaxPercent;
  }

  @Override
  @Deprecated
  @Nullable
  public Integer bitRateMinPercent() {
    return bitRateMinPercent;
  }

  /**
   * Prints all 24 properties in declaration order. Through string concatenation, null prints as
   * "null" and each list prints with its own toString.
   */
  @Override
  public String toString() {
    return "SinkFormat{"
        + "type=" + type + ", "
        + "delay_ms=" + delay_ms + ", "
        + "fpsReportInterval=" + fpsReportInterval + ", "
        + "audio_param=" + audio_param + ", "
        + "video_param=" + video_param + ", "
        + "data_param=" + data_param + ", "
        + "url=" + url + ", "
        + "localRecordPath=" + localRecordPath + ", "
        + "localRecordResetSize=" + localRecordResetSize + ", "
        + "maxDelayThreshold=" + maxDelayThreshold + ", "
        + "pushUrl=" + pushUrl + ", "
        + "audioEncodeBitrate=" + audioEncodeBitrate + ", "
        + "audioEncoderType=" + audioEncoderType + ", "
        + "useJavaAudioEncoder=" + useJavaAudioEncoder + ", "
        + "outputWidth=" + outputWidth + ", "
        + "outputHeight=" + outputHeight + ", "
        + "inputYuvFormat=" + inputYuvFormat + ", "
        + "autoTransformation=" + autoTransformation + ", "
        + "enableAvcHighProfile=" + enableAvcHighProfile + ", "
        + "videoEncoderType=" + videoEncoderType + ", "
        + "bitrateMode=" + bitrateMode + ", "
        + "bitRate=" + bitRate + ", "
        + "bitRateMaxPercent=" + bitRateMaxPercent + ", "
        + "bitRateMinPercent=" + bitRateMinPercent
        + "}";
  }

  /**
   * Equality covers every property, so two instances built from identical builder state compare
   * equal even though they are distinct objects.
   */
  @Override
  public boolean equals(Object o) {
    // A cheap identity check that skips the field-by-field comparison when an object is compared
    // with itself.
    if (o == this) {
      return true;
    }
    // Accepts any SinkFormat, not just this class, and reads the other side through its accessors.
    // An instance equal to another implementation with the same values therefore compares as
    // equal.
    if (o instanceof TranscoderConfigV2.SinkFormat) {
      TranscoderConfigV2.SinkFormat that = (TranscoderConfigV2.SinkFormat) o;
      // Primitives are compared with ==, and required references call equals directly because they
      // are never null on this side. Each nullable property uses the ternary form: if this.pushUrl
      // is null, the result is true only when that.pushUrl() is null too. Otherwise
      // this.pushUrl.equals(...) decides, which also handles a null on the other side.
      return (this.type == that.type())
          && (this.delay_ms == that.delay_ms())
          && (this.fpsReportInterval == that.fpsReportInterval())
          && (this.audio_param.equals(that.audio_param()))
          && (this.video_param.equals(that.video_param()))
          && (this.data_param.equals(that.data_param()))
          && (this.url.equals(that.url()))
          && (this.localRecordPath.equals(that.localRecordPath()))
          && (this.localRecordResetSize == that.localRecordResetSize())
          && ((this.maxDelayThreshold == null) ? (that.maxDelayThreshold() == null) : this.maxDelayThreshold.equals(that.maxDelayThreshold()))
          && ((this.pushUrl == null) ? (that.pushUrl() == null) : this.pushUrl.equals(that.pushUrl()))
          && ((this.audioEncodeBitrate == null) ? (that.audioEncodeBitrate() == null) : this.audioEncodeBitrate.equals(that.audioEncodeBitrate()))
          && ((this.audioEncoderType == null) ? (that.audioEncoderType() == null) : this.audioEncoderType.equals(that.audioEncoderType()))
          && ((this.useJavaAudioEncoder == null) ? (that.useJavaAudioEncoder() == null) : this.useJavaAudioEncoder.equals(that.useJavaAudioEncoder()))
          && ((this.outputWidth == null) ? (that.outputWidth() == null) : this.outputWidth.equals(that.outputWidth()))
          && ((this.outputHeight == null) ? (that.outputHeight() == null) : this.outputHeight.equals(that.outputHeight()))
          && ((this.inputYuvFormat == null) ? (that.inputYuvFormat() == null) : this.inputYuvFormat.equals(that.inputYuvFormat()))
          && ((this.autoTransformation == null) ? (that.autoTransformation() == null) : this.autoTransformation.equals(that.autoTransformation()))
          && ((this.enableAvcHighProfile == null) ? (that.enableAvcHighProfile() == null) : this.enableAvcHighProfile.equals(that.enableAvcHighProfile()))
          && ((this.videoEncoderType == null) ? (that.videoEncoderType() == null) : this.videoEncoderType.equals(that.videoEncoderType()))
          && ((this.bitrateMode == null) ? (that.bitrateMode() == null) : this.bitrateMode.equals(that.bitrateMode()))
          && ((this.bitRate == null) ? (that.bitRate() == null) : this.bitRate.equals(that.bitRate()))
          && ((this.bitRateMaxPercent == null) ? (that.bitRateMaxPercent() == null) : this.bitRateMaxPercent.equals(that.bitRateMaxPercent()))
          && ((this.bitRateMinPercent == null) ? (that.bitRateMinPercent() == null) : this.bitRateMinPercent.equals(that.bitRateMinPercent()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each property multiplies by 1000003 and XORs in that property's hash,
    // letting int overflow wrap. The order of properties changes the result, so it must match the
    // field order used here. For example, with type = 2 the first step gives 1 * 1000003 =
    // 1000003, and 1000003 ^ 2 = 1000001.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= type;
    h$ *= 1000003;
    h$ ^= delay_ms;
    h$ *= 1000003;
    // Folds the long into an int the same way Long.hashCode does. A value of 1000 has zero high
    // bits and contributes 1000. A value of 4294967296 (2 to the 32nd) gives 1 ^ 4294967296, whose
    // low 32 bits are 1.
    h$ ^= (int) ((fpsReportInterval >>> 32) ^ fpsReportInterval);
    h$ *= 1000003;
    // Uses the list's own hashCode, so the result depends on the list's current elements and their
    // order.
    h$ ^= audio_param.hashCode();
    h$ *= 1000003;
    h$ ^= video_param.hashCode();
    h$ *= 1000003;
    h$ ^= data_param.hashCode();
    h$ *= 1000003;
    h$ ^= url.hashCode();
    h$ *= 1000003;
    h$ ^= localRecordPath.hashCode();
    h$ *= 1000003;
    h$ ^= localRecordResetSize;
    h$ *= 1000003;
    // A null property contributes 0. This keeps hashCode consistent with equals, which treats two
    // nulls as equal.
    h$ ^= (maxDelayThreshold == null) ? 0 : maxDelayThreshold.hashCode();
    h$ *= 1000003;
    h$ ^= (pushUrl == null) ? 0 : pushUrl.hashCode();
    h$ *= 1000003;
    h$ ^= (audioEncodeBitrate == null) ? 0 : audioEncodeBitrate.hashCode();
    h$ *= 1000003;
    h$ ^= (audioEncoderType == null) ? 0 : audioEncoderType.hashCode();
    h$ *= 1000003;
    h$ ^= (useJavaAudioEncoder == null) ? 0 : useJavaAudioEncoder.hashCode();
    h$ *= 1000003;
    h$ ^= (outputWidth == null) ? 0 : outputWidth.hashCode();
    h$ *= 1000003;
    h$ ^= (outputHeight == null) ? 0 : outputHeight.hashCode();
    h$ *= 1000003;
    h$ ^= (inputYuvFormat == null) ? 0 : inputYuvFormat.hashCode();
    h$ *= 1000003;
    h$ ^= (autoTransformation == null) ? 0 : autoTransformation.hashCode();
    h$ *= 1000003;
    h$ ^= (enableAvcHighProfile == null) ? 0 : enableAvcHighProfile.hashCode();
    h$ *= 1000003;
    h$ ^= (videoEncoderType == null) ? 0 : videoEncoderType.hashCode();
    h$ *= 1000003;
    h$ ^= (bitrateMode == null) ? 0 : bitrateMode.hashCode();
    h$ *= 1000003;
    h$ ^= (bitRate == null) ? 0 : bitRate.hashCode();
    h$ *= 1000003;
    h$ ^= (bitRateMaxPercent == null) ? 0 : bitRateMaxPercent.hashCode();
    h$ *= 1000003;
    h$ ^= (bitRateMinPercent == null) ? 0 : bitRateMinPercent.hashCode();
    return h$;
  }

  /**
   * Returns a new builder holding all 24 current values, so callers can change a few properties
   * and build a separate instance; this object itself is never altered. The lists are passed
   * across by reference.
   */
  @Override
  public TranscoderConfigV2.SinkFormat.Builder toBuilder() {
    return new BuilderImpl(this);
  }

  /**
   * Holds every property in a boxed or reference type, even those that are primitive in the built
   * object, so that null can mean "not set yet". autoBuild() relies on this to find required
   * properties that are still missing.
   */
  static final class BuilderImpl extends TranscoderConfigV2.SinkFormat.Builder {
    private Integer type;
    private Integer delay_ms;
    private Long fpsReportInterval;
    private List<TranscoderConfigV2.AudioEncParam> audio_param;
    private List<TranscoderConfigV2.VideoEncParam> video_param;
    private List<TranscoderConfigV2.DataEncParam> data_param;
    private String url;
    private String localRecordPath;
    private Integer localRecordResetSize;
    private Integer maxDelayThreshold;
    private String pushUrl;
    private Integer audioEncodeBitrate;
    private Integer audioEncoderType;
    private Boolean useJavaAudioEncoder;
    private Integer outputWidth;
    private Integer outputHeight;
    private Integer inputYuvFormat;
    private Boolean autoTransformation;
    private Boolean enableAvcHighProfile;
    private Integer videoEncoderType;
    private Integer bitrateMode;
    private Integer bitRate;
    private Integer bitRateMaxPercent;
    private Integer bitRateMinPercent;
    /**
     * Starts with every property null, so all nine required properties must be set before
     * autoBuild() will succeed.
     */
    BuilderImpl() {
    }
    /**
     * Reads the source only through its accessors, so any SinkFormat implementation can seed a
     * builder. The primitive values are boxed on assignment, so after this every required property
     * counts as set.
     */
    private BuilderImpl(TranscoderConfigV2.SinkFormat source) {
      this.type = source.type();
      this.delay_ms = source.delay_ms();
      this.fpsReportInterval = source.fpsReportInterval();
      this.audio_param = source.audio_param();
      this.video_param = source.video_param();
      this.data_param = source.data_param();
      this.url = source.url();
      this.localRecordPath = source.localRecordPath();
      this.localRecordResetSize = source.localRecordResetSize();
      this.maxDelayThreshold = source.maxDelayThreshold();
      this.pushUrl = source.pushUrl();
      this.audioEncodeBitrate = source.audioEncodeBitrate();
      this.audioEncoderType = source.audioEncoderType();
      this.useJavaAudioEncoder = source.useJavaAudioEncoder();
      this.outputWidth = source.outputWidth();
      this.outputHeight = source.outputHeight();
      this.inputYuvFormat = source.inputYuvFormat();
      this.autoTransformation = source.autoTransformation();
      this.enableAvcHighProfile = source.enableAvcHighProfile();
      this.videoEncoderType = source.videoEncoderType();
      this.bitrateMode = source.bitrateMode();
      this.bitRate = source.bitRate();
      this.bitRateMaxPercent = source.bitRateMaxPercent();
      this.bitRateMinPercent = source.bitRateMinPercent();
    }
    /**
     * Primitive setters cannot receive null, so once called, the property always counts as set for
     * autoBuild().
     */
    @Override
    public TranscoderConfigV2.SinkFormat.Builder type(int type) {
      this.type = type;
      return this;
    }
    @Override
    public TranscoderConfigV2.SinkFormat.Builder delay_ms(int delay_ms) {
      this.delay_ms = delay_ms;
      return this;
    }
    @Override
    public TranscoderConfigV2.SinkFormat.Builder fpsReportInterval(long fpsReportInterval) {
      this.fpsReportInterval = fpsReportInterval;
      return this;
    }
    /**
     * A required reference property rejects null straight away with a NullPointerException naming
     * the property. The error then points at the caller that passed null rather than at a later
     * build.
     */
    @Override
    public TranscoderConfigV2.SinkFormat.Builder audio_param(List<TranscoderConfigV2.AudioEncParam> audio_param) {
      if (audio_param == null) {
        throw new NullPointerException("Null audio_param");
      }
      this.audio_param = audio_param;
      return this;
    }
    /**
     * Same null rejection as audio_param, for the video list.
     */
    @Override
    public TranscoderConfigV2.SinkFormat.Builder video_param(List<TranscoderConfigV2.VideoEncParam> video_param) {
      if (video_param == null) {
        throw new NullPointerException("Null video_param");
      }
      this.video_param = video_param;
      return this;
    }
    /**
     * Same null rejection as audio_param, for the data list.
     */
    @Override
    public TranscoderConfigV2.SinkFormat.Builder data_param(List<TranscoderConfigV2.DataEncParam> data_param) {
      if (data_param == null) {
        throw new NullPointerException("Null data_param");
      }
      this.data_param = data_param;
      return this;
    }
    /**
     * Rejects null like the other required reference setters, so once set, url cannot be reset to
     * null through this builder.
     */
    @Override
    public TranscoderConfigV2.SinkFormat.Builder url(String url) {
      if (url == null) {
        throw new NullPointerException("Null url");
      }
      this.url = url;
      return this;
    }

    /**
     * Unlike the nullable getters below, this one throws IllegalStateException rather than
     * returning null when url has not been set. Code reading it before build therefore has to set
     * url first.
     */
    @Override
    String url() {
      if (this.url == null) {
        throw new IllegalStateException("Property \"url\" has not been set");
      }
      return url;
    }

    /**
     * Rejects null, which is the only check made on the path; an empty string is accepted and
     * stored.
     */
    @Override
    public TranscoderConfigV2.SinkFormat.Builder localRecordPath(String localRecordPath) {
      if (localRecordPath == null) {
        throw new NullPointerException("Null localRecordPath");
      }
      this.localRecordPath = localRecordPath;
      return this;
    }
    /**
     * Takes an int, so the boxed field can never become null again once this has been called.
     */
    @Override
    public TranscoderConfigV2.SinkFormat.Builder localRecordResetSize(int localRecordResetSize) {
      this.localRecordResetSize = localRecordResetSize;
      return this;
    }
    /**
     * Accepts null, which clears any value that toBuilder() carried over from an existing
     * instance.
     */
    @Override
    public TranscoderConfigV2.SinkFormat.Builder maxDelayThreshold(@Nullable Integer maxDelayThreshold) {
      this.maxDelayThreshold = maxDelayThreshold;
      return this;
    }
    /**
     * Accepts null, so passing null removes a push URL inherited through toBuilder().
     */
    @Override
    public TranscoderConfigV2.SinkFormat.Builder pushUrl(@Nullable String pushUrl) {
      this.pushUrl = pushUrl;
      return this;
    }

    /**
     * Returns null both when the value was never set and when it was set to null; the two cases
     * cannot be told apart here.
     */
    @Override
    @Nullable
    String pushUrl() {
      return pushUrl;
    }

    /**
     * Like the other nullable setters, this stores the value as given and does no range check on
     * it.
     */
    @Override
    public TranscoderConfigV2.SinkFormat.Builder audioEncodeBitrate(@Nullable Integer audioEncodeBitrate) {
      this.audioEncodeBitrate = audioEncodeBitrate;
      return this;
    }

    @Override
    @Nullable
    Integer audioEncodeBitrate() {
      return audioEncodeBitrate;
    }

    @Override
    public TranscoderConfigV2.SinkFormat.Builder audioEncoderType(@Nullable Integer audioEncoderType) {
      this.audioEncoderType = audioEncoderType;
      return this;
    }

    @Override
    @Nullable
    Integer audioEncoderType() {
      return audioEncoderType;
    }

    /**
     * A Boolean rather than a boolean, so there are three states: true, false, and null for not
     * specified.
     */
    @Override
    public TranscoderConfigV2.SinkFormat.Builder useJavaAudioEncoder(@Nullable Boolean useJavaAudioEncoder) {
      this.useJavaAudioEncoder = useJavaAudioEncoder;
      return this;
    }

    @Override
    @Nullable
    Boolean useJavaAudioEncoder() {
      return useJavaAudioEncoder;
    }

    @Override
    public TranscoderConfigV2.SinkFormat.Builder outputWidth(@Nullable Integer outputWidth) {
      this.outputWidth = outputWidth;
      return this;
    }

    @Override
    @Nullable
    Integer outputWidth() {
      return outputWidth;
    }

    @Override
    public TranscoderConfigV2.SinkFormat.Builder outputHeight(@Nullable Integer outputHeight) {
      this.outputHeight = outputHeight;
      return this;
    }

    @Override
    @Nullable
    Integer outputHeight() {
      return outputHeight;
    }

    /**
     * Stores the value without checks, and null clears any value copied in by toBuilder().
     */
    @Override
    public TranscoderConfigV2.SinkFormat.Builder inputYuvFormat(@Nullable Integer inputYuvFormat) {
      this.inputYuvFormat = inputYuvFormat;
      return this;
    }
    /**
     * Three-state Boolean like useJavaAudioEncoder: null is kept as "not specified", not turned
     * into false.
     */
    @Override
    public TranscoderConfigV2.SinkFormat.Builder autoTransformation(@Nullable Boolean autoTransformation) {
      this.autoTransformation = autoTransformation;
      return this;
    }
    @Override
    public TranscoderConfigV2.SinkFormat.Builder enableAvcHighProfile(@Nullable Boolean enableAvcHighProfile) {
      this.enableAvcHighProfile = enableAvcHighProfile;
      return this;
    }

    @Override
    @Nullable
    Boolean enableAvcHighProfile() {
      return enableAvcHighProfile;
    }

    @Override
    public TranscoderConfigV2.SinkFormat.Builder videoEncoderType(@Nullable Integer videoEncoderType) {
      this.videoEncoderType = videoEncoderType;
      return this;
    }

    @Override
    @Nullable
    Integer videoEncoderType() {
      return videoEncoderType;
    }

    /**
     * Stores the value as given; the builder checks neither its range nor its relation to bitRate.
     */
    @Override
    public TranscoderConfigV2.SinkFormat.Builder bitrateMode(@Nullable Integer bitrateMode) {
      this.bitrateMode = bitrateMode;
      return this;
    }

    @Override
    @Nullable
    Integer bitrateMode() {
      return bitrateMode;
    }

    @Override
    public TranscoderConfigV2.SinkFormat.Builder bitRate(@Nullable Integer bitRate) {
      this.bitRate = bitRate;
      return this;
    }

    @Override
    @Nullable
    Integer bitRate() {
      return bitRate;
    }

    /**
     * Stored independently of bitRateMinPercent; nothing here checks that the maximum is at least
     * the minimum.
     */
    @Override
    public TranscoderConfigV2.SinkFormat.Builder bitRateMaxPercent(@Nullable Integer bitRateMaxPercent) {
      this.bitRateMaxPercent = bitRateMaxPercent;
      return this;
    }

    @Override
    @Nullable
    Integer bitRateMaxPercent() {
      return bitRateMaxPercent;
    }

    @Override
    public TranscoderConfigV2.SinkFormat.Builder bitRateMinPercent(@Nullable Integer bitRateMinPercent) {
      this.bitRateMinPercent = bitRateMinPercent;
      return this;
    }

    @Override
    @Nullable
    Integer bitRateMinPercent() {
      return bitRateMinPercent;
    }

    /**
     * Checks all nine required properties in a single pass and gathers every missing name before
     * failing, so one exception reports them all. If only type and url were unset, the message
     * would read "Missing required properties: type url". Optional properties are never checked
     * and pass through as null.
     */
    @Override
    TranscoderConfigV2.SinkFormat autoBuild() {
      // Each missing name is appended with a leading space, which supplies the separator after the
      // colon in the message.
      String missing = "";
      if (this.type == null) {
        missing += " type";
      }
      if (this.delay_ms == null) {
        missing += " delay_ms";
      }
      if (this.fpsReportInterval == null) {
        missing += " fpsReportInterval";
      }
      if (this.audio_param == null) {
        missing += " audio_param";
      }
      if (this.video_param == null) {
        missing += " video_param";
      }
      if (this.data_param == null) {
        missing += " data_param";
      }
      if (this.url == null) {
        missing += " url";
      }
      if (this.localRecordPath == null) {
        missing += " localRecordPath";
      }
      if (this.localRecordResetSize == null) {
        missing += " localRecordResetSize";
      }
      // An empty accumulator means every required check passed.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The checks above must run before this call. The Integer and Long fields are unboxed into
      // int and long parameters here, and unboxing a null would throw NullPointerException instead
      // of the descriptive IllegalStateException.
      return new SinkFormatImpl(
          this.type,
          this.delay_ms,
          this.fpsReportInterval,
          this.audio_param,
          this.video_param,
          this.data_param,
          this.url,
          this.localRecordPath,
          this.localRecordResetSize,
          this.maxDelayThreshold,
          this.pushUrl,
          this.audioEncodeBitrate,
          this.audioEncoderType,
          this.useJavaAudioEncoder,
          this.outputWidth,
          this.outputHeight,
          this.inputYuvFormat,
          this.autoTransformation,
          this.enableAvcHighProfile,
          this.videoEncoderType,
          this.bitrateMode,
          this.bitRate,
          this.bitRateMaxPercent,
          this.bitRateMinPercent);
    }
  }

}
