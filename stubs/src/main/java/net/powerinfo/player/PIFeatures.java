// Stand-in for the net.powerinfo player SDK (not served): the feature ids the code switches on.
package net.powerinfo.player;

public final class PIFeatures {
    public static final int FID_PS_CUSTOM_MSG = 1;
    public static final int FID_PS_DISPLAY_AUTO_FLIP = 2;
    public static final int FID_PS_MSC_DETECT_SPEAKER_AND_VOLUME = 3;
    public static final int FID_PS_SHOW_BLACK_IF_NO_VIDEO = 4;

    private PIFeatures() {
    }
}
