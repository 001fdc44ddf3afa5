/*
 * Implements TranscoderConfigV2.SourceFormat as a value object holding twenty final properties.
 * Fourteen are primitive and must be set. Six may be null: an Intent, a nested SourceFormat and
 * four deprecated Integer settings. Values are created only through the nested
 * SourceFormatBuilder. Its autoBuild rejects any unset required property and then calls the
 * private constructor. toBuilder goes the other way, copying every accessor of an existing value
 * into a fresh builder so a changed copy can be built while the original stays as it was. equals
 * and hashCode compare and mix the same twenty properties in the same order, so equal values hash
 * alike.
 */
package com.ixnefen.transcoder;

import android.content.Intent;

import androidx.annotation.Nullable;

/**
 * Being final, no subclass can add fields that the property-by-property equals and hashCode would
 * ignore.
 */
final class SourceFormatValue extends TranscoderConfigV2.SourceFormat {
    private final int activityRotation;
    private final boolean forceLandscape;
    private final int videoType;
    private final int defaultCamera;
    private final int previewWidth;
    private final int previewHeight;
    private final boolean pzvtAsStamp;
    private final int audioSampleRate;
    private final int audioChannelNum;
    private final int audioElementSize;
    private final boolean enableAudioAmplitude;
    private final float fixedGain;
    private final boolean useTextureView;
    /**
     * May be null; the value stores the reference it was given, and equals, hashCode and toString
     * delegate to the Intent's own methods.
     */
    private final Intent mediaProjectionPermissionResultData;
    /**
     * A nested format of the same type, or null; equals, hashCode and toString recurse into it
     * when it is present.
     */
    private final TranscoderConfigV2.SourceFormat screencastWithCameraPreviewFormat;
    private final boolean useSurfaceTextureHelper;
    /**
     * The last four fields are boxed because null is a legal stored value here; autoBuild never
     * requires them.
     */
    private final Integer orientation;
    private final Integer fps;
    private final Integer fpsMinPercent;
    private final Integer iFrameInterval;

    /**
     * Does no checking of its own. Its only caller, autoBuild, has already rejected nulls for
     * every primitive-typed parameter. The six nullable parameters are stored as given, null
     * included.
     */
    private SourceFormatValue(int activityRotation,
                              boolean forceLandscape,
                              int videoType,
                              int defaultCamera,
                              int previewWidth,
                              int previewHeight,
                              boolean pzvtAsStamp,
                              int audioSampleRate,
                              int audioChannelNum,
                              int audioElementSize,
                              boolean enableAudioAmplitude,
                              float fixedGain,
                              boolean useTextureView,
                              @Nullable Intent mediaProjectionPermissionResultData,
                              @Nullable TranscoderConfigV2.SourceFormat screencastWithCameraPreviewFormat,
                              boolean useSurfaceTextureHelper,
                              @Nullable Integer orientation,
                              @Nullable Integer fps,
                              @Nullable Integer fpsMinPercent,
                              @Nullable Integer iFrameInterval) {
        this.activityRotation = activityRotation;
        this.forceLandscape = forceLandscape;
        this.videoType = videoType;
        this.defaultCamera = defaultCamera;
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.pzvtAsStamp = pzvtAsStamp;
        this.audioSampleRate = audioSampleRate;
        this.audioChannelNum = audioChannelNum;
        this.audioElementSize = audioElementSize;
        this.enableAudioAmplitude = enableAudioAmplitude;
        this.fixedGain = fixedGain;
        this.useTextureView = useTextureView;
        this.mediaProjectionPermissionResultData = mediaProjectionPermissionResultData;
        this.screencastWithCameraPreviewFormat = screencastWithCameraPreviewFormat;
        this.useSurfaceTextureHelper = useSurfaceTextureHelper;
        this.orientation = orientation;
        this.fps = fps;
        this.fpsMinPercent = fpsMinPercent;
        this.iFrameInterval = iFrameInterval;
    }

    @Override
    public int activityRotation() {
        return activityRotation;
    }

    @Override
    public boolean forceLandscape() {
        return forceLandscape;
    }

    @Override
    public int videoType() {
        return videoType;
    }

    @Override
    public int defaultCamera() {
        return defaultCamera;
    }

    @Override
    public int previewWidth() {
        return previewWidth;
    }

    @Override
    public int previewHeight() {
        return previewHeight;
    }

