package com.ixnefen.transcoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One push target: where to send and which audio, video and data encoders feed it. Instances come
 * from builder(); StreamingParamImpl and the *EncParamImpl classes hold the values. Bitrates are in
 * kbps.
 */
public abstract class StreamingParam {
    private static final AtomicInteger sNextDataSourceId = new AtomicInteger(1);

    /** A new id for a capture or encoder data source, unique in this process. */
    public static int allocDataSourceId() {
        return sNextDataSourceId.getAndIncrement();
    }

    public abstract int type();

    public abstract String url();

    public abstract String localRecordPath();

    public abstract int localRecordResetSize();

    public abstract int delayMs();

    public abstract long fpsReportInterval();

    public abstract List<AudioEncParam> audioEncParams();

    public abstract List<VideoEncParam> videoEncParams();

    public abstract List<DataEncParam> dataEncParams();

    public abstract Builder toBuilder();

    /**
     * The push config the native packer takes for this sink: each audio encoder at the capture's
     * sample rate and channels; the video encoders unless audioOnly, with the picture turned to
     * landscape when the capture forces it. legacyCodec encoders take no B frames.
     */
    public PushConfig toPushConfig(int tcsMode, boolean legacyCodec, boolean audioOnly,
            CaptureParam captureParam, int videoSettings) {
        List<com.ixnefen.transcoder.AudioEncParam> audio = new ArrayList<>();
        for (AudioEncParam a : audioEncParams()) {
            audio.add(new com.ixnefen.transcoder.AudioEncParam(a.dataSource(), a.format(),
                    a.bitrate(), captureParam.audioSampleRate(), captureParam.audioChannelNum()));
        }
        List<com.ixnefen.transcoder.VideoEncParam> video = new ArrayList<>();
        if (!audioOnly) {
            for (VideoEncParam v : videoEncParams()) {
                boolean swap = captureParam.forceLandscape() && v.width() < v.height();
                int width = swap ? v.height() : v.width();
                int height = swap ? v.width() : v.height();
                video.add(new com.ixnefen.transcoder.VideoEncParam(v.dataSource(), v.format(),
                        width, height, width, height, v.bitrate(), v.fps(), v.keyIntervalSec(),
                        v.encProfile(), legacyCodec ? 0 : 1, v.encBitrateMode(),
                        v.encInputYuvFormat(), v.adjustBrMinRatio(), v.adjustBrMaxRatio(),
                        v.adjustFpsMinRatio(), 100));
            }
        }
        List<com.ixnefen.transcoder.DataEncParam> data = new ArrayList<>();
        for (DataEncParam d : dataEncParams()) {
            data.add(new com.ixnefen.transcoder.DataEncParam(d.dataSource()));
        }
        return new PushConfig(audio, video, data);
    }

