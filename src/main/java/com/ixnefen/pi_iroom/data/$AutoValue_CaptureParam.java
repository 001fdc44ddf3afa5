/*
 * Carries one set of audio, video and camera capture settings as an immutable value with fifteen
 * properties. Instances come from the nested Builder: setters stage values in boxed fields, and
 * build() checks that every one was set before passing them to the concrete subclass constructor.
 * toBuilder() goes the other way, seeding a Builder with an existing instance's values so a caller
 * can change a few and build a modified copy. Equality and hashing cover all fifteen properties,
 * and each accessor carries a snake_case serialized name.
 */
package com.ixnefen.pi_iroom.data;

import com.google.gson.annotations.SerializedName;

abstract class $AutoValue_CaptureParam extends CaptureParam {

  /**
   * All fields are final primitives, so an instance holds no nulls and never changes after
   * construction; the only way to vary one property is through toBuilder().
   */
  private final int audioSampleRate;

  private final int audioChannelNum;

  private final int videoCaptureFps;

  private final int videoCaptureType;

  private final int videoCaptureWidth;

  private final int videoCaptureHeight;

  private final boolean enableAudioAmplitude;

  private final float fixedGain;

  private final int cameraCaptureFormat;

  private final int cameraCaptureExternalProcess;

  private final int cameraCapturePreset;

  private final int videoCallbackWidth;

  private final int videoCallbackHeight;

  private final int videoCaptureMode;

  private final int videoCaptureLpc;

  /**
   * Stores the values unchecked, so zero or negative sizes, rates or gains are accepted as given.
   * Thirteen parameters are int, so a caller that swaps two of them still compiles; arguments must
   * follow this declaration order exactly.
   */
  $AutoValue_CaptureParam(
      int audioSampleRate,
      int audioChannelNum,
      int videoCaptureFps,
      int videoCaptureType,
      int videoCaptureWidth,
      int videoCaptureHeight,
      boolean enableAudioAmplitude,
      float fixedGain,
      int cameraCaptureFormat,
      int cameraCaptureExternalProcess,
      int cameraCapturePreset,
      int videoCallbackWidth,
      int videoCallbackHeight,
      int videoCaptureMode,
      int videoCaptureLpc) {
    this.audioSampleRate = audioSampleRate;
    this.audioChannelNum = audioChannelNum;
    this.videoCaptureFps = videoCaptureFps;
    this.videoCaptureType = videoCaptureType;
    this.videoCaptureWidth = videoCaptureWidth;
    this.videoCaptureHeight = videoCaptureHeight;
    this.enableAudioAmplitude = enableAudioAmplitude;
    this.fixedGain = fixedGain;
    this.cameraCaptureFormat = cameraCaptureFormat;
    this.cameraCaptureExternalProcess = cameraCaptureExternalProcess;
    this.cameraCapturePreset = cameraCapturePreset;
    this.videoCallbackWidth = videoCallbackWidth;
    this.videoCallbackHeight = videoCallbackHeight;
    this.videoCaptureMode = videoCaptureMode;
    this.videoCaptureLpc = videoCaptureLpc;
  }

  /**
   * The annotation gives the key that a serializer reading it uses for this property. Changing any
   * key changes which JSON field maps here, so data written with the old key would no longer
   * match.
   */
  @SerializedName("audio_sample_rate")
  @Override
  public int audioSampleRate() {
    return audioSampleRate;
  }

  @SerializedName("audio_channel_num")
  @Override
  public int audioChannelNum() {
    return audioChannelNum;
  }

  @SerializedName("video_capture_fps")
  @Override
  public int videoCaptureFps() {
    return videoCaptureFps;
  }

  @SerializedName("video_capture_type")
  @Override
  public int videoCaptureType() {
    return videoCaptureType;
  }

  @SerializedName("video_capture_width")
  @Override
  public int videoCaptureWidth() {
    return videoCaptureWidth;
  }

  @SerializedName("video_capture_height")
  @Override
  public int videoCaptureHeight() {
    return videoCaptureHeight;
  }

  @SerializedName("enable_audio_amplitude")
  @Override
  public boolean enableAudioAmplitude() {
    return enableAudioAmplitude;
  }

  @SerializedName("fixed_gain")
  @Override
  public float fixedGain() {
    return fixedGain;
  }

  @SerializedName("camera_capture_format")
  @Override
  public int cameraCaptureFormat() {
    return cameraCaptureFormat;
  }

