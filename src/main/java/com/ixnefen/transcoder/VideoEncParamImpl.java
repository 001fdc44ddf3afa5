/*
 * Holds an immutable set of thirteen video encoder settings for streaming, plus a builder that
 * collects them. The settings cover frame size, bitrate, frame rate, key-frame interval, encoder
 * profile and bitrate mode, input YUV layout, and the ratios bounding bitrate and frame-rate
 * adjustment. Values are made only through the builder: each setter stores one field and returns
 * the builder, and build throws IllegalStateException naming every field still unset. toBuilder
 * seeds a new builder from an existing value, so a variant differing in one field can be built
 * without restating the rest. equals, hashCode and toString all cover every field.
 */
package com.ixnefen.transcoder;

final class VideoEncParamImpl extends StreamingParam.VideoEncParam {
    /**
     * All fields are final primitives, so a built value cannot change and never holds null.
     */
    private final int dataSource;
    private final int format;
    private final int width;
    private final int height;
    private final int bitrate;
    private final int fps;
    private final float keyIntervalSec;
    private final int encProfile;
    private final int encBitrateMode;
    private final int encInputYuvFormat;
    private final int adjustBrMinRatio;
    private final int adjustBrMaxRatio;
    private final int adjustFpsMinRatio;

    /**
     * Private; the only caller is VideoEncParamBuilder.build, after it has confirmed that every
     * argument was set. The parameter order must match that call exactly, because most parameters
     * are int and a swap would still compile.
     */
    private VideoEncParamImpl(
            int dataSource,
            int format,
            int width,
            int height,
            int bitrate,
            int fps,
            float keyIntervalSec,
            int encProfile,
            int encBitrateMode,
            int encInputYuvFormat,
            int adjustBrMinRatio,
            int adjustBrMaxRatio,
            int adjustFpsMinRatio) {
        this.dataSource = dataSource;
        this.format = format;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.fps = fps;
        this.keyIntervalSec = keyIntervalSec;
        this.encProfile = encProfile;
        this.encBitrateMode = encBitrateMode;
        this.encInputYuvFormat = encInputYuvFormat;
        this.adjustBrMinRatio = adjustBrMinRatio;
        this.adjustBrMaxRatio = adjustBrMaxRatio;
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
    public int bitrate() {
        return bitrate;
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
    public int encProfile() {
        return encProfile;
    }

    @Override
    public int encBitrateMode() {
        return encBitrateMode;
    }

    @Override
    public int encInputYuvFormat() {
        return encInputYuvFormat;
    }

    @Override
    public int adjustBrMinRatio() {
        return adjustBrMinRatio;
    }

    @Override
    public int adjustBrMaxRatio() {
        return adjustBrMaxRatio;
    }

    @Override
    public int adjustFpsMinRatio() {
        return adjustFpsMinRatio;
    }

    /**
     * Prints every field in declaration order. A field added to this class has to be added here
     * and in equals and hashCode too, or the three will disagree about what the value contains.
     */
    @Override
    public String toString() {
        return "VideoEncParam{"
                + "dataSource=" + dataSource + ", "
                + "format=" + format + ", "
                + "width=" + width + ", "
                + "height=" + height + ", "
                + "bitrate=" + bitrate + ", "
                + "fps=" + fps + ", "
                + "keyIntervalSec=" + keyIntervalSec + ", "
                + "encProfile=" + encProfile + ", "
                + "encBitrateMode=" + encBitrateMode + ", "
                + "encInputYuvFormat=" + encInputYuvFormat + ", "
                + "adjustBrMinRatio=" + adjustBrMinRatio + ", "
                + "adjustBrMaxRatio=" + adjustBrMaxRatio + ", "
                + "adjustFpsMinRatio=" + adjustFpsMinRatio
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any VideoEncParam and compares through its accessors, so a different
        // implementation holding the same values counts as equal.
        if (o instanceof StreamingParam.VideoEncParam) {
            StreamingParam.VideoEncParam that = (StreamingParam.VideoEncParam) o;
            // The float key interval is compared by its bit pattern, so NaN equals NaN while 0.0f
            // and -0.0f differ, which keeps equals consistent with hashCode.
            return (this.dataSource == that.dataSource())
                    && (this.format == that.format())
                    && (this.width == that.width())
                    && (this.height == that.height())
                    && (this.bitrate == that.bitrate())
                    && (this.fps == that.fps())
                    && (Float.floatToIntBits(this.keyIntervalSec) == Float.floatToIntBits(that.keyIntervalSec()))
                    && (this.encProfile == that.encProfile())
                    && (this.encBitrateMode == that.encBitrateMode())
                    && (this.encInputYuvFormat == that.encInputYuvFormat())
                    && (this.adjustBrMinRatio == that.adjustBrMinRatio())
                    && (this.adjustBrMaxRatio == that.adjustBrMaxRatio())
                    && (this.adjustFpsMinRatio == that.adjustFpsMinRatio());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is folded in by multiplying by 1000003 and XORing, and int overflow wraps.
        // For example, with dataSource 0 the first steps give 1000003, and the next multiply wraps
        // 1000006000009 to -721379959. Such wrapping is expected, because the hash only has to
        // agree with equals.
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
        h$ ^= Float.floatToIntBits(keyIntervalSec);
        h$ *= 1000003;
        h$ ^= encProfile;
        h$ *= 1000003;
        h$ ^= encBitrateMode;
        h$ *= 1000003;
        h$ ^= encInputYuvFormat;
        h$ *= 1000003;
        h$ ^= adjustBrMinRatio;
        h$ *= 1000003;
        h$ ^= adjustBrMaxRatio;
        h$ *= 1000003;
        h$ ^= adjustFpsMinRatio;
        return h$;
    }

    /**
     * Returns a fresh builder on every call; changes made through it never reach this value.
     */
    @Override
    public Builder toBuilder() {
        return new VideoEncParamBuilder(this);
    }

    /**
     * Unlike the value it builds, the builder is mutable. Every setter returns it typed as the
     * abstract Builder so that calls can be chained.
     */
    static final class VideoEncParamBuilder extends StreamingParam.VideoEncParam.Builder {
        /**
         * Boxed so null can stand for a property never set. A primitive 0 would be
         * indistinguishable from a deliberate zero.
         */
        private Integer dataSource;
        private Integer format;
        private Integer width;
        private Integer height;
        private Integer bitrate;
        private Integer fps;
        private Float keyIntervalSec;
        private Integer encProfile;
        private Integer encBitrateMode;
        private Integer encInputYuvFormat;
        private Integer adjustBrMinRatio;
        private Integer adjustBrMaxRatio;
        private Integer adjustFpsMinRatio;
        VideoEncParamBuilder() {
        }
        /**
         * Copies all thirteen properties, so the result can build immediately and produce a value
         * equal to the source.
         */
        private VideoEncParamBuilder(StreamingParam.VideoEncParam source) {
            this.dataSource = source.dataSource();
            this.format = source.format();
            this.width = source.width();
            this.height = source.height();
            this.bitrate = source.bitrate();
            this.fps = source.fps();
            this.keyIntervalSec = source.keyIntervalSec();
            this.encProfile = source.encProfile();
            this.encBitrateMode = source.encBitrateMode();
            this.encInputYuvFormat = source.encInputYuvFormat();
            this.adjustBrMinRatio = source.adjustBrMinRatio();
            this.adjustBrMaxRatio = source.adjustBrMaxRatio();
            this.adjustFpsMinRatio = source.adjustFpsMinRatio();
        }

        /**
         * No setter checks ranges or relations between fields; for instance, adjustBrMinRatio
         * above adjustBrMaxRatio is stored as given.
         */
        @Override
        public StreamingParam.VideoEncParam.Builder dataSource(int dataSource) {
            this.dataSource = dataSource;
            return this;
        }

        @Override
        public StreamingParam.VideoEncParam.Builder format(int format) {
            this.format = format;
            return this;
        }

        @Override
        public StreamingParam.VideoEncParam.Builder width(int width) {
            this.width = width;
            return this;
        }

        @Override
        public StreamingParam.VideoEncParam.Builder height(int height) {
            this.height = height;
            return this;
        }

        @Override
        public StreamingParam.VideoEncParam.Builder bitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        @Override
        public StreamingParam.VideoEncParam.Builder fps(int fps) {
            this.fps = fps;
            return this;
        }

        @Override
        public StreamingParam.VideoEncParam.Builder keyIntervalSec(float keyIntervalSec) {
            this.keyIntervalSec = keyIntervalSec;
            return this;
        }

        @Override
        public StreamingParam.VideoEncParam.Builder encProfile(int encProfile) {
            this.encProfile = encProfile;
            return this;
        }

        @Override
        public StreamingParam.VideoEncParam.Builder encBitrateMode(int encBitrateMode) {
            this.encBitrateMode = encBitrateMode;
            return this;
        }

        @Override
        public StreamingParam.VideoEncParam.Builder encInputYuvFormat(int encInputYuvFormat) {
            this.encInputYuvFormat = encInputYuvFormat;
            return this;
        }

        @Override
        public StreamingParam.VideoEncParam.Builder adjustBrMinRatio(int adjustBrMinRatio) {
            this.adjustBrMinRatio = adjustBrMinRatio;
            return this;
        }

        @Override
        public StreamingParam.VideoEncParam.Builder adjustBrMaxRatio(int adjustBrMaxRatio) {
            this.adjustBrMaxRatio = adjustBrMaxRatio;
            return this;
        }

        @Override
        public StreamingParam.VideoEncParam.Builder adjustFpsMinRatio(int adjustFpsMinRatio) {
            this.adjustFpsMinRatio = adjustFpsMinRatio;
            return this;
        }

        @Override
        public StreamingParam.VideoEncParam build() {
            // Gathers all unset names before failing, so one exception lists them all. For
            // example, with bitrate and encProfile unset, the message is "Missing required
            // properties: bitrate encProfile".
            String missing = "";
            if (this.dataSource == null) {
                missing += " dataSource";
            }
            if (this.format == null) {
                missing += " format";
            }
            if (this.width == null) {
                missing += " width";
            }
            if (this.height == null) {
                missing += " height";
            }
            if (this.bitrate == null) {
                missing += " bitrate";
            }
            if (this.fps == null) {
                missing += " fps";
            }
            if (this.keyIntervalSec == null) {
                missing += " keyIntervalSec";
            }
            if (this.encProfile == null) {
                missing += " encProfile";
            }
            if (this.encBitrateMode == null) {
                missing += " encBitrateMode";
            }
            if (this.encInputYuvFormat == null) {
                missing += " encInputYuvFormat";
            }
            if (this.adjustBrMinRatio == null) {
                missing += " adjustBrMinRatio";
            }
            if (this.adjustBrMaxRatio == null) {
                missing += " adjustBrMaxRatio";
            }
            if (this.adjustFpsMinRatio == null) {
                missing += " adjustFpsMinRatio";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Arguments are passed in constructor order, and the null checks above ensure that
            // unboxing each one cannot throw.
            return new VideoEncParamImpl(
                    this.dataSource,
                    this.format,
                    this.width,
                    this.height,
                    this.bitrate,
                    this.fps,
                    this.keyIntervalSec,
                    this.encProfile,
                    this.encBitrateMode,
                    this.encInputYuvFormat,
                    this.adjustBrMinRatio,
                    this.adjustBrMaxRatio,
                    this.adjustFpsMinRatio);
        }
    }

}
