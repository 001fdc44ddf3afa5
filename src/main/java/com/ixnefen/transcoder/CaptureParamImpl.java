/*
 * Immutable configuration whose values are named for audio sample rate and channel count, capture
 * frame rate, direction, type and size, preview and orientation flags, a gain, and optional
 * screen-share data. It is created through the nested Builder. The Builder stores each property
 * boxed so that null marks it unset. autoBuild requires fourteen of the sixteen properties and
 * leaves the Intent and the nested CaptureParam optional. Because a CaptureParam can hold another
 * CaptureParam, equals, hashCode and toString recurse into the nested one when it is present.
 */
package com.ixnefen.transcoder;

import android.content.Intent;

import androidx.annotation.Nullable;

final class CaptureParamImpl extends CaptureParam {

  private final int audioSampleRate;
  private final int audioChannelNum;
  private final int videoCaptureFps;
  private final int cameraDirection;
  private final int videoCaptureType;
  private final int videoCaptureWidth;
  private final int videoCaptureHeight;
  private final boolean enableAudioAmplitude;
  private final boolean useTextureViewForPreview;
  private final boolean forceLandscape;
  private final int forceVideoRotation;
  private final int forceVideoFlip;
  /**
   * Compared and hashed through Float.floatToIntBits, so NaN equals NaN while 0.0f and -0.0f are
   * different.
   */
  private final float fixedGain;
  /**
   * Optional. autoBuild does not require it, so it may be null, and equals and hashCode treat two
   * nulls as equal.
   */
  private final Intent mediaProjectionPermissionResultData;
  /**
   * Optional nested value of the same type, which may be null. When set, equals, hashCode and
   * toString descend into it, so a chain of nested values is compared in full.
   */
  private final CaptureParam screenShareWithCameraPreviewParam;
  private final boolean useSurfaceTextureHelperForScreenShare;

  /**
   * Private, so instances come only from Builder.autoBuild, which has already checked every
   * required property. The constructor itself checks nothing.
   */
  private CaptureParamImpl(
      int audioSampleRate,
      int audioChannelNum,
      int videoCaptureFps,
      int cameraDirection,
      int videoCaptureType,
      int videoCaptureWidth,
      int videoCaptureHeight,
      boolean enableAudioAmplitude,
      boolean useTextureViewForPreview,
      boolean forceLandscape,
      int forceVideoRotation,
      int forceVideoFlip,
      float fixedGain,
      @Nullable Intent mediaProjectionPermissionResultData,
      @Nullable CaptureParam screenShareWithCameraPreviewParam,
      boolean useSurfaceTextureHelperForScreenShare) {
    this.audioSampleRate = audioSampleRate;
    this.audioChannelNum = audioChannelNum;
    this.videoCaptureFps = videoCaptureFps;
    this.cameraDirection = cameraDirection;
    this.videoCaptureType = videoCaptureType;
    this.videoCaptureWidth = videoCaptureWidth;
    this.videoCaptureHeight = videoCaptureHeight;
    this.enableAudioAmplitude = enableAudioAmplitude;
    this.useTextureViewForPreview = useTextureViewForPreview;
    this.forceLandscape = forceLandscape;
    this.forceVideoRotation = forceVideoRotation;
    this.forceVideoFlip = forceVideoFlip;
    this.fixedGain = fixedGain;
    this.mediaProjectionPermissionResultData = mediaProjectionPermissionResultData;
    this.screenShareWithCameraPreviewParam = screenShareWithCameraPreviewParam;
    this.useSurfaceTextureHelperForScreenShare = useSurfaceTextureHelperForScreenShare;
  }

  @Override
  public int audioSampleRate() {
    return audioSampleRate;
  }

  @Override
  public int audioChannelNum() {
    return audioChannelNum;
  }

  @Override
  public int videoCaptureFps() {
    return videoCaptureFps;
  }

  @Override
  public int cameraDirection() {
    return cameraDirection;
  }

  @Override
  public int videoCaptureType() {
    return videoCaptureType;
  }

  @Override
  public int videoCaptureWidth() {
    return videoCaptureWidth;
  }

  @Override
  public int videoCaptureHeight() {
    return videoCaptureHeight;
  }

  /**
   * Deprecated, yet still a required builder property and still part of equals, hashCode and
   * toString.
   */
  @Deprecated
  @Override
  public boolean enableAudioAmplitude() {
    return enableAudioAmplitude;
  }

