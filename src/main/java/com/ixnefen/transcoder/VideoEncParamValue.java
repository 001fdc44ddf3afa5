/*
 * Implements TranscoderConfigV2.VideoEncParam as a value object with fourteen final encoder
 * settings, none of them nullable. The nested VideoEncParamBuilder collects them in boxed fields,
 * and its build method rejects any left unset before calling the private constructor. toBuilder
 * copies an existing value back into a builder so an edited copy can be built. equals and hashCode
 * use all fourteen properties in the same order, so equal values hash alike.
 */
package com.ixnefen.transcoder;

/**
 * Being final, no subclass can add fields that equals and hashCode would ignore.
 */
final class VideoEncParamValue extends TranscoderConfigV2.VideoEncParam {
    private final int data_source;
    private final int format;
    private final int width;
    private final int height;
    private final int bitrate;
    private final int fps;
    /**
     * The only float property; equals and hashCode handle it by bit pattern rather than by ==.
     */
    private final float keyinterval_sec;
    private final int enc_profile;
    private final int enc_bitrate_mode;
    private final int enc_input_yuv_format;
    private final int adjust_br_min_ratio;
    private final int adjust_br_max_ratio;
    private final int adjust_fps_min_ratio;
    private final boolean autoTransformation;

    /**
     * Stores values without any range checking, so a width of 0 or a negative bitrate is kept as
     * given; its only caller is build.
     */
    private VideoEncParamValue(int data_source,
                               int format,
                               int width,
                               int height,
                               int bitrate,
                               int fps,
                               float keyinterval_sec,
                               int enc_profile,
                               int enc_bitrate_mode,
                               int enc_input_yuv_format,
                               int adjust_br_min_ratio,
                               int adjust_br_max_ratio,
                               int adjust_fps_min_ratio,
                               boolean autoTransformation) {
        this.data_source = data_source;
        this.format = format;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.fps = fps;
        this.keyinterval_sec = keyinterval_sec;
        this.enc_profile = enc_profile;
        this.enc_bitrate_mode = enc_bitrate_mode;
        this.enc_input_yuv_format = enc_input_yuv_format;
        this.adjust_br_min_ratio = adjust_br_min_ratio;
        this.adjust_br_max_ratio = adjust_br_max_ratio;
        this.adjust_fps_min_ratio = adjust_fps_min_ratio;
        this.autoTransformation = autoTransformation;
    }

