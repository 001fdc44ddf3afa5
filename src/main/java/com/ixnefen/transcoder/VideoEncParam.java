/*
 * Holds one video encoder's settings as seventeen final fields, each set once by the constructor
 * and read through its own getter, with no setters and no checks. It is a separate type from the
 * nested TranscoderConfigV2.VideoEncParam; code in this package must qualify the name to choose
 * one. It also carries the ratio size, B-frame flag and quality ratio, which have no counterpart
 * in the nested config type.
 */
package com.ixnefen.transcoder;

/**
 * One video encoder of a PushConfig, as the native packer reads it. Bitrate in kbps; the ratios
 * are percentages of the configured bitrate and fps.
 */
public class VideoEncParam {
    private final int vDatasource;
    private final int vFormat;
    private final int vWidth;
    private final int vHeight;
    /**
     * Stored apart from vWidth and vHeight and never derived from them.
     */
    private final int vRatioWidth;
    private final int vRatioHeight;
    private final int vBitrate;
    private final int vFps;
    /**
     * Seconds as a float, so intervals such as 0.5 can be expressed.
     */
    private final float vKeyintervalSec;
    private final int vEncProfile;
    /**
     * An int flag rather than a boolean, kept in the form it is passed.
     */
    private final int vEncBframeFlag;
    private final int vEncBitrateMode;
    private final int vEncInputYuvFormat;
    /**
     * The four adjust values are stored as passed; nothing here clamps them or checks that the
     * minimum is at most the maximum.
     */
    private final int adjustBrMinRatio;
    private final int adjustBrMaxRatio;
    private final int adjustFpsMinRatio;
    private final int adjustQualityRatio;

    /**
     * Most parameters are adjacent ints, so swapping two of them still compiles and silently
     * stores the wrong setting; keep the argument order in step with the field order.
     */
    public VideoEncParam(int vDatasource, int vFormat, int vWidth, int vHeight, int vRatioWidth,
            int vRatioHeight, int vBitrate, int vFps, float vKeyintervalSec, int vEncProfile,
            int vEncBframeFlag, int vEncBitrateMode, int vEncInputYuvFormat, int adjustBrMinRatio,
            int adjustBrMaxRatio, int adjustFpsMinRatio, int adjustQualityRatio) {
        this.vDatasource = vDatasource;
        this.vFormat = vFormat;
        this.vWidth = vWidth;
        this.vHeight = vHeight;
        this.vRatioWidth = vRatioWidth;
        this.vRatioHeight = vRatioHeight;
        this.vBitrate = vBitrate;
        this.vFps = vFps;
        this.vKeyintervalSec = vKeyintervalSec;
        this.vEncProfile = vEncProfile;
        this.vEncBframeFlag = vEncBframeFlag;
        this.vEncBitrateMode = vEncBitrateMode;
        this.vEncInputYuvFormat = vEncInputYuvFormat;
        this.adjustBrMinRatio = adjustBrMinRatio;
        this.adjustBrMaxRatio = adjustBrMaxRatio;
        this.adjustFpsMinRatio = adjustFpsMinRatio;
        this.adjustQualityRatio = adjustQualityRatio;
    }

    public int getVDatasource() {
        return vDatasource;
    }

    public int getVFormat() {
        return vFormat;
    }

    public int getVWidth() {
        return vWidth;
    }

    public int getVHeight() {
        return vHeight;
    }

    public int getVRatioWidth() {
        return vRatioWidth;
    }

    public int getVRatioHeight() {
        return vRatioHeight;
    }

    public int getVBitrate() {
        return vBitrate;
    }

    public int getVFps() {
        return vFps;
    }

    public float getVKeyintervalSec() {
        return vKeyintervalSec;
    }

    public int getVEncProfile() {
        return vEncProfile;
    }

    public int getVEncBframeFlag() {
        return vEncBframeFlag;
    }

    public int getVEncBitrateMode() {
        return vEncBitrateMode;
    }

    public int getVEncInputYuvFormat() {
        return vEncInputYuvFormat;
    }

    public int getAdjustBrMinRatio() {
        return adjustBrMinRatio;
    }

    public int getAdjustBrMaxRatio() {
        return adjustBrMaxRatio;
    }

    public int getAdjustFpsMinRatio() {
        return adjustFpsMinRatio;
    }

    public int getAdjustQualityRatio() {
        return adjustQualityRatio;
    }
}
