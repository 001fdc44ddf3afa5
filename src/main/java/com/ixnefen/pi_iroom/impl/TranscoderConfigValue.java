/*
 * Concrete immutable TranscoderConfig together with its builder. The builder collects properties,
 * refuses null for the two required object parameters as soon as they are set, and build checks
 * that every required property is present before calling the private constructor; toBuilder copies
 * an instance back into a builder. equals and hashCode cover all six properties, with the three
 * nullable ones matching when both are null.
 */
package com.ixnefen.pi_iroom.impl;

import com.ixnefen.transcoder.CaptureParam;
import com.ixnefen.transcoder.StreamingParam;
import com.ixnefen.transcoder.TranscoderCallbacks;
import com.ixnefen.transcoder.preprocessor.FramePreprocessor;
import com.ixnefen.transcoder.source.ExternalVideoSource;

import javax.annotation.Nullable;

final class TranscoderConfigValue extends TranscoderConfig {

    /**
     * previewCallback, externalVideoSource and framePreprocessor may be null; captureParam and
     * streamingParam never are for an instance made by build.
     */
    private final TranscoderCallbacks.PreviewCallback previewCallback;
    private final int workingMode;
    private final CaptureParam captureParam;
    private final StreamingParam streamingParam;
    private final ExternalVideoSource externalVideoSource;
    private final FramePreprocessor framePreprocessor;

    /**
     * Private, so instances come only from TranscoderConfigValueBuilder.build.
     */
    private TranscoderConfigValue(
            @Nullable TranscoderCallbacks.PreviewCallback previewCallback,
            int workingMode,
            CaptureParam captureParam,
            StreamingParam streamingParam,
            @Nullable ExternalVideoSource externalVideoSource,
            @Nullable FramePreprocessor framePreprocessor) {
        this.previewCallback = previewCallback;
        this.workingMode = workingMode;
        this.captureParam = captureParam;
        this.streamingParam = streamingParam;
        this.externalVideoSource = externalVideoSource;
        this.framePreprocessor = framePreprocessor;
    }

    @Nullable
    @Override
    public TranscoderCallbacks.PreviewCallback getPreviewCallback() {
        return previewCallback;
    }

    @Override
    public int getWorkingMode() {
        return workingMode;
    }

    @Override
    public CaptureParam getCaptureParam() {
        return captureParam;
    }

    @Override
    public StreamingParam getStreamingParam() {
        return streamingParam;
    }

    @Nullable
    @Override
    public ExternalVideoSource getExternalVideoSource() {
        return externalVideoSource;
    }

    @Nullable
    @Override
    public FramePreprocessor getFramePreprocessor() {
        return framePreprocessor;
    }

