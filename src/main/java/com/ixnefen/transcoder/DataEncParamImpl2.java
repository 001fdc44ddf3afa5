/*
 * Holds an immutable set of encoder settings for a data stream, such as frame size, frame rate and
 * key-frame interval, plus a builder that gathers them. Each builder setter stores one value and
 * returns the builder for chaining. build checks that all seven values were set and reports every
 * missing one in a single IllegalStateException before creating the value. toBuilder reverses the
 * path by seeding a builder from an existing value. Equality and hashing cover every field, and
 * the float interval is compared by its bit pattern.
 */
package com.ixnefen.transcoder;

final class DataEncParamImpl2 extends TranscoderConfigV2.DataEncParam {
    private final int dataSource;
    private final int format;
    private final int width;
    private final int height;
    private final int fps;
    private final float keyIntervalSec;
    private final int adjustFpsMinRatio;

    /**
     * Private, so the only route to an instance is DataEncParamBuilder.build, after its null
     * checks.
     */
    private DataEncParamImpl2(int dataSource, int format, int width, int height, int fps, float keyIntervalSec, int adjustFpsMinRatio) {
        this.dataSource = dataSource;
        this.format = format;
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.keyIntervalSec = keyIntervalSec;
        this.adjustFpsMinRatio = adjustFpsMinRatio;
    }

    @Override
    public int data_source() {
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
    public float keyinterval_sec() {
        return keyIntervalSec;
    }

    @Override
    public int adjust_fps_min_ratio() {
        return adjustFpsMinRatio;
    }

    @Override
    public String toString() {
        return "DataEncParam{"
                + "data_source=" + dataSource + ", "
                + "format=" + format + ", "
                + "width=" + width + ", "
                + "height=" + height + ", "
                + "fps=" + fps + ", "
                + "keyinterval_sec=" + keyIntervalSec + ", "
                + "adjust_fps_min_ratio=" + adjustFpsMinRatio
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any DataEncParam and reads the other side through its accessors, so equality
        // does not depend on the concrete class.
        if (o instanceof TranscoderConfigV2.DataEncParam) {
            TranscoderConfigV2.DataEncParam that = (TranscoderConfigV2.DataEncParam) o;
            // The key interval is compared with Float.floatToIntBits rather than ==. As a result,
            // two NaN values count as equal and 0.0f and -0.0f do not, which matches how hashCode
            // treats the same field.
            return (this.dataSource == that.data_source())
                    && (this.format == that.format())
                    && (this.width == that.width())
                    && (this.height == that.height())
                    && (this.fps == that.fps())
                    && (Float.floatToIntBits(this.keyIntervalSec) == Float.floatToIntBits(that.keyinterval_sec()))
                    && (this.adjustFpsMinRatio == that.adjust_fps_min_ratio());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds each field in by multiplying by 1000003 and XORing, in the same order that equals
        // compares them. The float enters as its bit pattern, so values that equals accepts always
        // hash alike.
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
        h$ ^= fps;
        h$ *= 1000003;
        h$ ^= Float.floatToIntBits(keyIntervalSec);
        h$ *= 1000003;
        h$ ^= adjustFpsMinRatio;
        return h$;
    }

    @Override
    public Builder toBuilder() {
        return new DataEncParamBuilder(this);
    }

    static final class DataEncParamBuilder extends TranscoderConfigV2.DataEncParam.Builder {
        /**
         * Boxed fields: null marks a property never set, and build reports it by name.
         */
        private Integer dataSource;
        private Integer format;
        private Integer width;
        private Integer height;
        private Integer fps;
        private Float keyIntervalSec;
        private Integer adjustFpsMinRatio;

        DataEncParamBuilder() {
        }

        /**
         * Copies all seven properties, so building from a toBuilder result succeeds without
         * further calls and leaves the source value untouched.
         */
        private DataEncParamBuilder(TranscoderConfigV2.DataEncParam source) {
            this.dataSource = source.data_source();
            this.format = source.format();
            this.width = source.width();
            this.height = source.height();
            this.fps = source.fps();
            this.keyIntervalSec = source.keyinterval_sec();
            this.adjustFpsMinRatio = source.adjust_fps_min_ratio();
        }

        /**
         * None of the setters check ranges; zero or negative sizes, rates and ratios are stored as
         * given.
         */
        @Override
        public Builder data_source(int data_source) {
            this.dataSource = data_source;
            return this;
        }

        @Override
        public Builder format(int format) {
            this.format = format;
            return this;
        }

        @Override
        public Builder width(int width) {
            this.width = width;
            return this;
        }

        @Override
        public Builder height(int height) {
            this.height = height;
            return this;
        }

        @Override
        public Builder fps(int fps) {
            this.fps = fps;
            return this;
        }

        @Override
        public Builder keyinterval_sec(float keyinterval_sec) {
            this.keyIntervalSec = keyinterval_sec;
            return this;
        }

        @Override
        public Builder adjust_fps_min_ratio(int adjust_fps_min_ratio) {
            this.adjustFpsMinRatio = adjust_fps_min_ratio;
            return this;
        }

        @Override
        public TranscoderConfigV2.DataEncParam build() {
            // Collects every unset name before throwing, so one failure lists them all. For
            // example, with width and fps unset, the message is "Missing required properties:
            // width fps".
            String missing = "";
            if (this.dataSource == null) {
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
            if (this.fps == null) {
                missing += " fps";
            }
            if (this.keyIntervalSec == null) {
                missing += " keyinterval_sec";
            }
            if (this.adjustFpsMinRatio == null) {
                missing += " adjust_fps_min_ratio";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Unboxing here cannot throw, because the checks above have ruled out null for every
            // field.
            return new DataEncParamImpl2(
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
