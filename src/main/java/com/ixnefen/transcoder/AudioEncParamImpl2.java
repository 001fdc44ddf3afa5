/*
 * Holds an immutable set of four audio encoder settings and a builder that collects them before
 * the value is created. Callers chain the builder's setters and then call autoBuild, which throws
 * IllegalStateException if any setting was never given. toBuilder goes the other way: it seeds a
 * new builder from an existing value, so a copy with one field changed can be made without
 * repeating the others. Equality and hashing cover all four fields.
 */
package com.ixnefen.transcoder;

final class AudioEncParamImpl2 extends TranscoderConfigV2.AudioEncParam {
    private final int dataSource;
    private final int format;
    private final int bitrate;
    private final boolean useJavaAudioEncoder;

    /**
     * Private, so instances come only from autoBuild below, which has already checked that every
     * field was set.
     */
    private AudioEncParamImpl2(int data_source, int format, int bitrate, boolean useJavaAudioEncoder) {
        this.dataSource = data_source;
        this.format = format;
        this.bitrate = bitrate;
        this.useJavaAudioEncoder = useJavaAudioEncoder;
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
    public int bitrate() {
        return bitrate;
    }

    @Override
    public boolean useJavaAudioEncoder() {
        return useJavaAudioEncoder;
    }

    @Override
    public String toString() {
        return "AudioEncParam{"
                + "data_source=" + dataSource + ", "
                + "format=" + format + ", "
                + "bitrate=" + bitrate + ", "
                + "useJavaAudioEncoder=" + useJavaAudioEncoder
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any AudioEncParam, not only this class, and compares through the accessors, so
        // another implementation holding the same four values counts as equal.
        if (o instanceof TranscoderConfigV2.AudioEncParam) {
            TranscoderConfigV2.AudioEncParam that = (TranscoderConfigV2.AudioEncParam) o;
            return (this.dataSource == that.data_source())
                    && (this.format == that.format())
                    && (this.bitrate == that.bitrate())
                    && (this.useJavaAudioEncoder == that.useJavaAudioEncoder());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each field in turn, multiplies by 1000003 and then XORs the field
        // in; int overflow wraps silently. The boolean contributes 1231 or 1237, the same values
        // Boolean.hashCode uses, so values that are equal under equals get equal hashes.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= dataSource;
        h$ *= 1000003;
        h$ ^= format;
        h$ *= 1000003;
        h$ ^= bitrate;
        h$ *= 1000003;
        h$ ^= useJavaAudioEncoder ? 1231 : 1237;
        return h$;
    }

    @Override
    public Builder toBuilder() {
        return new AudioEncParamBuilder(this);
    }

    static final class AudioEncParamBuilder extends TranscoderConfigV2.AudioEncParam.Builder {
        /**
         * Boxed types let null mean "not set yet", which is what autoBuild checks for.
         */
        private Integer dataSource;
        private Integer format;
        private Integer bitrate;
        private Boolean useJavaAudioEncoder;
        AudioEncParamBuilder() {
        }
        /**
         * Copies every property from an existing value, so a builder returned by toBuilder can
         * build straight away.
         */
        private AudioEncParamBuilder(TranscoderConfigV2.AudioEncParam source) {
            this.dataSource = source.data_source();
            this.format = source.format();
            this.bitrate = source.bitrate();
            this.useJavaAudioEncoder = source.useJavaAudioEncoder();
        }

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

        /**
         * Lets a caller read format back before building; it throws rather than return a default
         * when format is unset.
         */
        @Override
        int format() {
            if (this.format == null) {
                throw new IllegalStateException("Property \"format\" has not been set");
            }
            return this.format;
        }

        @Override
        public Builder bitrate(int bitrate) {
            this.bitrate = bitrate;
            return this;
        }

        @Override
        public Builder useJavaAudioEncoder(boolean useJavaAudioEncoder) {
            this.useJavaAudioEncoder = useJavaAudioEncoder;
            return this;
        }

        @Override
        public TranscoderConfigV2.AudioEncParam autoBuild() {
            // Each missing name is appended with a leading space. For example, with format and
            // bitrate unset, the message becomes "Missing required properties: format bitrate".
            String missing = "";
            if (this.dataSource == null) {
                missing += " data_source";
            }
            if (this.format == null) {
                missing += " format";
            }
            if (this.bitrate == null) {
                missing += " bitrate";
            }
            if (this.useJavaAudioEncoder == null) {
                missing += " useJavaAudioEncoder";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AudioEncParamImpl2(
                    this.dataSource,
                    this.format,
                    this.bitrate,
                    this.useJavaAudioEncoder);
        }
    }

}
