/*
 * Describes a transcoder setup as value types made through abstract builders: a mode, one
 * SourceFormat for capture and a list of SinkFormat, where each sink holds lists of audio, video
 * and data encoder entries. Each static builder() hands out a concrete builder from an
 * implementation class, and each nested Builder's build() only calls autoBuild().
 * SinkFormat.toStreamingParam turns one sink and its encoder lists into a StreamingParam, field by
 * field. The nullable deprecated SinkFormat values sit beside the per-encoder lists and are not
 * read by that conversion.
 */
package com.ixnefen.transcoder;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/**
 * Setup of a transcoder: its working mode, the source (camera or screen, preview and audio
 * capture format) and the sinks (pushes or recordings) with their encoders.
 */
public abstract class TranscoderConfigV2 {
    /**
     * Returns a TranscoderConfigImpl.TranscoderConfigBuilder; set the mode, the source and the
     * sinks on it, then call build().
     */
    public static Builder builder() {
        return new TranscoderConfigImpl.TranscoderConfigBuilder();
    }

    /**
     * mode, sourceFormat and sinkFormats are all deprecated, yet they remain the only way to read
     * the three parts back from a built config.
     */
    @Deprecated
    public abstract int mode();

    @Deprecated
    public abstract SourceFormat sourceFormat();

    @Deprecated
    public abstract List<SinkFormat> sinkFormats();

    public abstract static class Builder {
        public abstract Builder mode(int mode);

        public abstract Builder sourceFormat(SourceFormat sourceFormat);

        public abstract Builder sinkFormats(List<SinkFormat> sinkFormats);

        public abstract TranscoderConfigV2 build();
    }

    /**
     * Capture side of the config, covering video source, camera choice, preview size, audio
     * capture format and gain, and the screen capture permission result.
     */
    public abstract static class SourceFormat {
        public static Builder builder() {
            return new SourceFormatValue.SourceFormatBuilder();
        }

        public abstract int activityRotation();

        public abstract boolean forceLandscape();

        public abstract int videoType();

        public abstract int defaultCamera();

        public abstract int previewWidth();

        public abstract int previewHeight();

        public abstract boolean pzvtAsStamp();

        public abstract int audioSampleRate();

        public abstract int audioChannelNum();

        public abstract int audioElementSize();

        public abstract boolean enableAudioAmplitude();

        public abstract float fixedGain();

        public abstract boolean useTextureView();

        /**
         * The builder accepts null for this Intent and for the nested preview format, so readers
         * of a built SourceFormat must handle null for both.
         */
        public abstract Intent mediaProjectionPermissionResultData();

        public abstract SourceFormat screencastWithCameraPreviewFormat();

        public abstract boolean useSurfaceTextureHelper();

        /**
         * These four are boxed so that they can stay null when the builder never set them;
         * unboxing a null one into an int throws NullPointerException.
         */
        public abstract Integer orientation();

        public abstract Integer fps();

        public abstract Integer fpsMinPercent();

        public abstract Integer iFrameInterval();

        /**
         * Returns a builder holding this format's values, so a copy can differ in a few fields
         * without setting all the others again.
         */
        public abstract Builder toBuilder();

        public abstract static class Builder {
            public abstract Builder activityRotation(int activityRotation);

            public abstract Builder forceLandscape(boolean forceLandscape);

            public abstract Builder videoType(int videoType);

            public abstract Builder defaultCamera(int defaultCamera);

            public abstract Builder previewWidth(int previewWidth);

            public abstract Builder previewHeight(int previewHeight);

            public abstract Builder pzvtAsStamp(boolean pzvtAsStamp);

            public abstract Builder audioSampleRate(int audioSampleRate);

            public abstract Builder audioChannelNum(int audioChannelNum);

            public abstract Builder audioElementSize(int audioElementSize);

            public abstract Builder enableAudioAmplitude(boolean enableAudioAmplitude);

            public abstract Builder fixedGain(float fixedGain);

            public abstract Builder useTextureView(boolean useTextureView);

            public abstract Builder mediaProjectionPermissionResultData(@Nullable Intent mediaProjectionPermissionResultData);

