/*
 * Immutable value holding ten encoder settings, filled in through the nested builder. Callers set
 * every property on EncoderConfigBuilder, then call build, which checks that none was left unset
 * and hands the values to the private constructor. The resulting object exposes them only through
 * the BaseEncoderConfig getters. equals and hashCode cover all ten fields, so two configs with the
 * same values compare equal and hash alike.
 */
package com.ixnefen.transcoder.transcode;

final class EncoderConfig extends BaseEncoderConfig {
    /**
     * Every field is final and assigned once in the constructor, so an instance never changes
     * after build returns.
     */
    private final boolean updateBr;
    private final boolean asyncEnc;
    private final int initBr;
    private final int brStep;
    private final int quality;
    private final int brMode;
    private final int outputWidth;
    private final int outputHeight;
    private final int outputFps;
    private final int outputKeyFrameInterval;

    /**
     * Private, so within this code instances come only from EncoderConfigBuilder.build, after it
     * has confirmed that every boxed value is non-null.
     */
    private EncoderConfig(boolean updateBr, boolean asyncEnc, int initBr, int brStep, int quality, int brMode,
            int outputWidth, int outputHeight, int outputFps, int outputKeyFrameInterval) {
        this.updateBr = updateBr;
        this.asyncEnc = asyncEnc;
        this.initBr = initBr;
        this.brStep = brStep;
        this.quality = quality;
        this.brMode = brMode;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.outputFps = outputFps;
        this.outputKeyFrameInterval = outputKeyFrameInterval;
    }

    @Override
    public boolean getUpdateBr() {
        return this.updateBr;
    }

    @Override
    public boolean getAsyncEnc() {
        return this.asyncEnc;
    }

    @Override
    public int getInitBr() {
        return this.initBr;
    }

    @Override
    public int getBrStep() {
        return this.brStep;
    }

    @Override
    public int getQuality() {
        return this.quality;
    }

    @Override
    public int getBrMode() {
        return this.brMode;
    }

    @Override
    public int getOutputWidth() {
        return this.outputWidth;
    }

    @Override
    public int getOutputHeight() {
        return this.outputHeight;
    }

    @Override
    public int getOutputFps() {
        return this.outputFps;
    }

    @Override
    public int getOutputKeyFrameInterval() {
        return this.outputKeyFrameInterval;
    }

