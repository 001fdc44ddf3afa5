package com.ixnefen.transcoder;

import java.util.List;

/**
 * Encoder setup of one sink, handed to the native packer (PSJNILib.initEncoderPacker2) and read
 * by the sinks. Built from a StreamingParam.
 */
public class PushConfig {
    private final List<AudioEncParam> audioParam;
    private final List<VideoEncParam> videoParam;
    private final List<DataEncParam> dataParam;

    public PushConfig(List<AudioEncParam> audioParam, List<VideoEncParam> videoParam, List<DataEncParam> dataParam) {
        this.audioParam = audioParam;
        this.videoParam = videoParam;
        this.dataParam = dataParam;
    }

    public List<AudioEncParam> getAudioParam() {
        return audioParam;
    }

    public List<VideoEncParam> getVideoParam() {
        return videoParam;
    }

    public List<DataEncParam> getDataParam() {
        return dataParam;
    }
}