            public abstract Builder screencastWithCameraPreviewFormat(@Nullable SourceFormat screencastWithCameraPreviewFormat);

            public abstract Builder useSurfaceTextureHelper(boolean useSurfaceTextureHelper);

            public abstract Builder orientation(@Nullable Integer orientation);

            public abstract Builder fps(@Nullable Integer fps);

            public abstract Builder fpsMinPercent(@Nullable Integer fpsMinPercent);

            public abstract Builder iFrameInterval(@Nullable Integer iFrameInterval);

            /**
             * Package-private getters on the builder read values already set, so code in this
             * package can inspect preview size and orientation before autoBuild().
             */
            abstract int previewWidth();

            abstract int previewHeight();

            abstract Integer orientation();

            abstract SourceFormat autoBuild();

            /**
             * Only delegates to autoBuild(); nothing here checks or adjusts the values.
             */
            public SourceFormat build() {
                return autoBuild();
            }
        }
    }

    /**
     * One output of the transcoder, either a push to url or a local recording at localRecordPath,
     * with the encoders that feed it.
     */
    public abstract static class SinkFormat {
        /** The same sink as StreamingParam, encoders included. */
        public StreamingParam toStreamingParam() {
            // Only the data source, format and bitrate of each AudioEncParam are copied;
            // useJavaAudioEncoder does not reach the StreamingParam.
            List<StreamingParam.AudioEncParam> audio = new ArrayList<>();
            for (AudioEncParam a : audio_param()) {
                audio.add(StreamingParam.AudioEncParam.builder().dataSource(a.data_source())
                        .format(a.format()).bitrate(a.bitrate()).build());
            }
            // Every VideoEncParam value except autoTransformation is copied, with keyinterval_sec
            // going to keyIntervalSec and the enc_ and adjust_ values to their camel-case setters.
            List<StreamingParam.VideoEncParam> video = new ArrayList<>();
            for (VideoEncParam v : video_param()) {
                video.add(StreamingParam.VideoEncParam.builder().dataSource(v.data_source())
                        .format(v.format()).width(v.width()).height(v.height())
                        .bitrate(v.bitrate()).fps(v.fps()).keyIntervalSec(v.keyinterval_sec())
                        .encProfile(v.enc_profile()).encBitrateMode(v.enc_bitrate_mode())
                        .encInputYuvFormat(v.enc_input_yuv_format())
                        .adjustBrMinRatio(v.adjust_br_min_ratio())
                        .adjustBrMaxRatio(v.adjust_br_max_ratio())
                        .adjustFpsMinRatio(v.adjust_fps_min_ratio()).build());
            }
            // All seven DataEncParam values are copied. An empty param list gives an empty list,
            // while a null list makes the for-each throw NullPointerException.
            List<StreamingParam.DataEncParam> data = new ArrayList<>();
            for (DataEncParam d : data_param()) {
                data.add(StreamingParam.DataEncParam.builder().dataSource(d.data_source())
                        .format(d.format()).width(d.width()).height(d.height()).fps(d.fps())
                        .keyIntervalSec(d.keyinterval_sec())
                        .adjustFpsMinRatio(d.adjust_fps_min_ratio()).build());
            }
            // Fresh ArrayLists are passed, so the StreamingParam does not share the sink's own
            // lists. None of the deprecated nullable fields go into the result.
            return StreamingParam.builder().type(type()).url(url())
                    .localRecordPath(localRecordPath()).localRecordResetSize(localRecordResetSize())
                    .delayMs(delay_ms()).fpsReportInterval(fpsReportInterval())
                    .audioEncParams(audio).videoEncParams(video).dataEncParams(data).build();
        }

        /**
         * Returns a SinkFormatImpl.BuilderImpl.
         */
        public static Builder builder() {
            return new SinkFormatImpl.BuilderImpl();
        }

        public abstract int type();

        public abstract int delay_ms();

        /**
         * A long, unlike the int delay_ms; toStreamingParam passes it unchanged as
         * fpsReportInterval.
         */
        public abstract long fpsReportInterval();

        public abstract List<AudioEncParam> audio_param();

        public abstract List<VideoEncParam> video_param();

        public abstract List<DataEncParam> data_param();