    @Override
    public boolean pzvtAsStamp() {
        return pzvtAsStamp;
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
    public int audioElementSize() {
        return audioElementSize;
    }

    @Override
    public boolean enableAudioAmplitude() {
        return enableAudioAmplitude;
    }

    @Override
    public float fixedGain() {
        return fixedGain;
    }

    @Override
    public boolean useTextureView() {
        return useTextureView;
    }

    /**
     * Returns the stored reference, not a copy.
     */
    @Nullable
    @Override
    public Intent mediaProjectionPermissionResultData() {
        return mediaProjectionPermissionResultData;
    }

    @Nullable
    @Override
    public TranscoderConfigV2.SourceFormat screencastWithCameraPreviewFormat() {
        return screencastWithCameraPreviewFormat;
    }

    @Override
    public boolean useSurfaceTextureHelper() {
        return useSurfaceTextureHelper;
    }

    /**
     * Although deprecated, this property still takes part in equals, hashCode, toString and
     * toBuilder, so a value set here survives copying and affects equality.
     */
    @Deprecated
    @Nullable
    @Override
    public Integer orientation() {
        return orientation;
    }

    @Deprecated
    @Nullable
    @Override
    public Integer fps() {
        return fps;
    }

    @Deprecated
    @Nullable
    @Override
    public Integer fpsMinPercent() {
        return fpsMinPercent;
    }

    @Deprecated
    @Nullable
    @Override
    public Integer iFrameInterval() {
        return iFrameInterval;
    }

    /**
     * Lists every property in declaration order under the label SourceFormat; the Intent and
     * nested format use their own toString and null prints as the text null, so a value with only
     * iFrameInterval set to 30 among the optional ones ends with iFrameInterval=30}.
     */
    @Override
    public String toString() {
        return "SourceFormat{"
                + "activityRotation=" + activityRotation + ", "
                + "forceLandscape=" + forceLandscape + ", "
                + "videoType=" + videoType + ", "
                + "defaultCamera=" + defaultCamera + ", "
                + "previewWidth=" + previewWidth + ", "
                + "previewHeight=" + previewHeight + ", "
                + "pzvtAsStamp=" + pzvtAsStamp + ", "
                + "audioSampleRate=" + audioSampleRate + ", "
                + "audioChannelNum=" + audioChannelNum + ", "
                + "audioElementSize=" + audioElementSize + ", "
                + "enableAudioAmplitude=" + enableAudioAmplitude + ", "
                + "fixedGain=" + fixedGain + ", "
                + "useTextureView=" + useTextureView + ", "
                + "mediaProjectionPermissionResultData=" + mediaProjectionPermissionResultData + ", "
                + "screencastWithCameraPreviewFormat=" + screencastWithCameraPreviewFormat + ", "
                + "useSurfaceTextureHelper=" + useSurfaceTextureHelper + ", "
                + "orientation=" + orientation + ", "
                + "fps=" + fps + ", "
                + "fpsMinPercent=" + fpsMinPercent + ", "
                + "iFrameInterval=" + iFrameInterval
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        // Identity short-cut that skips comparing all twenty properties.
        if (o == this) {
            return true;
        }
        // Accepts any SourceFormat implementation and reads the other side only through its
        // accessors, so another implementation compares equal when its accessors report the same
        // values; null fails instanceof and yields false.
        if (o instanceof TranscoderConfigV2.SourceFormat) {
            TranscoderConfigV2.SourceFormat that = (TranscoderConfigV2.SourceFormat) o;
            // Primitive properties compare with ==, and fixedGain compares bit patterns through
            // Float.floatToIntBits, so NaN equals NaN while 0.0f and -0.0f differ. Each nullable
            // property matches when both sides are null or when this side's equals accepts the
            // other.
            return (this.activityRotation == that.activityRotation())
                    && (this.forceLandscape == that.forceLandscape())
                    && (this.videoType == that.videoType())
                    && (this.defaultCamera == that.defaultCamera())
                    && (this.previewWidth == that.previewWidth())
                    && (this.previewHeight == that.previewHeight())
                    && (this.pzvtAsStamp == that.pzvtAsStamp())
                    && (this.audioSampleRate == that.audioSampleRate())
                    && (this.audioChannelNum == that.audioChannelNum())
                    && (this.audioElementSize == that.audioElementSize())
                    && (this.enableAudioAmplitude == that.enableAudioAmplitude())
                    && (Float.floatToIntBits(this.fixedGain) == Float.floatToIntBits(that.fixedGain()))
                    && (this.useTextureView == that.useTextureView())
                    && ((this.mediaProjectionPermissionResultData == null) ? (that.mediaProjectionPermissionResultData() == null) : this.mediaProjectionPermissionResultData.equals(that.mediaProjectionPermissionResultData()))
                    && ((this.screencastWithCameraPreviewFormat == null) ? (that.screencastWithCameraPreviewFormat() == null) : this.screencastWithCameraPreviewFormat.equals(that.screencastWithCameraPreviewFormat()))
                    && (this.useSurfaceTextureHelper == that.useSurfaceTextureHelper())
                    && ((this.orientation == null) ? (that.orientation() == null) : this.orientation.equals(that.orientation()))
                    && ((this.fps == null) ? (that.fps() == null) : this.fps.equals(that.fps()))
                    && ((this.fpsMinPercent == null) ? (that.fpsMinPercent() == null) : this.fpsMinPercent.equals(that.fpsMinPercent()))
                    && ((this.iFrameInterval == null) ? (that.iFrameInterval() == null) : this.iFrameInterval.equals(that.iFrameInterval()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each property in the order equals uses, multiplies by 1000003 and
        // XORs in that property's hash, with int overflow wrapping; for activityRotation 90 the
        // first step gives 1 * 1000003 = 1000003, then 1000003 ^ 90 = 999961 before the next
        // multiply.
        int h = 1;
        h *= 1000003;
        h ^= this.activityRotation;
        h *= 1000003;
        // Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode
        // uses.
        h ^= (forceLandscape) ? 1231 : 1237;
        h *= 1000003;
        h ^= this.videoType;
        h *= 1000003;
        h ^= this.defaultCamera;
        h *= 1000003;
        h ^= this.previewWidth;
        h *= 1000003;
        h ^= this.previewHeight;
        h *= 1000003;
        h ^= (pzvtAsStamp) ? 1231 : 1237;
        h *= 1000003;
        h ^= this.audioSampleRate;
        h *= 1000003;
        h ^= this.audioChannelNum;
        h *= 1000003;
        h ^= this.audioElementSize;
        h *= 1000003;
        h ^= (enableAudioAmplitude) ? 1231 : 1237;
        h *= 1000003;
        // Uses the same bit pattern as equals, so NaN and signed-zero handling agrees between the
        // two methods.
        h ^= Float.floatToIntBits(this.fixedGain);
        h *= 1000003;
        h ^= (useTextureView) ? 1231 : 1237;
        h *= 1000003;
        // A null nullable property contributes 0 to the mix.
        h ^= (mediaProjectionPermissionResultData == null) ? 0 : this.mediaProjectionPermissionResultData.hashCode();
        h *= 1000003;
        h ^= (screencastWithCameraPreviewFormat == null) ? 0 : this.screencastWithCameraPreviewFormat.hashCode();
        h *= 1000003;
        h ^= (useSurfaceTextureHelper) ? 1231 : 1237;
        h *= 1000003;
        h ^= (orientation == null) ? 0 : this.orientation.hashCode();
        h *= 1000003;
        h ^= (fps == null) ? 0 : this.fps.hashCode();
        h *= 1000003;
        h ^= (fpsMinPercent == null) ? 0 : this.fpsMinPercent.hashCode();
        h *= 1000003;
        h ^= (iFrameInterval == null) ? 0 : this.iFrameInterval.hashCode();
        return h;
    }

    /**
     * Every property, including null optional ones, is copied, so the returned builder already
     * passes autoBuild's required-property check without further setter calls.
     */
    @Override
    public TranscoderConfigV2.SourceFormat.Builder toBuilder() {
        return new SourceFormatBuilder(this);
    }

    /**
     * Keeps every property boxed so that null means not yet set, which lets autoBuild tell an
     * unset int from an explicit 0 or an unset boolean from false. Each setter returns this for
     * chaining. Setting values here never changes a SourceFormat this builder was copied from,
     * since that value's fields are final.
     */
    static final class SourceFormatBuilder extends TranscoderConfigV2.SourceFormat.Builder {
        private Integer activityRotation;
        private Boolean forceLandscape;
        private Integer videoType;
        private Integer defaultCamera;
        private Integer previewWidth;
        private Integer previewHeight;
        private Boolean pzvtAsStamp;
        private Integer audioSampleRate;
        private Integer audioChannelNum;
        private Integer audioElementSize;
        private Boolean enableAudioAmplitude;
        private Float fixedGain;
        private Boolean useTextureView;
        private Intent mediaProjectionPermissionResultData;
        private TranscoderConfigV2.SourceFormat screencastWithCameraPreviewFormat;
        private Boolean useSurfaceTextureHelper;
        private Integer orientation;
        private Integer fps;
        private Integer fpsMinPercent;
        private Integer iFrameInterval;

        /**
         * Starts with every property null; the fourteen required ones must be set before autoBuild
         * succeeds.
         */
        SourceFormatBuilder() {
        }

        /**
         * Reads through accessors, so any SourceFormat implementation can be copied; primitive
         * results are autoboxed, leaving every required field non-null.
         */
        private SourceFormatBuilder(TranscoderConfigV2.SourceFormat source) {
            this.activityRotation = source.activityRotation();
            this.forceLandscape = source.forceLandscape();
            this.videoType = source.videoType();
            this.defaultCamera = source.defaultCamera();
            this.previewWidth = source.previewWidth();
            this.previewHeight = source.previewHeight();
            this.pzvtAsStamp = source.pzvtAsStamp();
            this.audioSampleRate = source.audioSampleRate();
            this.audioChannelNum = source.audioChannelNum();
            this.audioElementSize = source.audioElementSize();
            this.enableAudioAmplitude = source.enableAudioAmplitude();
            this.fixedGain = source.fixedGain();
            this.useTextureView = source.useTextureView();
            this.mediaProjectionPermissionResultData = source.mediaProjectionPermissionResultData();
            this.screencastWithCameraPreviewFormat = source.screencastWithCameraPreviewFormat();
            this.useSurfaceTextureHelper = source.useSurfaceTextureHelper();
            this.orientation = source.orientation();
            this.fps = source.fps();
            this.fpsMinPercent = source.fpsMinPercent();
            this.iFrameInterval = source.iFrameInterval();
        }

        @Override
        public TranscoderConfigV2.SourceFormat.Builder activityRotation(int activityRotation) {
            this.activityRotation = activityRotation;
            return this;
        }

        @Override
        public TranscoderConfigV2.SourceFormat.Builder forceLandscape(boolean forceLandscape) {
            this.forceLandscape = forceLandscape;
            return this;
        }

        @Override
        public TranscoderConfigV2.SourceFormat.Builder videoType(int videoType) {
            this.videoType = videoType;
            return this;
        }

        @Override
        public TranscoderConfigV2.SourceFormat.Builder defaultCamera(int defaultCamera) {
            this.defaultCamera = defaultCamera;
            return this;
        }

        @Override
        public TranscoderConfigV2.SourceFormat.Builder previewWidth(int previewWidth) {
            this.previewWidth = previewWidth;
            return this;
        }

        /**
         * Lets package code read the pending width before building. The explicit check throws
         * IllegalStateException naming the property, where unboxing the null field would otherwise
         * throw NullPointerException.
         */
        @Override
        int previewWidth() {
            if (previewWidth == null) {
                throw new IllegalStateException("Property \"previewWidth\" has not been set");
            }
            return previewWidth;
        }

        @Override
        public TranscoderConfigV2.SourceFormat.Builder previewHeight(int previewHeight) {
            this.previewHeight = previewHeight;
            return this;
        }

        /**
         * Same rule as previewWidth(): throws until a height has been set.
         */
        @Override
        int previewHeight() {
            if (previewHeight == null) {
                throw new IllegalStateException("Property \"previewHeight\" has not been set");
            }
            return previewHeight;
        }

        @Override
        public TranscoderConfigV2.SourceFormat.Builder pzvtAsStamp(boolean pzvtAsStamp) {
            this.pzvtAsStamp = pzvtAsStamp;
            return this;
        }

        @Override
        public TranscoderConfigV2.SourceFormat.Builder audioSampleRate(int audioSampleRate) {
            this.audioSampleRate = audioSampleRate;
            return this;
        }

        @Override
        public TranscoderConfigV2.SourceFormat.Builder audioChannelNum(int audioChannelNum) {
            this.audioChannelNum = audioChannelNum;
            return this;
        }

        @Override
        public TranscoderConfigV2.SourceFormat.Builder audioElementSize(int audioElementSize) {
            this.audioElementSize = audioElementSize;
            return this;
        }

        @Override
        public TranscoderConfigV2.SourceFormat.Builder enableAudioAmplitude(boolean enableAudioAmplitude) {
            this.enableAudioAmplitude = enableAudioAmplitude;
            return this;
        }

        @Override
        public TranscoderConfigV2.SourceFormat.Builder fixedGain(float fixedGain) {
            this.fixedGain = fixedGain;
            return this;
        }

        @Override
        public TranscoderConfigV2.SourceFormat.Builder useTextureView(boolean useTextureView) {
            this.useTextureView = useTextureView;
            return this;
        }

        /**
         * Null is accepted and clears any earlier value, including one copied in by toBuilder.
         */
        @Override
        public TranscoderConfigV2.SourceFormat.Builder mediaProjectionPermissionResultData(@Nullable Intent mediaProjectionPermissionResultData) {
            this.mediaProjectionPermissionResultData = mediaProjectionPermissionResultData;
            return this;
        }

        /**
         * Null clears the nested format; a non-null argument is stored by reference.
         */
        @Override
        public TranscoderConfigV2.SourceFormat.Builder screencastWithCameraPreviewFormat(@Nullable TranscoderConfigV2.SourceFormat screencastWithCameraPreviewFormat) {
            this.screencastWithCameraPreviewFormat = screencastWithCameraPreviewFormat;
            return this;
        }

        @Override
        public TranscoderConfigV2.SourceFormat.Builder useSurfaceTextureHelper(boolean useSurfaceTextureHelper) {
            this.useSurfaceTextureHelper = useSurfaceTextureHelper;
            return this;
        }

        /**
         * Takes a boxed Integer so callers can pass null to return the property to unset.
         */
        @Override
        public TranscoderConfigV2.SourceFormat.Builder orientation(@Nullable Integer orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * Returns null when unset instead of throwing, because orientation is optional and
         * autoBuild never requires it.
         */
        @Nullable
        @Override
        Integer orientation() {
            return this.orientation;
        }

        @Override
        public TranscoderConfigV2.SourceFormat.Builder fps(@Nullable Integer fps) {
            this.fps = fps;
            return this;
        }

        @Override
        public TranscoderConfigV2.SourceFormat.Builder fpsMinPercent(@Nullable Integer fpsMinPercent) {
            this.fpsMinPercent = fpsMinPercent;
            return this;
        }

        @Override
        public TranscoderConfigV2.SourceFormat.Builder iFrameInterval(@Nullable Integer iFrameInterval) {
            this.iFrameInterval = iFrameInterval;
            return this;
        }

        /**
         * Collects the name of every unset required property in declaration order, each preceded
         * by a space, so a single exception reports all of them; with only previewWidth and
         * fixedGain unset the message reads Missing required properties: previewWidth fixedGain.
         * The six nullable properties are not checked.
         */
        @Override
        TranscoderConfigV2.SourceFormat autoBuild() {
            String missing = "";
            if (this.activityRotation == null) {
                missing += " activityRotation";
            }
            if (this.forceLandscape == null) {
                missing += " forceLandscape";
            }
            if (this.videoType == null) {
                missing += " videoType";
            }
            if (this.defaultCamera == null) {
                missing += " defaultCamera";
            }
            if (this.previewWidth == null) {
                missing += " previewWidth";
            }
            if (this.previewHeight == null) {
                missing += " previewHeight";
            }
            if (this.pzvtAsStamp == null) {
                missing += " pzvtAsStamp";
            }
            if (this.audioSampleRate == null) {
                missing += " audioSampleRate";
            }
            if (this.audioChannelNum == null) {
                missing += " audioChannelNum";
            }
            if (this.audioElementSize == null) {
                missing += " audioElementSize";
            }
            if (this.enableAudioAmplitude == null) {
                missing += " enableAudioAmplitude";
            }
            if (this.fixedGain == null) {
                missing += " fixedGain";
            }
            if (this.useTextureView == null) {
                missing += " useTextureView";
            }
            if (this.useSurfaceTextureHelper == null) {
                missing += " useSurfaceTextureHelper";
            }
            // An empty string here means all fourteen required fields are non-null.
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Unboxing the required fields in this call cannot throw, since each passed the null
            // checks above; the builder stays usable afterwards, and further setter calls do not
            // affect the returned value.
            return new SourceFormatValue(
                    this.activityRotation,
                    this.forceLandscape,
                    this.videoType,
                    this.defaultCamera,
                    this.previewWidth,
                    this.previewHeight,
                    this.pzvtAsStamp,
                    this.audioSampleRate,
                    this.audioChannelNum,
                    this.audioElementSize,
                    this.enableAudioAmplitude,
                    this.fixedGain,
                    this.useTextureView,
                    this.mediaProjectionPermissionResultData,
                    this.screencastWithCameraPreviewFormat,
                    this.useSurfaceTextureHelper,
                    this.orientation,
                    this.fps,
                    this.fpsMinPercent,
                    this.iFrameInterval);
        }
    }

}