    @Override
    public String toString() {
        // Lists every field, null ones as "null", under the TranscoderConfig name rather than this
        // class's.
        return "TranscoderConfig{"
                + "previewCallback=" + previewCallback + ", "
                + "workingMode=" + workingMode + ", "
                + "captureParam=" + captureParam + ", "
                + "streamingParam=" + streamingParam + ", "
                + "externalVideoSource=" + externalVideoSource + ", "
                + "framePreprocessor=" + framePreprocessor
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any TranscoderConfig can compare equal, because the other side is read through its
        // getters rather than its fields.
        if (o instanceof TranscoderConfig) {
            TranscoderConfig that = (TranscoderConfig) o;
            // Nullable fields are null-checked before equals; captureParam and streamingParam call
            // equals directly because they are never null here.
            return ((this.previewCallback == null) ? (that.getPreviewCallback() == null) : this.previewCallback.equals(that.getPreviewCallback()))
                    && (this.workingMode == that.getWorkingMode())
                    && (this.captureParam.equals(that.getCaptureParam()))
                    && (this.streamingParam.equals(that.getStreamingParam()))
                    && ((this.externalVideoSource == null) ? (that.getExternalVideoSource() == null) : this.externalVideoSource.equals(that.getExternalVideoSource()))
                    && ((this.framePreprocessor == null) ? (that.getFramePreprocessor() == null) : this.framePreprocessor.equals(that.getFramePreprocessor()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplies by 1000003 and XORs in each field in declaration order, with null counted as
        // 0 and int overflow wrapping. Example: 1 × 1000003 = 1000003; XOR 0 for a null
        // previewCallback keeps it; × 1000003 gives 1000006000009, which wraps to -721379959; XOR
        // with workingMode 0 leaves it unchanged. Configs equal under equals hash alike because
        // the same six properties feed both.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (previewCallback == null) ? 0 : previewCallback.hashCode();
        h$ *= 1000003;
        h$ ^= workingMode;
        h$ *= 1000003;
        h$ ^= captureParam.hashCode();
        h$ *= 1000003;
        h$ ^= streamingParam.hashCode();
        h$ *= 1000003;
        h$ ^= (externalVideoSource == null) ? 0 : externalVideoSource.hashCode();
        h$ *= 1000003;
        h$ ^= (framePreprocessor == null) ? 0 : framePreprocessor.hashCode();
        return h$;
    }

    @Override
    public TranscoderConfigBuilder toBuilder() {
        // Starts from a full copy, so build on it succeeds with no further calls.
        return new TranscoderConfigValueBuilder(this);
    }

    static final class TranscoderConfigValueBuilder extends TranscoderConfig.TranscoderConfigBuilder {
        private TranscoderCallbacks.PreviewCallback previewCallback;
        /**
         * Boxed so an unset mode stays null and build can report it, which a primitive default of
         * 0 could not.
         */
        private Integer workingMode;
        private CaptureParam captureParam;
        private StreamingParam streamingParam;
        private ExternalVideoSource externalVideoSource;
        private FramePreprocessor framePreprocessor;
        /**
         * Package-private, for TranscoderConfig.builder(); every field starts null.
         */
        TranscoderConfigValueBuilder() {
        }
        /**
         * Copies each property, boxing workingMode, so all required ones are already set.
         */
        private TranscoderConfigValueBuilder(TranscoderConfig source) {
            this.previewCallback = source.getPreviewCallback();
            this.workingMode = source.getWorkingMode();
            this.captureParam = source.getCaptureParam();
            this.streamingParam = source.getStreamingParam();
            this.externalVideoSource = source.getExternalVideoSource();
            this.framePreprocessor = source.getFramePreprocessor();
        }
        @Override
        public TranscoderConfigBuilder setPreviewCallback(@Nullable TranscoderCallbacks.PreviewCallback previewCallback) {
            this.previewCallback = previewCallback;
            return this;
        }
        @Override
        public TranscoderConfigBuilder setWorkingMode(int workingMode) {
            this.workingMode = workingMode;
            return this;
        }
        @Override
        public TranscoderConfigBuilder setCaptureParam(CaptureParam captureParam) {
            // A null fails here with NullPointerException instead of later at build.
            if (captureParam == null) {
                throw new NullPointerException("Null captureParam");
            }
            this.captureParam = captureParam;
            return this;
        }
        @Override
        public TranscoderConfigBuilder setStreamingParam(StreamingParam streamingParam) {
            if (streamingParam == null) {
                throw new NullPointerException("Null streamingParam");
            }
            this.streamingParam = streamingParam;
            return this;
        }
        @Override
        public TranscoderConfigBuilder setExternalVideoSource(@Nullable ExternalVideoSource externalVideoSource) {
            this.externalVideoSource = externalVideoSource;
            return this;
        }
        @Override
        public TranscoderConfigBuilder setFramePreprocessor(@Nullable FramePreprocessor framePreprocessor) {
            this.framePreprocessor = framePreprocessor;
            return this;
        }
        @Override
        public TranscoderConfig build() {
            // Names of unset required properties are collected so one exception lists them all:
            // with only workingMode set, the message is "Missing required properties: captureParam
            // streamingParam".
            String missing = "";
            if (this.workingMode == null) {
                missing += " workingMode";
            }
            if (this.captureParam == null) {
                missing += " captureParam";
            }
            if (this.streamingParam == null) {
                missing += " streamingParam";
            }

            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // The builder keeps its values, so build can be called again and each call returns a
            // new instance; nullable properties left unset become null.
            return new TranscoderConfigValue(
                    previewCallback,
                    this.workingMode,
                    this.captureParam,
                    this.streamingParam,
                    this.externalVideoSource,
                    this.framePreprocessor);
        }
    }

}