  @Override
  public boolean useTextureViewForPreview() {
    return useTextureViewForPreview;
  }

  @Override
  public boolean forceLandscape() {
    return forceLandscape;
  }

  @Override
  public int forceVideoRotation() {
    return forceVideoRotation;
  }

  @Override
  public int forceVideoFlip() {
    return forceVideoFlip;
  }

  @Override
  public float fixedGain() {
    return fixedGain;
  }

  @Nullable
  @Override
  public Intent mediaProjectionPermissionResultData() {
    return mediaProjectionPermissionResultData;
  }

  @Nullable
  @Override
  public CaptureParam screenShareWithCameraPreviewParam() {
    return screenShareWithCameraPreviewParam;
  }

  @Override
  public boolean useSurfaceTextureHelperForScreenShare() {
    return useSurfaceTextureHelperForScreenShare;
  }

  @Override
  public String toString() {
    // Lists all sixteen properties in declaration order. A nested CaptureParam prints through its
    // own toString, and a null optional prints as null.
    return "CaptureParam{"
        + "audioSampleRate=" + audioSampleRate + ", "
        + "audioChannelNum=" + audioChannelNum + ", "
        + "videoCaptureFps=" + videoCaptureFps + ", "
        + "cameraDirection=" + cameraDirection + ", "
        + "videoCaptureType=" + videoCaptureType + ", "
        + "videoCaptureWidth=" + videoCaptureWidth + ", "
        + "videoCaptureHeight=" + videoCaptureHeight + ", "
        + "enableAudioAmplitude=" + enableAudioAmplitude + ", "
        + "useTextureViewForPreview=" + useTextureViewForPreview + ", "
        + "forceLandscape=" + forceLandscape + ", "
        + "forceVideoRotation=" + forceVideoRotation + ", "
        + "forceVideoFlip=" + forceVideoFlip + ", "
        + "fixedGain=" + fixedGain + ", "
        + "mediaProjectionPermissionResultData=" + mediaProjectionPermissionResultData + ", "
        + "screenShareWithCameraPreviewParam=" + screenShareWithCameraPreviewParam + ", "
        + "useSurfaceTextureHelperForScreenShare=" + useSurfaceTextureHelperForScreenShare
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any CaptureParam and reads the other side through accessors, so a value from another
    // subclass is compared field by field too. The two nullable references are equal when both are
    // null; otherwise they are compared with equals.
    if (o instanceof CaptureParam) {
      CaptureParam that = (CaptureParam) o;
      return (this.audioSampleRate == that.audioSampleRate())
          && (this.audioChannelNum == that.audioChannelNum())
          && (this.videoCaptureFps == that.videoCaptureFps())
          && (this.cameraDirection == that.cameraDirection())
          && (this.videoCaptureType == that.videoCaptureType())
          && (this.videoCaptureWidth == that.videoCaptureWidth())
          && (this.videoCaptureHeight == that.videoCaptureHeight())
          && (this.enableAudioAmplitude == that.enableAudioAmplitude())
          && (this.useTextureViewForPreview == that.useTextureViewForPreview())
          && (this.forceLandscape == that.forceLandscape())
          && (this.forceVideoRotation == that.forceVideoRotation())
          && (this.forceVideoFlip == that.forceVideoFlip())
          && (Float.floatToIntBits(this.fixedGain) == Float.floatToIntBits(that.fixedGain()))
          && ((this.mediaProjectionPermissionResultData == null) ? (that.mediaProjectionPermissionResultData() == null) : this.mediaProjectionPermissionResultData.equals(that.mediaProjectionPermissionResultData()))
          && ((this.screenShareWithCameraPreviewParam == null) ? (that.screenShareWithCameraPreviewParam() == null) : this.screenShareWithCameraPreviewParam.equals(that.screenShareWithCameraPreviewParam()))
          && (this.useSurfaceTextureHelperForScreenShare == that.useSurfaceTextureHelperForScreenShare());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds each field into h by multiplying by 1000003 and XORing the field, with wrapping int
    // arithmetic. Booleans contribute 1231 for true and 1237 for false, the same values
    // Boolean.hashCode uses.
    int h = 1;
    h *= 1000003;
    h ^= this.audioSampleRate;
    h *= 1000003;
    h ^= this.audioChannelNum;
    h *= 1000003;
    h ^= this.videoCaptureFps;
    h *= 1000003;
    h ^= this.cameraDirection;
    h *= 1000003;
    h ^= this.videoCaptureType;
    h *= 1000003;
    h ^= this.videoCaptureWidth;
    h *= 1000003;
    h ^= this.videoCaptureHeight;
    h *= 1000003;
    h ^= this.enableAudioAmplitude ? 1231 : 1237;
    h *= 1000003;
    h ^= this.useTextureViewForPreview ? 1231 : 1237;
    h *= 1000003;
    h ^= this.forceLandscape ? 1231 : 1237;
    h *= 1000003;
    h ^= this.forceVideoRotation;
    h *= 1000003;
    h ^= this.forceVideoFlip;
    h *= 1000003;
    // Uses the float's bit pattern so the hash agrees with the bit comparison in equals.
    h ^= Float.floatToIntBits(this.fixedGain);
    h *= 1000003;
    // A null optional contributes 0, in line with equals treating two nulls as equal.
    h ^= (mediaProjectionPermissionResultData == null) ? 0 : this.mediaProjectionPermissionResultData.hashCode();
    h *= 1000003;
    h ^= (screenShareWithCameraPreviewParam == null) ? 0 : this.screenShareWithCameraPreviewParam.hashCode();
    h *= 1000003;
    h ^= useSurfaceTextureHelperForScreenShare ? 1231 : 1237;
    return h;
  }

  @Override
  public CaptureParam.Builder toBuilder() {
    // Starts a Builder that holds every current value, so autoBuild on it succeeds with no further
    // setters.
    return new Builder(this);
  }

  /**
   * Mutable. autoBuild passes the unboxed values into a new instance, so later setter calls do not
   * change values already built.
   */
  static final class Builder extends CaptureParam.Builder {
    /**
     * Boxed types let null mean not set yet, which autoBuild reports. The two reference fields for
     * the Intent and nested CaptureParam use null for absent instead.
     */
    private Integer audioSampleRate;
    private Integer audioChannelNum;
    private Integer videoCaptureFps;
    private Integer cameraDirection;
    private Integer videoCaptureType;
    private Integer videoCaptureWidth;
    private Integer videoCaptureHeight;
    private Boolean enableAudioAmplitude;
    private Boolean useTextureViewForPreview;
    private Boolean forceLandscape;
    private Integer forceVideoRotation;
    private Integer forceVideoFlip;
    private Float fixedGain;
    private Intent mediaProjectionPermissionResultData;
    private CaptureParam screenShareWithCameraPreviewParam;
    private Boolean useSurfaceTextureHelperForScreenShare;
    Builder() {
    }
    /**
     * Fills every field from the source's accessors. The Intent and nested CaptureParam are taken
     * as the same references the source returns.
     */
    private Builder(CaptureParam source) {
      this.audioSampleRate = source.audioSampleRate();
      this.audioChannelNum = source.audioChannelNum();
      this.videoCaptureFps = source.videoCaptureFps();
      this.cameraDirection = source.cameraDirection();
      this.videoCaptureType = source.videoCaptureType();
      this.videoCaptureWidth = source.videoCaptureWidth();
      this.videoCaptureHeight = source.videoCaptureHeight();
      this.enableAudioAmplitude = source.enableAudioAmplitude();
      this.useTextureViewForPreview = source.useTextureViewForPreview();
      this.forceLandscape = source.forceLandscape();
      this.forceVideoRotation = source.forceVideoRotation();
      this.forceVideoFlip = source.forceVideoFlip();
      this.fixedGain = source.fixedGain();
      this.mediaProjectionPermissionResultData = source.mediaProjectionPermissionResultData();
      this.screenShareWithCameraPreviewParam = source.screenShareWithCameraPreviewParam();
      this.useSurfaceTextureHelperForScreenShare = source.useSurfaceTextureHelperForScreenShare();
    }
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
    public CaptureParam.Builder cameraDirection(int cameraDirection) {
      this.cameraDirection = cameraDirection;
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
    int videoCaptureWidth() {
      if (videoCaptureWidth == null) {
        throw new IllegalStateException("Property \"videoCaptureWidth\" has not been set");
      }
      return videoCaptureWidth;
    }
    @Override
    public CaptureParam.Builder videoCaptureHeight(int videoCaptureHeight) {
      this.videoCaptureHeight = videoCaptureHeight;
      return this;
    }
    @Override
    int videoCaptureHeight() {
      if (videoCaptureHeight == null) {
        throw new IllegalStateException("Property \"videoCaptureHeight\" has not been set");
      }
      return videoCaptureHeight;
    }
    @Override
    public CaptureParam.Builder enableAudioAmplitude(boolean enableAudioAmplitude) {
      this.enableAudioAmplitude = enableAudioAmplitude;
      return this;
    }
    @Override
    public CaptureParam.Builder useTextureViewForPreview(boolean useTextureViewForPreview) {
      this.useTextureViewForPreview = useTextureViewForPreview;
      return this;
    }
    @Override
    public CaptureParam.Builder forceLandscape(boolean forceLandscape) {
      this.forceLandscape = forceLandscape;
      return this;
    }
    @Override
    public CaptureParam.Builder forceVideoRotation(int forceVideoRotation) {
      this.forceVideoRotation = forceVideoRotation;
      return this;
    }
    @Override
    public CaptureParam.Builder forceVideoFlip(int forceVideoFlip) {
      this.forceVideoFlip = forceVideoFlip;
      return this;
    }
    @Override
    public CaptureParam.Builder fixedGain(float fixedGain) {
      this.fixedGain = fixedGain;
      return this;
    }
    @Override
    public CaptureParam.Builder mediaProjectionPermissionResultData(@Nullable Intent mediaProjectionPermissionResultData) {
      this.mediaProjectionPermissionResultData = mediaProjectionPermissionResultData;
      return this;
    }
    @Override
    public CaptureParam.Builder screenShareWithCameraPreviewParam(@Nullable CaptureParam screenShareWithCameraPreviewParam) {
      this.screenShareWithCameraPreviewParam = screenShareWithCameraPreviewParam;
      return this;
    }
    @Override
    public CaptureParam.Builder useSurfaceTextureHelperForScreenShare(boolean useSurfaceTextureHelperForScreenShare) {
      this.useSurfaceTextureHelperForScreenShare = useSurfaceTextureHelperForScreenShare;
      return this;
    }
    @Override
    CaptureParam autoBuild() {
      String missing = "";
      if (audioSampleRate == null) {
        missing += " audioSampleRate";
      }
      if (audioChannelNum == null) {
        missing += " audioChannelNum";
      }
      if (videoCaptureFps == null) {
        missing += " videoCaptureFps";
      }
      if (cameraDirection == null) {
        missing += " cameraDirection";
      }
      if (videoCaptureType == null) {
        missing += " videoCaptureType";
      }
      if (videoCaptureWidth == null) {
        missing += " videoCaptureWidth";
      }
      if (videoCaptureHeight == null) {
        missing += " videoCaptureHeight";
      }
      if (enableAudioAmplitude == null) {
        missing += " enableAudioAmplitude";
      }
      if (useTextureViewForPreview == null) {
        missing += " useTextureViewForPreview";
      }
      if (forceLandscape == null) {
        missing += " forceLandscape";
      }
      if (forceVideoRotation == null) {
        missing += " forceVideoRotation";
      }
      if (forceVideoFlip == null) {
        missing += " forceVideoFlip";
      }
      if (fixedGain == null) {
        missing += " fixedGain";
      }
      // The two nullable properties are skipped in these checks, so this flag is the last required
      // one.
      if (useSurfaceTextureHelperForScreenShare == null) {
        missing += " useSurfaceTextureHelperForScreenShare";
      }
      // An empty string means every required value was found. Each added name starts with a space,
      // so the message needs no separator after the colon.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The checks above guarantee the boxed required values are non-null, so unboxing them into
      // the constructor cannot throw.
      return new CaptureParamImpl(
          this.audioSampleRate,
          this.audioChannelNum,
          this.videoCaptureFps,
          this.cameraDirection,
          this.videoCaptureType,
          this.videoCaptureWidth,
          this.videoCaptureHeight,
          this.enableAudioAmplitude,
          this.useTextureViewForPreview,
          this.forceLandscape,
          this.forceVideoRotation,
          this.forceVideoFlip,
          this.fixedGain,
          this.mediaProjectionPermissionResultData,
          this.screenShareWithCameraPreviewParam,
          this.useSurfaceTextureHelperForScreenShare);
    }
  }

}