        public abstract String url();

        public abstract String localRecordPath();

        public abstract int localRecordResetSize();

        /**
         * The deprecated values below are nullable single-encoder settings; toStreamingParam
         * ignores them, so only code that reads them directly sees them.
         */
        @Nullable
        @Deprecated
        public abstract Integer maxDelayThreshold();

        @Nullable
        @Deprecated
        public abstract String pushUrl();

        @Nullable
        @Deprecated
        public abstract Integer audioEncodeBitrate();

        @Nullable
        @Deprecated
        public abstract Integer audioEncoderType();

        @Nullable
        @Deprecated
        public abstract Boolean useJavaAudioEncoder();

        @Nullable
        @Deprecated
        public abstract Integer outputWidth();

        @Nullable
        @Deprecated
        public abstract Integer outputHeight();

        @Nullable
        @Deprecated
        public abstract Integer inputYuvFormat();

        @Nullable
        @Deprecated
        public abstract Boolean autoTransformation();

        @Nullable
        @Deprecated
        public abstract Boolean enableAvcHighProfile();

        @Nullable
        @Deprecated
        public abstract Integer videoEncoderType();

        @Nullable
        @Deprecated
        public abstract Integer bitrateMode();

        @Nullable
        @Deprecated
        public abstract Integer bitRate();

        @Nullable
        @Deprecated
        public abstract Integer bitRateMaxPercent();

        @Nullable
        @Deprecated
        public abstract Integer bitRateMinPercent();

        /**
         * Returns a builder holding this sink's values, so a modified copy can be made.
         */
        public abstract Builder toBuilder();

        public abstract static class Builder {
            public abstract Builder type(int type);

            public abstract Builder delay_ms(int delay_ms);

            public abstract Builder fpsReportInterval(long fpsReportInterval);

            public abstract Builder audio_param(List<AudioEncParam> audio_param);

            public abstract Builder video_param(List<VideoEncParam> video_param);

            public abstract Builder data_param(List<DataEncParam> data_param);

            public abstract Builder url(String url);

            public abstract Builder localRecordPath(String localRecordPath);

            public abstract Builder localRecordResetSize(int localRecordResetSize);

            public abstract Builder maxDelayThreshold(@Nullable Integer maxDelayThreshold);

            public abstract Builder pushUrl(@Nullable String pushUrl);

            public abstract Builder audioEncodeBitrate(@Nullable Integer audioEncodeBitrate);

            public abstract Builder audioEncoderType(@Nullable Integer audioEncoderType);

            public abstract Builder useJavaAudioEncoder(@Nullable Boolean useJavaAudioEncoder);

            public abstract Builder outputWidth(@Nullable Integer outputWidth);

            public abstract Builder outputHeight(@Nullable Integer outputHeight);

            public abstract Builder inputYuvFormat(@Nullable Integer inputYuvFormat);

            public abstract Builder autoTransformation(@Nullable Boolean autoTransformation);

            public abstract Builder enableAvcHighProfile(@Nullable Boolean enableAvcHighProfile);

            public abstract Builder videoEncoderType(@Nullable Integer videoEncoderType);

            public abstract Builder bitrateMode(@Nullable Integer bitrateMode);

            public abstract Builder bitRate(@Nullable Integer bitRate);

            public abstract Builder bitRateMaxPercent(@Nullable Integer bitRateMaxPercent);

            public abstract Builder bitRateMinPercent(@Nullable Integer bitRateMinPercent);

            /**
             * Package-private getters on the builder let code in this package read url, the
             * deprecated values and the encoder settings before autoBuild().
             */
            abstract String url();

            abstract String pushUrl();

            abstract Integer audioEncodeBitrate();

            abstract Integer audioEncoderType();

            abstract Boolean useJavaAudioEncoder();

            abstract Integer outputWidth();

            abstract Integer outputHeight();

            abstract Boolean enableAvcHighProfile();

            abstract Integer videoEncoderType();

            abstract Integer bitrateMode();

            abstract Integer bitRate();

            abstract Integer bitRateMaxPercent();

            abstract Integer bitRateMinPercent();

            abstract SinkFormat autoBuild();

