package com.ixnefen.pi_iroom.impl;

import com.google.auto.value.AutoValue;
import com.ixnefen.transcoder.CaptureParam;
import com.ixnefen.transcoder.StreamingParam;
import com.ixnefen.transcoder.TranscoderCallbacks;
import com.ixnefen.transcoder.preprocessor.FramePreprocessor;
import com.ixnefen.transcoder.source.ExternalVideoSource;

import javax.annotation.Nullable;

/**
 * Immutable transcoder setup built through builder(). workingMode, captureParam and streamingParam
 * are required; the other three may be null.
 */
@AutoValue
public abstract class TranscoderConfig {
    @Nullable
    public abstract TranscoderCallbacks.PreviewCallback getPreviewCallback();
    public abstract int getWorkingMode();
    public abstract CaptureParam getCaptureParam();
    public abstract StreamingParam getStreamingParam();
    @Nullable
    public abstract ExternalVideoSource getExternalVideoSource();
    @Nullable
    public abstract FramePreprocessor getFramePreprocessor();

    public static TranscoderConfigBuilder builder() {
        return new TranscoderConfigValue.TranscoderConfigValueBuilder();
    }

    /**
     * Returns a builder pre-filled with this config's six values, for making a modified copy.
     */
    public abstract TranscoderConfigBuilder toBuilder();

    @AutoValue.Builder
    public static abstract class TranscoderConfigBuilder {
        public abstract TranscoderConfigBuilder setPreviewCallback(@Nullable TranscoderCallbacks.PreviewCallback previewCallback);
        public abstract TranscoderConfigBuilder setWorkingMode(int workingMode);
        public abstract TranscoderConfigBuilder setCaptureParam(CaptureParam captureParam);
        public abstract TranscoderConfigBuilder setStreamingParam(StreamingParam streamingParam);
        public abstract TranscoderConfigBuilder setExternalVideoSource(@Nullable ExternalVideoSource externalVideoSource);
        public abstract TranscoderConfigBuilder setFramePreprocessor(@Nullable FramePreprocessor framePreprocessor);

        /**
         * Throws IllegalStateException naming every required property left unset. A null
         * captureParam or streamingParam is already rejected by its setter.
         */
        public abstract TranscoderConfig build();
    }
}