    @Override
    public int data_source() {
        return data_source;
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
    public float keyinterval_sec() {
        return keyinterval_sec;
    }

    @Override
    public int enc_profile() {
        return enc_profile;
    }

    @Override
    public int enc_bitrate_mode() {
        return enc_bitrate_mode;
    }

    @Override
    public int enc_input_yuv_format() {
        return enc_input_yuv_format;
    }

    @Override
    public int adjust_br_min_ratio() {
        return adjust_br_min_ratio;
    }

    @Override
    public int adjust_br_max_ratio() {
        return adjust_br_max_ratio;
    }

    @Override
    public int adjust_fps_min_ratio() {
        return adjust_fps_min_ratio;
    }

    @Override
    public boolean autoTransformation() {
        return autoTransformation;
    }

    /**
     * Prints the properties in declaration order under the label VideoEncParam; keyinterval_sec
     * uses float formatting, so a value of 2 prints as 2.0.
     */
    @Override
    public String toString() {
        return "VideoEncParam{"
                + "data_source=" + data_source + ", "
                + "format=" + format + ", "
                + "width=" + width + ", "
                + "height=" + height + ", "
                + "bitrate=" + bitrate + ", "
                + "fps=" + fps + ", "
                + "keyinterval_sec=" + keyinterval_sec + ", "
                + "enc_profile=" + enc_profile + ", "
                + "enc_bitrate_mode=" + enc_bitrate_mode + ", "
                + "enc_input_yuv_format=" + enc_input_yuv_format + ", "
                + "adjust_br_min_ratio=" + adjust_br_min_ratio + ", "
                + "adjust_br_max_ratio=" + adjust_br_max_ratio + ", "
                + "adjust_fps_min_ratio=" + adjust_fps_min_ratio + ", "
                + "autoTransformation=" + autoTransformation
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any VideoEncParam implementation and reads the other side through its accessors;
        // null fails instanceof and yields false.
        if (o instanceof TranscoderConfigV2.VideoEncParam) {
            TranscoderConfigV2.VideoEncParam that = (TranscoderConfigV2.VideoEncParam) o;
            // keyinterval_sec is compared through Float.floatToIntBits, so NaN equals NaN while
            // 0.0f and -0.0f differ. Every other property is primitive and compared with ==, so no
            // null handling is needed.
            return (this.data_source == that.data_source())
                    && (this.format == that.format())
                    && (this.width == that.width())
                    && (this.height == that.height())
                    && (this.bitrate == that.bitrate())
                    && (this.fps == that.fps())
                    && (Float.floatToIntBits(this.keyinterval_sec) == Float.floatToIntBits(that.keyinterval_sec()))
                    && (this.enc_profile == that.enc_profile())
                    && (this.enc_bitrate_mode == that.enc_bitrate_mode())
                    && (this.enc_input_yuv_format == that.enc_input_yuv_format())
                    && (this.adjust_br_min_ratio == that.adjust_br_min_ratio())
                    && (this.adjust_br_max_ratio == that.adjust_br_max_ratio())
                    && (this.adjust_fps_min_ratio == that.adjust_fps_min_ratio())
                    && (this.autoTransformation == that.autoTransformation());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Follows the order of equals: for each property it multiplies by 1000003 and XORs in the
        // next value, with int overflow wrapping; data_source 1 turns 1000003 into 1000003 ^ 1 =
        // 1000002 after the first step.
        int h = 1;
        h *= 1000003;
        h ^= this.data_source;
        h *= 1000003;
        h ^= this.format;
        h *= 1000003;
        h ^= this.width;
        h *= 1000003;
        h ^= this.height;
        h *= 1000003;
        h ^= this.bitrate;
        h *= 1000003;
        h ^= this.fps;
        h *= 1000003;
        // The bit pattern keeps the hash consistent with equals for NaN and signed zeros; 1.0f
        // contributes 0x3F800000.
        h ^= Float.floatToIntBits(this.keyinterval_sec);
        h *= 1000003;
        h ^= this.enc_profile;
        h *= 1000003;
        h ^= this.enc_bitrate_mode;
        h *= 1000003;
        h ^= this.enc_input_yuv_format;
        h *= 1000003;
        h ^= this.adjust_br_min_ratio;
        h *= 1000003;
        h ^= this.adjust_br_max_ratio;
        h *= 1000003;
        h ^= this.adjust_fps_min_ratio;
        h *= 1000003;
        // 1231 for true and 1237 for false, as Boolean.hashCode uses.
        h ^= (autoTransformation) ? 1231 : 1237;
        return h;
    }

    /**
     * Copies all fourteen values, and setters accept only primitives, so build on the returned
     * builder succeeds with no further calls.
     */
    @Override
    public TranscoderConfigV2.VideoEncParam.Builder toBuilder() {
        return new VideoEncParamBuilder(this);
    }

    /**
     * Holds each property boxed so null marks it as not yet set, distinguishing an unset int from
     * 0 and an unset flag from false. Every setter returns this for chaining. Changes here never
     * reach a value the builder was copied from, since that value's fields are final.
     */
    static final class VideoEncParamBuilder extends TranscoderConfigV2.VideoEncParam.Builder {
        private Integer data_source;
        private Integer format;
        private Integer width;
        private Integer height;
        private Integer bitrate;
        private Integer fps;
        private Float keyinterval_sec;
        private Integer enc_profile;
        private Integer enc_bitrate_mode;
        private Integer enc_input_yuv_format;
        private Integer adjust_br_min_ratio;
        private Integer adjust_br_max_ratio;
        private Integer adjust_fps_min_ratio;
        private Boolean autoTransformation;

        /**
         * All properties start null, and each one must be set before build succeeds.
         */
        VideoEncParamBuilder() {
        }

        /**
         * Reads through accessors, so any VideoEncParam implementation can be copied; autoboxing
         * leaves every field non-null.
         */
        private VideoEncParamBuilder(TranscoderConfigV2.VideoEncParam source) {
            this.data_source = source.data_source();
            this.format = source.format();
            this.width = source.width();
            this.height = source.height();
            this.bitrate = source.bitrate();
            this.fps = source.fps();
            this.keyinterval_sec = source.keyinterval_sec();
            this.enc_profile = source.enc_profile();
            this.enc_bitrate_mode = source.enc_bitrate_mode();
            this.enc_input_yuv_format = source.enc_input_yuv_format();
            this.adjust_br_min_ratio = source.adjust_br_min_ratio();
            this.adjust_br_max_ratio = source.adjust_br_max_ratio();
            this.adjust_fps_min_ratio = source.adjust_fps_min_ratio();
            this.autoTransformation = source.autoTransformation();
        }

        @Override
        public TranscoderConfigV2.VideoEncParam.Builder data_source(int dataSource) {
            this.data_source = dataSource;
            return this;
        }

        @Override
        public TranscoderConfigV2.VideoEncParam.Builder format(int format) {
            this.format = format;
            return this;
        }

        @Override
        public TranscoderConfigV2.VideoEncParam.Builder width(int width) {
            this.width = width;
            return this;
        }

        @Override
        public TranscoderConfigV2.VideoEncParam.Builder height(int height) {
            this.height = height;
            return this;
        }

        @Override
        public TranscoderConfigV2.VideoEncParam.Builder bitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        @Override
        public TranscoderConfigV2.VideoEncParam.Builder fps(int fps) {
            this.fps = fps;
            return this;
        }

        /**
         * Accepts fractional seconds. There is no range check here or in build, so 0 or negative
         * values reach the built value unchanged.
         */
        @Override
        public TranscoderConfigV2.VideoEncParam.Builder keyinterval_sec(float keyinterval_sec) {
            this.keyinterval_sec = keyinterval_sec;
            return this;
        }

        @Override
        public TranscoderConfigV2.VideoEncParam.Builder enc_profile(int enc_profile) {
            this.enc_profile = enc_profile;
            return this;
        }

        @Override
        public TranscoderConfigV2.VideoEncParam.Builder enc_bitrate_mode(int enc_bitrate_mode) {
            this.enc_bitrate_mode = enc_bitrate_mode;
            return this;
        }

        @Override
        public TranscoderConfigV2.VideoEncParam.Builder enc_input_yuv_format(int enc_input_yuv_format) {
            this.enc_input_yuv_format = enc_input_yuv_format;
            return this;
        }

        /**
         * No relation between adjust_br_min_ratio and adjust_br_max_ratio is enforced here or in
         * build.
         */
        @Override
        public TranscoderConfigV2.VideoEncParam.Builder adjust_br_min_ratio(int adjust_br_min_ratio) {
            this.adjust_br_min_ratio = adjust_br_min_ratio;
            return this;
        }

        @Override
        public TranscoderConfigV2.VideoEncParam.Builder adjust_br_max_ratio(int adjust_br_max_ratio) {
            this.adjust_br_max_ratio = adjust_br_max_ratio;
            return this;
        }

        @Override
        public TranscoderConfigV2.VideoEncParam.Builder adjust_fps_min_ratio(int adjust_fps_min_ratio) {
            this.adjust_fps_min_ratio = adjust_fps_min_ratio;
            return this;
        }

        @Override
        public TranscoderConfigV2.VideoEncParam.Builder autoTransformation(boolean autoTransformation) {
            this.autoTransformation = autoTransformation;
            return this;
        }

        /**
         * Unlike the SourceFormat builder, every property here is required. build lists each unset
         * one by name, space-separated in declaration order, and throws once with the full list; a
         * fresh builder given only width and height fails with a message beginning Missing
         * required properties: data_source format bitrate.
         */
        @Override
        public TranscoderConfigV2.VideoEncParam build() {
            String missing = "";
            if (this.data_source == null) {
                missing += " data_source";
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
            if (this.keyinterval_sec == null) {
                missing += " keyinterval_sec";
            }
            if (this.enc_profile == null) {
                missing += " enc_profile";
            }
            if (this.enc_bitrate_mode == null) {
                missing += " enc_bitrate_mode";
            }
            if (this.enc_input_yuv_format == null) {
                missing += " enc_input_yuv_format";
            }
            if (this.adjust_br_min_ratio == null) {
                missing += " adjust_br_min_ratio";
            }
            if (this.adjust_br_max_ratio == null) {
                missing += " adjust_br_max_ratio";
            }
            if (this.adjust_fps_min_ratio == null) {
                missing += " adjust_fps_min_ratio";
            }
            if (this.autoTransformation == null) {
                missing += " autoTransformation";
            }
            // An empty string here means all fourteen properties were set.
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Unboxing cannot throw after the checks above; the new value holds primitive copies,
            // so later setter calls on this builder leave it unchanged.
            return new VideoEncParamValue(
                    this.data_source,
                    this.format,
                    this.width,
                    this.height,
                    this.bitrate,
                    this.fps,
                    this.keyinterval_sec,
                    this.enc_profile,
                    this.enc_bitrate_mode,
                    this.enc_input_yuv_format,
                    this.adjust_br_min_ratio,
                    this.adjust_br_max_ratio,
                    this.adjust_fps_min_ratio,
                    this.autoTransformation);
        }
    }

}
