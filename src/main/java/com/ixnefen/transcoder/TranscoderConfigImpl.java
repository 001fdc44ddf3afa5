/*
 * Holds an immutable transcoder configuration made of a mode number, one source format and a list
 * of sink formats, with a builder that requires all three. The builder rejects a null source or
 * sink list at once with NullPointerException, and build reports any property never set with
 * IllegalStateException. A built value therefore has no null fields, which equals and hashCode
 * depend on when they call methods on them.
 */
package com.ixnefen.transcoder;

import java.util.List;

final class TranscoderConfigImpl extends TranscoderConfigV2 {
    private final int mode;
    private final SourceFormat sourceFormat;
    /**
     * Holds the very list reference passed to the builder, not a copy, so later changes to that
     * list show through this value and its hash.
     */
    private final List<SinkFormat> sinkFormats;

    private TranscoderConfigImpl(int mode, SourceFormat sourceFormat, List<SinkFormat> sinkFormats) {
        this.mode = mode;
        this.sourceFormat = sourceFormat;
        this.sinkFormats = sinkFormats;
    }

    @Override
    @Deprecated
    public int mode() {
        return mode;
    }

    @Override
    @Deprecated
    public SourceFormat sourceFormat() {
        return sourceFormat;
    }

    @Override
    @Deprecated
    public List<SinkFormat> sinkFormats() {
        return sinkFormats;
    }

    @Override
    public String toString() {
        return "TranscoderConfigV2{"
                + "mode=" + mode + ", "
                + "sourceFormat=" + sourceFormat + ", "
                + "sinkFormats=" + sinkFormats
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // The sink lists are compared with List.equals, so both the order and the number of sinks
        // matter.
        if (o instanceof TranscoderConfigV2) {
            TranscoderConfigV2 that = (TranscoderConfigV2) o;
            return (this.mode == that.mode())
                    && (this.sourceFormat.equals(that.sourceFormat()))
                    && (this.sinkFormats.equals(that.sinkFormats()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hashes of the source format and of the whole sink list are folded in with the same
        // multiply-by-1000003-and-XOR step as mode.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= mode;
        h$ *= 1000003;
        h$ ^= sourceFormat.hashCode();
        h$ *= 1000003;
        h$ ^= sinkFormats.hashCode();
        return h$;
    }

    static final class TranscoderConfigBuilder extends Builder {
        /**
         * Boxed so that an unset mode can be told apart from a mode explicitly set to 0.
         */
        private Integer mode;
        private SourceFormat sourceFormat;
        private List<SinkFormat> sinkFormats;
        TranscoderConfigBuilder() {
        }

        @Override
        public Builder mode(int mode) {
            this.mode = mode;
            return this;
        }

        @Override
        public Builder sourceFormat(SourceFormat sourceFormat) {
            // Null is rejected here, so the null check in build can only mean the property was
            // never set.
            if (sourceFormat == null) {
                throw new NullPointerException("Null sourceFormat");
            }
            this.sourceFormat = sourceFormat;
            return this;
        }

        @Override
        public Builder sinkFormats(List<SinkFormat> sinkFormats) {
            if (sinkFormats == null) {
                throw new NullPointerException("Null sinkFormats");
            }
            this.sinkFormats = sinkFormats;
            return this;
        }

        @Override
        public TranscoderConfigV2 build() {
            String missing = "";
            if (this.mode == null) {
                missing += " mode";
            }
            if (this.sourceFormat == null) {
                missing += " sourceFormat";
            }
            if (this.sinkFormats == null) {
                missing += " sinkFormats";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new TranscoderConfigImpl(
                    this.mode,
                    this.sourceFormat,
                    this.sinkFormats);
        }
    }

}
