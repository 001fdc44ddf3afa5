/*
 * Answers device capability questions by combining DeviceUtil checks, and the PIiRoom debug flag
 * bypasses each device check. AEC support requires hardware codec support plus group-chat support.
 * Multi-camera support requires screen-share support plus audio group-chat support. The group-chat
 * gate picks one of these depending on whether video is pushed, and reports error 2000 when the
 * check fails.
 */
package com.ixnefen.pi_iroom.impl;

import android.content.Context;

import com.ixnefen.libaec.LibAecNative;
import com.ixnefen.pi_iroom.PIiRoom;
import com.ixnefen.pi_iroom.PIiRoomShared;
import com.ixnefen.pi_iroom.api.CapabilityApi;
import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.data.PIiRoomConfig;
import com.ixnefen.pi_iroom.utils.ErrorReporter;
import com.ixnefen.utils.DeviceUtil;

public class AndroidCapabilityChecker implements CapabilityApi {

    private final Context context;
    private final Logger logger;
    private ErrorReporter reporter;

    public AndroidCapabilityChecker(Context context, Logger logger, ErrorReporter reporter) {
        this.context = context;
        this.logger = logger;
        this.reporter = reporter;
    }

    @Override
    public boolean isSupported() {
        return DeviceUtil.supportModifyAudioSetting(context);
    }

    @Override
    public boolean checkGroupChatCapability(String action, PIiRoomConfig config, PIiRoomShared.PeerCallback callback) {
        boolean isMultiCamCap = isMultiCamSupported();
        boolean isAecCap = isAecSupported();

        // Example: a device with AEC capability but no multi-camera capability passes when pushing
        // video. With pushVideo false the same device fails, logs its device id and reports 2000
        // with an empty message.
        if ((config.pushVideo() && isAecCap) || (!config.pushVideo() && isMultiCamCap)) {
            return true;
        } else {
            logger.e("Capability", action + ": device not supportGroupChat " + DeviceUtil.getDeviceId() + ", early return");
            reporter.reportError(2000, "");
            return false;
        }
    }

    @Override
    public boolean isAecSupported() {
        return isHwCodecSupported() && (PIiRoom.isDebug() || DeviceUtil.supportGroupChat(context));
    }

    @Override
    public boolean isHwCodecSupported() {
        return (PIiRoom.isDebug() || DeviceUtil.supportPushStream(context));
    }

    @Override
    public boolean isMultiCamSupported() {
        return isScreenShareSupported() && (PIiRoom.isDebug() || DeviceUtil.supportAudioGroupChat(context));
    }

    @Override
    public boolean isScreenShareSupported() {
        return (PIiRoom.isDebug() || DeviceUtil.supportAudioPushStream(context));
    }

    @Override
    public void parseEcParam(String json) {
        // Hands the JSON string directly to the native AEC library; no parsing happens in Java.
        LibAecNative.parseEcParams(json);
    }
}