    @Override
    public String toString() {
        // Lists all ten fields in declaration order, for example EncoderConfig{updateBr=true,
        // asyncEnc=false, ...}.
        return "EncoderConfig{updateBr=" + this.updateBr + ", asyncEnc=" + this.asyncEnc + ", initBr=" + this.initBr + ", brStep=" + this.brStep + ", quality=" + this.quality + ", brMode=" + this.brMode + ", outputWidth=" + this.outputWidth + ", outputHeight=" + this.outputHeight + ", outputFps=" + this.outputFps + ", outputKeyFrameInterval=" + this.outputKeyFrameInterval + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof BaseEncoderConfig)) {
            return false;
        } else {
            BaseEncoderConfig that = (BaseEncoderConfig)o;
            return this.updateBr == that.getUpdateBr() && this.asyncEnc == that.getAsyncEnc() && this.initBr == that.getInitBr() && this.brStep == that.getBrStep() && this.quality == that.getQuality() && this.brMode == that.getBrMode() && this.outputWidth == that.getOutputWidth() && this.outputHeight == that.getOutputHeight() && this.outputFps == that.getOutputFps() && this.outputKeyFrameInterval == that.getOutputKeyFrameInterval();
        }
    }

    @Override
    public int hashCode() {
        // Combines the fields in the same order as equals: each step multiplies the running value
        // by 1000003, letting int overflow wrap, then XORs in the next field. Booleans contribute
        // 1231 for true and 1237 for false, the same values Boolean.hashCode uses. For example,
        // the first two steps give 1 * 1000003 = 1000003, then 1000003 ^ 1231 when updateBr is
        // true.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.updateBr ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.asyncEnc ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= this.initBr;
        h$ *= 1000003;
        h$ ^= this.brStep;
        h$ *= 1000003;
        h$ ^= this.quality;
        h$ *= 1000003;
        h$ ^= this.brMode;
        h$ *= 1000003;
        h$ ^= this.outputWidth;
        h$ *= 1000003;
        h$ ^= this.outputHeight;
        h$ *= 1000003;
        h$ ^= this.outputFps;
        h$ *= 1000003;
        h$ ^= this.outputKeyFrameInterval;
        return h$;
    }

    static final class EncoderConfigBuilder extends BaseEncoderConfig.BaseEncoderConfigBuilder {
        /**
         * Boxed types rather than primitives, so that null can mark a property that has not been
         * set yet; each setter autoboxes its argument.
         */
        private Boolean updateBr;
        private Boolean asyncEnc;
        private Integer initBr;
        private Integer brStep;
        private Integer quality;
        private Integer brMode;
        private Integer outputWidth;
        private Integer outputHeight;
        private Integer outputFps;
        private Integer outputKeyFrameInterval;

        /**
         * Package-private; every property starts unset and must be given through its setter before
         * build.
         */
        EncoderConfigBuilder() {
        }

        @Override
        public BaseEncoderConfig.BaseEncoderConfigBuilder setUpdateBr(boolean updateBr) {
            this.updateBr = updateBr;
            return this;
        }

        @Override
        public BaseEncoderConfig.BaseEncoderConfigBuilder setAsyncEnc(boolean asyncEnc) {
            this.asyncEnc = asyncEnc;
            return this;
        }

        @Override
        public BaseEncoderConfig.BaseEncoderConfigBuilder setInitBr(int initBr) {
            this.initBr = initBr;
            return this;
        }

        @Override
        public BaseEncoderConfig.BaseEncoderConfigBuilder setBrStep(int brStep) {
            this.brStep = brStep;
            return this;
        }

        @Override
        public BaseEncoderConfig.BaseEncoderConfigBuilder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        @Override
        public BaseEncoderConfig.BaseEncoderConfigBuilder setBrMode(int brMode) {
            this.brMode = brMode;
            return this;
        }

        @Override
        public BaseEncoderConfig.BaseEncoderConfigBuilder setOutputWidth(int outputWidth) {
            this.outputWidth = outputWidth;
            return this;
        }

        @Override
        public BaseEncoderConfig.BaseEncoderConfigBuilder setOutputHeight(int outputHeight) {
            this.outputHeight = outputHeight;
            return this;
        }

        @Override
        public BaseEncoderConfig.BaseEncoderConfigBuilder setOutputFps(int outputFps) {
            this.outputFps = outputFps;
            return this;
        }

        @Override
        public BaseEncoderConfig.BaseEncoderConfigBuilder setOutputKeyFrameInterval(int outputKeyFrameInterval) {
            this.outputKeyFrameInterval = outputKeyFrameInterval;
            return this;
        }

        @Override
        public BaseEncoderConfig build() {
            // Collects the name of every unset property, each prefixed by a space, instead of
            // failing at the first one, so a single exception reports them all.
            String missing = "";
            if (this.updateBr == null) {
                missing = missing + " updateBr";
            }

            if (this.asyncEnc == null) {
                missing = missing + " asyncEnc";
            }

            if (this.initBr == null) {
                missing = missing + " initBr";
            }

            if (this.brStep == null) {
                missing = missing + " brStep";
            }

            if (this.quality == null) {
                missing = missing + " quality";
            }

            if (this.brMode == null) {
                missing = missing + " brMode";
            }

            if (this.outputWidth == null) {
                missing = missing + " outputWidth";
            }

            if (this.outputHeight == null) {
                missing = missing + " outputHeight";
            }

            if (this.outputFps == null) {
                missing = missing + " outputFps";
            }

            if (this.outputKeyFrameInterval == null) {
                missing = missing + " outputKeyFrameInterval";
            }

            // Only an empty list lets construction proceed, so unboxing in the constructor call
            // never meets a null. If quality and outputFps were never set, the message reads
            // Missing required properties: quality outputFps.
            if (missing.isEmpty()) {
                return new EncoderConfig(this.updateBr, this.asyncEnc, this.initBr, this.brStep, this.quality, this.brMode, this.outputWidth, this.outputHeight, this.outputFps, this.outputKeyFrameInterval);
            } else {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
        }
    }
}