            /**
             * Only delegates to autoBuild().
             */
            public SinkFormat build() {
                return autoBuild();
            }
        }
    }

    /**
     * One audio encoder entry of a sink, copied into StreamingParam.AudioEncParam by
     * toStreamingParam.
     */
    public abstract static class AudioEncParam {
        public static Builder builder() {
            return new AudioEncParamImpl2.AudioEncParamBuilder();
        }

        public abstract int data_source();

        public abstract int format();

        public abstract int bitrate();

        public abstract boolean useJavaAudioEncoder();

        public abstract Builder toBuilder();

        public abstract static class Builder {
            public abstract Builder data_source(int data_source);

            public abstract Builder format(int format);

            public abstract Builder bitrate(int bitrate);

            public abstract Builder useJavaAudioEncoder(boolean useJavaAudioEncoder);

            /**
             * Package-private read of the format already set on the builder.
             */
            abstract int format();

            /**
             * Public here, unlike the package-private autoBuild() of the other builders, so
             * callers can skip build(); both give the same result.
             */
            public abstract AudioEncParam autoBuild();

            public AudioEncParam build() {
                return autoBuild();
            }
        }
    }

    /**
     * One video encoder entry of a sink. Inside this class, the name refers to this nested type
     * and not to the top-level com.ixnefen.transcoder.VideoEncParam.
     */
    public abstract static class VideoEncParam {
        public static Builder builder() {
            return new VideoEncParamValue.VideoEncParamBuilder();
        }

        public abstract int data_source();

        public abstract int format();

        public abstract int width();

        public abstract int height();

        public abstract int bitrate();

        public abstract int fps();

        /**
         * A float, so a key frame interval shorter than a second or a fractional one can be given.
         */
        public abstract float keyinterval_sec();

        public abstract int enc_profile();

        public abstract int enc_bitrate_mode();

        public abstract int enc_input_yuv_format();

        /**
         * Ints passed as they are to the adjustBrMinRatio, adjustBrMaxRatio and adjustFpsMinRatio
         * of StreamingParam.VideoEncParam.
         */
        public abstract int adjust_br_min_ratio();

        public abstract int adjust_br_max_ratio();

        public abstract int adjust_fps_min_ratio();

        public abstract boolean autoTransformation();

        public abstract Builder toBuilder();

        public abstract static class Builder {
            public abstract Builder data_source(int dataSource);

            public abstract Builder format(int format);

            public abstract Builder width(int width);

            public abstract Builder height(int height);

            public abstract Builder bitrate(int bitrate);

            public abstract Builder fps(int fps);

            public abstract Builder keyinterval_sec(float keyinterval_sec);

            public abstract Builder enc_profile(int enc_profile);

            public abstract Builder enc_bitrate_mode(int enc_bitrate_mode);

            public abstract Builder enc_input_yuv_format(int enc_input_yuv_format);

            public abstract Builder adjust_br_min_ratio(int adjust_br_min_ratio);

            public abstract Builder adjust_br_max_ratio(int adjust_br_max_ratio);

            public abstract Builder adjust_fps_min_ratio(int adjust_fps_min_ratio);

            public abstract Builder autoTransformation(boolean autoTransformation);

            public abstract VideoEncParam build();
        }
    }

    /**
     * One data encoder entry of a sink. It has no bitrate, encoder profile or bitrate mode, unlike
     * the video entry.
     */
    public abstract static class DataEncParam {
        public static Builder builder() {
            return new DataEncParamImpl2.DataEncParamBuilder();
        }

        public abstract int data_source();

        public abstract int format();

        public abstract int width();

        public abstract int height();

        public abstract int fps();

        public abstract float keyinterval_sec();

        public abstract int adjust_fps_min_ratio();

        public abstract Builder toBuilder();

        public abstract static class Builder {
            public abstract Builder data_source(int data_source);

            public abstract Builder format(int format);

            public abstract Builder width(int width);

            public abstract Builder height(int height);

            public abstract Builder fps(int fps);

            public abstract Builder keyinterval_sec(float keyinterval_sec);

            public abstract Builder adjust_fps_min_ratio(int adjust_fps_min_ratio);

            public abstract DataEncParam build();
        }
    }
}
