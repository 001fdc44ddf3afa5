/*
 * Holds five ints fixed at construction and exposes them through getters. toString renders them on
 * one line for logs.
 */
package com.ixnefen.transcoder;

/**
 * One audio encoder of a PushConfig, as the native packer reads it. Bitrate in kbps.
 */
public class AudioEncParam {
    private final int aDatasource;
    private final int aFormat;
    private final int aBitrate;
    private final int aSampleRate;
    private final int aChannelNum;

    public AudioEncParam(int aDatasource, int aFormat, int aBitrate, int aSampleRate, int aChannelNum) {
        this.aDatasource = aDatasource;
        this.aFormat = aFormat;
        this.aBitrate = aBitrate;
        this.aSampleRate = aSampleRate;
        this.aChannelNum = aChannelNum;
    }

    public int getADatasource() {
        return aDatasource;
    }

    public int getAFormat() {
        return aFormat;
    }

    public int getABitrate() {
        return aBitrate;
    }

    public int getASampleRate() {
        return aSampleRate;
    }

    public int getAChannelNum() {
        return aChannelNum;
    }

    @Override
    public String toString() {
        // Example: new AudioEncParam(1, 2, 64, 44100, 2) prints AudioEncParam{1, format 2, 64kbps,
        // 44100Hz x2}.
        return "AudioEncParam{" + aDatasource + ", format " + aFormat + ", " + aBitrate + "kbps, "
                + aSampleRate + "Hz x" + aChannelNum + "}";
    }
}
