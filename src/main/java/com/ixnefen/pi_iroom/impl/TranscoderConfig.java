/*
 * Immutable value holding the working mode, capture and streaming parameters, plus an optional
 * preview callback, external video source and frame preprocessor, built through
 * TranscoderConfigBuilder with TranscoderConfigValue as the implementation. The unprefixed
 * accessors and builder methods only forward to the get and set methods. fallbackConfig turns the
 * mode and capture parameters into a TranscoderConfigV2, while preferredConfig always returns
 * null.
 */
package com.ixnefen.pi_iroom.impl;

import com.google.auto.value.AutoValue;
import com.ixnefen.transcoder.CaptureParam;
import com.ixnefen.transcoder.StreamingParam;
import com.ixnefen.transcoder.TranscoderCallbacks;
import com.ixnefen.transcoder.TranscoderConfigV2;
import com.ixnefen.transcoder.preprocessor.FramePreprocessor;
import com.ixnefen.transcoder.source.ExternalVideoSource;

import java.util.Collections;

import javax.annotation.Nullable;

@AutoValue
public abstract class TranscoderConfig {
    /**
     * The three Nullable properties may stay unset in the builder; the other three are required at
     * build.
     */
    @Nullable
    public abstract TranscoderCallbacks.PreviewCallback getPreviewCallback();
    public abstract int getWorkingMode();
    public abstract CaptureParam getCaptureParam();
    public abstract StreamingParam getStreamingParam();
    @Nullable
    public abstract ExternalVideoSource getExternalVideoSource();
    @Nullable
    public abstract FramePreprocessor getFramePreprocessor();

    public int workingMode() {
        return getWorkingMode();
    }

    public CaptureParam captureParam() {
        return getCaptureParam();
    }

    public StreamingParam streamingParam() {
        return getStreamingParam();
    }

    @Nullable
    public TranscoderCallbacks.PreviewCallback previewCallback() {
        return getPreviewCallback();
    }

    /** A ready transcoder setup to use instead of one built from the parameters: none is kept. */
    @Nullable
    public TranscoderConfigV2 preferredConfig() {
        return null;
    }

    /** The transcoder setup the working mode and capture parameters describe. */
    public TranscoderConfigV2 fallbackConfig() {
        // Not null for an instance made by the builder, which rejects a null captureParam.
        CaptureParam capture = getCaptureParam();
        // activityRotation, pzvtAsStamp and audioElementSize are fixed at 0, false and 0; every
        // other source field comes from the capture parameters, and the streaming parameters,
        // preview callback, external source and preprocessor are not used at all.
        return TranscoderConfigV2.builder()
                .mode(getWorkingMode())
                .sourceFormat(TranscoderConfigV2.SourceFormat.builder()
                        .activityRotation(0)
                        .forceLandscape(capture.forceLandscape())
                        .videoType(capture.videoCaptureType())
                        .defaultCamera(capture.cameraDirection())
                        .previewWidth(capture.videoCaptureWidth())
                        .previewHeight(capture.videoCaptureHeight())
                        .pzvtAsStamp(false)
                        .audioSampleRate(capture.audioSampleRate())
                        .audioChannelNum(capture.audioChannelNum())
                        .audioElementSize(0)
                        .enableAudioAmplitude(capture.enableAudioAmplitude())
                        .fixedGain(capture.fixedGain())
                        .useTextureView(capture.useTextureViewForPreview())
                        .mediaProjectionPermissionResultData(
                                capture.mediaProjectionPermissionResultData())
                        .useSurfaceTextureHelper(capture.useSurfaceTextureHelperForScreenShare())
                        .build())
                .sinkFormats(Collections.<TranscoderConfigV2.SinkFormat>emptyList())
                .build();
    }

    public static TranscoderConfigBuilder builder() {
        // Starts empty; build throws until workingMode, captureParam and streamingParam are all
        // set.
        return new TranscoderConfigValue.TranscoderConfigValueBuilder();
    }

    /**
     * Returns a builder already holding every property of this instance, for copying with changes.
     */
    public abstract TranscoderConfigBuilder toBuilder();

    @AutoValue.Builder
    public static abstract class TranscoderConfigBuilder {
        /**
         * Each setter returns the builder so calls can be chained.
         */
        public abstract TranscoderConfigBuilder setPreviewCallback(@Nullable TranscoderCallbacks.PreviewCallback previewCallback);
        public abstract TranscoderConfigBuilder setWorkingMode(int workingMode);
        public abstract TranscoderConfigBuilder setCaptureParam(CaptureParam captureParam);
        public abstract TranscoderConfigBuilder setStreamingParam(StreamingParam streamingParam);
        public abstract TranscoderConfigBuilder setExternalVideoSource(@Nullable ExternalVideoSource externalVideoSource);
        public abstract TranscoderConfigBuilder setFramePreprocessor(@Nullable FramePreprocessor framePreprocessor);

        /**
         * Short aliases exist only for the three required properties.
         */
        public TranscoderConfigBuilder workingMode(int workingMode) {
            return setWorkingMode(workingMode);
        }

        public TranscoderConfigBuilder captureParam(CaptureParam captureParam) {
            return setCaptureParam(captureParam);
        }

        public TranscoderConfigBuilder streamingParam(StreamingParam streamingParam) {
            return setStreamingParam(streamingParam);
        }

        /**
         * Throws IllegalStateException naming each required property left unset.
         */
        public abstract TranscoderConfig build();
    }
}