  @SerializedName("camera_capture_external_process")
  @Override
  public int cameraCaptureExternalProcess() {
    return cameraCaptureExternalProcess;
  }

  @SerializedName("camera_capture_preset")
  @Override
  public int cameraCapturePreset() {
    return cameraCapturePreset;
  }

  @SerializedName("video_callback_width")
  @Override
  public int videoCallbackWidth() {
    return videoCallbackWidth;
  }

  @SerializedName("video_callback_height")
  @Override
  public int videoCallbackHeight() {
    return videoCallbackHeight;
  }

  @SerializedName("video_capture_mode")
  @Override
  public int videoCaptureMode() {
    return videoCaptureMode;
  }

  @SerializedName("video_capture_lpc")
  @Override
  public int videoCaptureLpc() {
    return videoCaptureLpc;
  }

  @Override
  public String toString() {
    // Lists every property in declaration order, for example CaptureParam{audioSampleRate=44100,
    // audioChannelNum=2, ...}. A newly added property must also be added here, in equals and in
    // hashCode to keep the three consistent.
    return "CaptureParam{"
        + "audioSampleRate=" + audioSampleRate
        + ", audioChannelNum=" + audioChannelNum
        + ", videoCaptureFps=" + videoCaptureFps
        + ", videoCaptureType=" + videoCaptureType
        + ", videoCaptureWidth=" + videoCaptureWidth
        + ", videoCaptureHeight=" + videoCaptureHeight
        + ", enableAudioAmplitude=" + enableAudioAmplitude
        + ", fixedGain=" + fixedGain
        + ", cameraCaptureFormat=" + cameraCaptureFormat
        + ", cameraCaptureExternalProcess=" + cameraCaptureExternalProcess
        + ", cameraCapturePreset=" + cameraCapturePreset
        + ", videoCallbackWidth=" + videoCallbackWidth
        + ", videoCallbackHeight=" + videoCallbackHeight
        + ", videoCaptureMode=" + videoCaptureMode
        + ", videoCaptureLpc=" + videoCaptureLpc
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any CaptureParam, not only this class, and reads the other side through its
    // accessors. Two objects holding the same values are therefore equal whatever their concrete
    // type.
    if (o instanceof CaptureParam) {
      CaptureParam that = (CaptureParam) o;
      // fixedGain is compared by bit pattern, so NaN equals NaN and 0.0f differs from -0.0f; every
      // other property compares with ==.
      return (this.audioSampleRate == that.audioSampleRate())
           && (this.audioChannelNum == that.audioChannelNum())
           && (this.videoCaptureFps == that.videoCaptureFps())
           && (this.videoCaptureType == that.videoCaptureType())
           && (this.videoCaptureWidth == that.videoCaptureWidth())
           && (this.videoCaptureHeight == that.videoCaptureHeight())
           && (this.enableAudioAmplitude == that.enableAudioAmplitude())
           && (Float.floatToIntBits(this.fixedGain) == Float.floatToIntBits(that.fixedGain()))
           && (this.cameraCaptureFormat == that.cameraCaptureFormat())
           && (this.cameraCaptureExternalProcess == that.cameraCaptureExternalProcess())
           && (this.cameraCapturePreset == that.cameraCapturePreset())
           && (this.videoCallbackWidth == that.videoCallbackWidth())
           && (this.videoCallbackHeight == that.videoCallbackHeight())
           && (this.videoCaptureMode == that.videoCaptureMode())
           && (this.videoCaptureLpc == that.videoCaptureLpc());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each property in declaration order multiplies by 1000003 and XORs in
    // its value, letting int overflow wrap. Order matters: a width of 1280 with a height of 720
    // hashes differently from 720 with 1280.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= audioSampleRate;
    h$ *= 1000003;
    h$ ^= audioChannelNum;
    h$ *= 1000003;
    h$ ^= videoCaptureFps;
    h$ *= 1000003;
    h$ ^= videoCaptureType;
    h$ *= 1000003;
    h$ ^= videoCaptureWidth;
    h$ *= 1000003;
    h$ ^= videoCaptureHeight;
    h$ *= 1000003;
    // true contributes 1231 and false contributes 1237, the same values Boolean.hashCode uses.
    h$ ^= enableAudioAmplitude ? 1231 : 1237;
    h$ *= 1000003;
    // Hashing the float's bits matches the bit comparison in equals, so equal objects keep equal
    // hashes.
    h$ ^= Float.floatToIntBits(fixedGain);
    h$ *= 1000003;
    h$ ^= cameraCaptureFormat;
    h$ *= 1000003;
    h$ ^= cameraCaptureExternalProcess;
    h$ *= 1000003;
    h$ ^= cameraCapturePreset;
    h$ *= 1000003;
    h$ ^= videoCallbackWidth;
    h$ *= 1000003;
    h$ ^= videoCallbackHeight;
    h$ *= 1000003;
    h$ ^= videoCaptureMode;
    h$ *= 1000003;
    h$ ^= videoCaptureLpc;
    return h$;
  }

  @Override
  public CaptureParam.Builder toBuilder() {
    // The copy starts with every property set, so build() on it succeeds at once and yields an
    // object equal to this one. Later setter calls on the copy leave this instance unchanged.
    return new $AutoValue_CaptureParam.Builder(this);
  }

  /**
   * Mutable staging area. build() reads the current values each time it runs, so one builder can
   * produce several instances, and later setter calls do not affect instances already built.
   */
  static final class Builder extends CaptureParam.Builder {
    /**
     * Boxed types let null mean "not yet set". With primitives, an unset 0 could not be told apart
     * from an explicit 0, and build() could not detect a missing value.
     */
    private Integer audioSampleRate;
    private Integer audioChannelNum;
    private Integer videoCaptureFps;
    private Integer videoCaptureType;
    private Integer videoCaptureWidth;
    private Integer videoCaptureHeight;
    private Boolean enableAudioAmplitude;
    private Float fixedGain;
    private Integer cameraCaptureFormat;
    private Integer cameraCaptureExternalProcess;
    private Integer cameraCapturePreset;
    private Integer videoCallbackWidth;
    private Integer videoCallbackHeight;
    private Integer videoCaptureMode;
    private Integer videoCaptureLpc;
    /**
     * Starts with all fields null, so build() throws until every setter has been called at least
     * once.
     */
    Builder() {
    }
    /**
     * Autoboxes each of the source's values, leaving no field null.
     */
    private Builder(CaptureParam source) {
      this.audioSampleRate = source.audioSampleRate();
      this.audioChannelNum = source.audioChannelNum();
      this.videoCaptureFps = source.videoCaptureFps();
      this.videoCaptureType = source.videoCaptureType();
      this.videoCaptureWidth = source.videoCaptureWidth();
      this.videoCaptureHeight = source.videoCaptureHeight();
      this.enableAudioAmplitude = source.enableAudioAmplitude();
      this.fixedGain = source.fixedGain();
      this.cameraCaptureFormat = source.cameraCaptureFormat();
      this.cameraCaptureExternalProcess = source.cameraCaptureExternalProcess();
      this.cameraCapturePreset = source.cameraCapturePreset();
      this.videoCallbackWidth = source.videoCallbackWidth();
      this.videoCallbackHeight = source.videoCallbackHeight();
      this.videoCaptureMode = source.videoCaptureMode();
      this.videoCaptureLpc = source.videoCaptureLpc();
    }
    /**
     * Each setter overwrites any earlier value, so the last call wins, and it returns this so
     * calls can be chained.
     */
    @Override
    public CaptureParam.Builder audioSampleRate(int audioSampleRate) {
      this.audioSampleRate = audioSampleRate;
      return this;
    }
    @Override
    public CaptureParam.Builder audioChannelNum(int audioChannelNum) {
      this.audioChannelNum = audioChannelNum;
      return this;
    }
    @Override
    public CaptureParam.Builder videoCaptureFps(int videoCaptureFps) {
      this.videoCaptureFps = videoCaptureFps;
      return this;
    }
    @Override
    public CaptureParam.Builder videoCaptureType(int videoCaptureType) {
      this.videoCaptureType = videoCaptureType;
      return this;
    }
    @Override
    public CaptureParam.Builder videoCaptureWidth(int videoCaptureWidth) {
      this.videoCaptureWidth = videoCaptureWidth;
      return this;
    }
    @Override
    public CaptureParam.Builder videoCaptureHeight(int videoCaptureHeight) {
      this.videoCaptureHeight = videoCaptureHeight;
      return this;
    }
    @Override
    public CaptureParam.Builder enableAudioAmplitude(boolean enableAudioAmplitude) {
      this.enableAudioAmplitude = enableAudioAmplitude;
      return this;
    }
    @Override
    public CaptureParam.Builder fixedGain(float fixedGain) {
      this.fixedGain = fixedGain;
      return this;
    }
    @Override
    public CaptureParam.Builder cameraCaptureFormat(int cameraCaptureFormat) {
      this.cameraCaptureFormat = cameraCaptureFormat;
      return this;
    }
    @Override
    public CaptureParam.Builder cameraCaptureExternalProcess(int cameraCaptureExternalProcess) {
      this.cameraCaptureExternalProcess = cameraCaptureExternalProcess;
      return this;
    }
    @Override
    public CaptureParam.Builder cameraCapturePreset(int cameraCapturePreset) {
      this.cameraCapturePreset = cameraCapturePreset;
      return this;
    }
    @Override
    public CaptureParam.Builder videoCallbackWidth(int videoCallbackWidth) {
      this.videoCallbackWidth = videoCallbackWidth;
      return this;
    }
    @Override
    public CaptureParam.Builder videoCallbackHeight(int videoCallbackHeight) {
      this.videoCallbackHeight = videoCallbackHeight;
      return this;
    }
    @Override
    public CaptureParam.Builder videoCaptureMode(int videoCaptureMode) {
      this.videoCaptureMode = videoCaptureMode;
      return this;
    }
    @Override
    public CaptureParam.Builder videoCaptureLpc(int videoCaptureLpc) {
      this.videoCaptureLpc = videoCaptureLpc;
      return this;
    }
    @Override
    public CaptureParam build() {
      // A single combined test keeps the normal path free of message building; the message is
      // assembled only when at least one property is unset.
      if (this.audioSampleRate == null
          || this.audioChannelNum == null
          || this.videoCaptureFps == null
          || this.videoCaptureType == null
          || this.videoCaptureWidth == null
          || this.videoCaptureHeight == null
          || this.enableAudioAmplitude == null
          || this.fixedGain == null
          || this.cameraCaptureFormat == null
          || this.cameraCaptureExternalProcess == null
          || this.cameraCapturePreset == null
          || this.videoCallbackWidth == null
          || this.videoCallbackHeight == null
          || this.videoCaptureMode == null
          || this.videoCaptureLpc == null) {
        // Appends the name of each unset property in declaration order, each with a leading space.
        // For instance, with only videoCaptureFps and fixedGain unset, the message reads "Missing
        // required properties: videoCaptureFps fixedGain".
        StringBuilder missing = new StringBuilder();
        if (this.audioSampleRate == null) {
          missing.append(" audioSampleRate");
        }
        if (this.audioChannelNum == null) {
          missing.append(" audioChannelNum");
        }
        if (this.videoCaptureFps == null) {
          missing.append(" videoCaptureFps");
        }
        if (this.videoCaptureType == null) {
          missing.append(" videoCaptureType");
        }
        if (this.videoCaptureWidth == null) {
          missing.append(" videoCaptureWidth");
        }
        if (this.videoCaptureHeight == null) {
          missing.append(" videoCaptureHeight");
        }
        if (this.enableAudioAmplitude == null) {
          missing.append(" enableAudioAmplitude");
        }
        if (this.fixedGain == null) {
          missing.append(" fixedGain");
        }
        if (this.cameraCaptureFormat == null) {
          missing.append(" cameraCaptureFormat");
        }
        if (this.cameraCaptureExternalProcess == null) {
          missing.append(" cameraCaptureExternalProcess");
        }
        if (this.cameraCapturePreset == null) {
          missing.append(" cameraCapturePreset");
        }
        if (this.videoCallbackWidth == null) {
          missing.append(" videoCallbackWidth");
        }
        if (this.videoCallbackHeight == null) {
          missing.append(" videoCallbackHeight");
        }
        if (this.videoCaptureMode == null) {
          missing.append(" videoCaptureMode");
        }
        if (this.videoCaptureLpc == null) {
          missing.append(" videoCaptureLpc");
        }
        // The failure leaves the builder's state untouched, so the caller can supply the missing
        // values and call build() again.
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Every field is known to be non-null here, so unboxing into the constructor's primitive
      // parameters cannot throw. The arguments follow the constructor's parameter order.
      return new AutoValue_CaptureParam(
          this.audioSampleRate,
          this.audioChannelNum,
          this.videoCaptureFps,
          this.videoCaptureType,
          this.videoCaptureWidth,
          this.videoCaptureHeight,
          this.enableAudioAmplitude,
          this.fixedGain,
          this.cameraCaptureFormat,
          this.cameraCaptureExternalProcess,
          this.cameraCapturePreset,
          this.videoCallbackWidth,
          this.videoCallbackHeight,
          this.videoCaptureMode,
          this.videoCaptureLpc);
    }
  }

}