    /** SDK-captured audio feeds one shared source, so every encoder must be there and alike. */
    public static boolean validSdkCapAudioEncParams(
            List<com.ixnefen.transcoder.AudioEncParam> params) {
        if (params.isEmpty()) {
            return false;
        }
        com.ixnefen.transcoder.AudioEncParam first = params.get(0);
        for (com.ixnefen.transcoder.AudioEncParam param : params) {
            if (param.getASampleRate() != first.getASampleRate()
                    || param.getAChannelNum() != first.getAChannelNum()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Push type 0 with no url yet (the room server's push target supplies it), no local recording,
     * no target delay or fps report, and no data encoders. Audio and video encoders must be set.
     */
    public static Builder builder() {
        return new StreamingParamImpl.Builder()
                .type(0)
                .url("")
                .localRecordPath("")
                .localRecordResetSize(0)
                .delayMs(0)
                .fpsReportInterval(0)
                .dataEncParams(Collections.<DataEncParam>emptyList());
    }

    public abstract static class Builder {
        public abstract Builder type(int type);

        public abstract Builder url(String url);

        public abstract Builder localRecordPath(String localRecordPath);

        public abstract Builder localRecordResetSize(int localRecordResetSize);

        public abstract Builder delayMs(int delayMs);

        public abstract Builder fpsReportInterval(long fpsReportInterval);

        public abstract Builder audioEncParams(List<AudioEncParam> audioEncParams);

        public abstract Builder videoEncParams(List<VideoEncParam> videoEncParams);

        public abstract Builder dataEncParams(List<DataEncParam> dataEncParams);

        public abstract StreamingParam build();
    }

    public abstract static class AudioEncParam {
        public abstract int dataSource();

        public abstract int format();

        public abstract int bitrate();

        public abstract Builder toBuilder();

        /** AAC (PSJNI_AAC_ENCODER) at 64 kbps from a new data source. */
        public static Builder builder() {
            return new AudioEncParamImpl.Builder()
                    .dataSource(allocDataSourceId())
                    .format(PSJNILib.PSJNI_AAC_ENCODER)
                    .bitrate(64);
        }

        public abstract static class Builder {
            public abstract Builder dataSource(int dataSource);

            public abstract Builder format(int format);

            abstract int format();

            public abstract Builder bitrate(int bitrate);

            abstract AudioEncParam autoBuild();

            public AudioEncParam build() {
                return autoBuild();
            }
        }
    }

    public abstract static class VideoEncParam {
        public abstract int dataSource();

        public abstract int format();

        public abstract int width();

        public abstract int height();

        public abstract int bitrate();

        public abstract int fps();

        public abstract float keyIntervalSec();

        public abstract int encProfile();

        public abstract int encBitrateMode();

        public abstract int encInputYuvFormat();

        public abstract int adjustBrMinRatio();

        public abstract int adjustBrMaxRatio();

        public abstract int adjustFpsMinRatio();

        public abstract Builder toBuilder();

        /**
         * H.264 1280x720 at 25 fps and 1200 kbps, a key frame every 2 s, VBR (mode 1, as when only
         * pushing), NV21 input, and no bitrate or fps adaptation range (ratios 100%). These match
         * CaptureParam's defaults; the room server's push config replaces them.
         */
        public static Builder builder() {
            return new VideoEncParamImpl.VideoEncParamBuilder()
                    .dataSource(allocDataSourceId())
                    .format(PSJNILib.FORMAT_VIDEO_H264)
                    .width(1280)
                    .height(720)
                    .bitrate(1200)
                    .fps(25)
                    .keyIntervalSec(2)
                    .encProfile(0)
                    .encBitrateMode(1)
                    .encInputYuvFormat(1)
                    .adjustBrMinRatio(100)
                    .adjustBrMaxRatio(100)
                    .adjustFpsMinRatio(100);
        }

        public abstract static class Builder {
            public abstract Builder dataSource(int dataSource);

            public abstract Builder format(int format);

            public abstract Builder width(int width);

            public abstract Builder height(int height);

            public abstract Builder bitrate(int bitrate);

            public abstract Builder fps(int fps);

            public abstract Builder keyIntervalSec(float keyIntervalSec);

            public abstract Builder encProfile(int encProfile);

            public abstract Builder encBitrateMode(int encBitrateMode);

            public abstract Builder encInputYuvFormat(int encInputYuvFormat);

            public abstract Builder adjustBrMinRatio(int adjustBrMinRatio);

            public abstract Builder adjustBrMaxRatio(int adjustBrMaxRatio);

            public abstract Builder adjustFpsMinRatio(int adjustFpsMinRatio);

            public abstract VideoEncParam build();
        }
    }

    public abstract static class DataEncParam {
        public static Builder builder() {
            return new DataEncParamImpl.Builder();
        }

        public abstract int dataSource();

        public abstract int format();

        public abstract int width();

        public abstract int height();

        public abstract int fps();

        public abstract float keyIntervalSec();

        public abstract int adjustFpsMinRatio();

        public abstract Builder toBuilder();

        public abstract static class Builder {
            public abstract Builder dataSource(int dataSource);

            public abstract Builder format(int format);

            public abstract Builder width(int width);

            public abstract Builder height(int height);

            public abstract Builder fps(int fps);

            public abstract Builder keyIntervalSec(float keyIntervalSec);

            public abstract Builder adjustFpsMinRatio(int adjustFpsMinRatio);

            public abstract DataEncParam build();
        }
    }
}
