/*
 * Declares the capture and push side: configuring targets and capture parameters, starting and
 * stopping, keeping several streaming targets, a music and metronome mixer, camera, zoom, torch
 * and mute controls, screenshots, and status and 4G usage queries. prepareMixer is the only method
 * that takes a TranscoderCallback, so mixer finish and error reports reach only the callback
 * passed there. startMixer, pauseMixer, resumeMixer and stopMixer then act on the mixer.
 */
package com.ixnefen.pi_iroom.api;

import com.google.j2objc.annotations.ObjectiveCName;
import com.ixnefen.pi_iroom.data.CaptureParam;
import com.ixnefen.pi_iroom.data.ChangeRefreshResultSpec;
import com.ixnefen.pi_iroom.data.MetronomeChannelConfigSpec;
import com.ixnefen.pi_iroom.data.MixMusicConfigSpec;
import com.ixnefen.pi_iroom.data.PIiRoomConfig;
import com.ixnefen.pi_iroom.data.PushTargetSpec;
import com.ixnefen.pi_iroom.data.StreamEventSpec;
import com.ixnefen.pi_iroom.data.UsAct;
import com.ixnefen.pi_iroom.data.UsCapSpec;
import com.ixnefen.pi_iroom.utils.Action;

import java.util.List;

public interface TranscoderApi {
    /**
     * Camera facing codes: FRONT is 1 and BACK is 2, even though BACK is declared first.
     */
    int CAMERA_FACE_NONE = 0;
    int CAMERA_FACE_BACK = 2;
    int CAMERA_FACE_FRONT = 1;

    /**
     * Stop reason codes: 1 for EOS and 0 for any other reason.
     */
    int PSL_STOP_REASON_OTHER = 0;
    int PSL_STOP_REASON_EOS = 1;

    @ObjectiveCName("reconfigure:")
    void reconfigure(PushTargetSpec config);

    @ObjectiveCName("getUsCap:")
    UsCapSpec getUsCap(String configUri);

    @ObjectiveCName("updateCaptureParam:")
    void updateCaptureParam(CaptureParam captureParam);

    /**
     * Objective-C labels the int argument audioInterrupt; arguments bind by position, so it still
     * receives statusBarHeight.
     */
    @ObjectiveCName("start:audioInterrupt:")
    void start(boolean startBgColor, int statusBarHeight);

    /**
     * Returns the configured bitrate; toggleMute separately takes a bitrate argument.
     */
    int getConfiguredBitrate();

    @ObjectiveCName("stop:backgroundBehavior:")
    void stop(int stopcode, int backgroundBehavior);

    /**
     * Destroy the transcoder
     */
    @ObjectiveCName("destroy:")
    void destroy(Action cleanup);

    /**
     * This and getCaptureVolume are two separate readings, for the streamed signal and for the
     * captured one.
     */
    int getStreamingVolume();

    int getCaptureVolume();

    boolean streaming();

    /**
     * Scheduled screenshot
     *
     * @param delayMillis Delay after this call takes place.
     * @param path        target file path
     * @param callback    callback
     * @return an internal id which can be used to cancel later
     */
    @ObjectiveCName("scheduleScreenshot:path:callback:")
    int scheduleScreenshot(long delayMillis, String path, ScheduledScreenshotCallback callback);

    /**
     * Cancel previously registered screenshot
     *
     * @param id internal id
     */
    @ObjectiveCName("cancelScheduledScreenshot:")
    void cancelScheduledScreenshot(int id);

    /**
     * Getter for the int mode that setWorkingMode writes.
     */
    int getWorkingMode();

    @ObjectiveCName("setWorkingMode:")
    void setWorkingMode(int workingMode);

    void startMixer();

    void pauseMixer();

    void resumeMixer();

    void stopMixer();

    /**
     * Objective-C has no overloading, so the two-value and four-value setMixerMusicVolume
     * overloads need distinct selectors. The four-value form sets playback and streaming levels
     * per channel.
     */
    @ObjectiveCName("setMixerMusicVolumeWithLeftVolume:withRightVolume:")
    void setMixerMusicVolume(int leftVolume, int rightVolume);

    @ObjectiveCName("setMixerMusicVolumeWithPlaybackLeft:withPlaybackRight:withStreamingLeft:withStreamingRight:")
    void setMixerMusicVolume(int playbackLeftVolume, int playBackRightVolume, int streamingLeftVolume, int streamingRightVolume);

    /**
     * Sets separate microphone levels for local playback and the outgoing stream, like the
     * four-value music overload.
     */
    @ObjectiveCName("setMicVolumePlayback:streaming:")
    void setMicVolume(int playbackVolume, int streamingVolume);

    @ObjectiveCName("setMixerMetronomeVolume:")
    void setMixerMetronomeVolume(int volume);

    /**
     * Progress as a long; getMixerMusicProgressPercent gives the same progress as a float
     * fraction.
     */
    long getMixerMusicProgress();

    @ObjectiveCName("setZoomRatio:")
    void setZoomRatio(float zoomRatio);

    float getMaxZoomRatio();

    @ObjectiveCName("prepareMixerWithMixType:withSeekPosition:withMixMusicConfig:withMetronomeChannelConfig:withTranscoderCallback:")
    void prepareMixer(int mixType, long seekPositionMs, MixMusicConfigSpec mixMusicConfigSpec, MetronomeChannelConfigSpec metronomeChannelConfigSpec, TranscoderCallback callback);

    float getMixerMusicProgressPercent();

    @ObjectiveCName("setTargetDelay:")
    void setTargetDelay(int delay);

    /**
     * hasStreaming, streaming and streamingCount are three separate queries; only streamingCount
     * gives a number of targets.
     */
    boolean hasStreaming();

    /**
     * Returns a boolean result instead of void, unlike the other toggles here.
     */
    @ObjectiveCName("enableVideoPush:")
    boolean enableVideoPush(boolean enable);

    @ObjectiveCName("toggleMixerMicEcho:")
    void toggleMixerMicEcho(boolean toggle);

    @ObjectiveCName("toggleMixerMusicStreaming:")
    void toggleMixerMusicStreaming(boolean toggle);

    @ObjectiveCName("toggleMixerMetronomeStreaming:")
    void toggleMixerMetronomeStreaming(boolean toggle);

    /**
     * Both methods identify the music by an int id; onMixerMusicError adds an int error code.
     */
    @ObjectiveCName("PITranscoderCallback")
    interface TranscoderCallback {
        @ObjectiveCName("onMixerMusicFinished:")
        void onMixerMusicFinished(int id);
        @ObjectiveCName("onMixerMusicError:code:")
        void onMixerMusicError(int id, int err);
    }
    /**
     * Takes a bitrate with the mute flag, so unmuting can set the rate in the same call.
     */
    @ObjectiveCName("toggleMute:withBitrate:")
    void toggleMute(boolean enabled, int bitrate);

    boolean getToggleAecStatus();

    @ObjectiveCName("switchCamera:")
    void switchCamera(int which);

    @ObjectiveCName("toggleTorch:")
    void toggleTorch(boolean enabled);

    @ObjectiveCName("updateRoomConfig:")
    void updateRoomConfig(PIiRoomConfig config);

    boolean transcoderPresent();

    @ObjectiveCName("updatePushPlayStatus:")
    void updatePushPlayStatus(boolean isPlaying);

    long get4GUsage();

    @ObjectiveCName("update4GUsageLimit:")
    void update4GUsageLimit(String maxUsage4g);

    @ObjectiveCName("reportJoinRoom:")
    void reportJoinRoom(long joinDelayTime);

    /**
     * Takes thresholds from the refresh result type ChangeRefreshResultSpec.
     */
    @ObjectiveCName("handleAudioCaptureThresholds:")
    void handleAudioCaptureThresholds(ChangeRefreshResultSpec.AudioCaptureThresholds audioCaptureThresholds);

    /**
     * Adding takes a full PushTargetSpec, but removeStreaming identifies the target only by a
     * String id.
     */
    @ObjectiveCName("addStreaming:")
    void addStreaming(PushTargetSpec target);

    @ObjectiveCName("removeStreaming:")
    void removeStreaming(String id);

    int streamingCount();

    /**
     * Both data arguments are Strings; pzbDataSource is the same int parameter that
     * PlayerApi.updatePlayTarget takes.
     */
    @ObjectiveCName("addPzbcInfo:pzbData:pzbDataSource:")
    void addPzbcInfo(String info, String pzbData, int pzbDataSource);

    @ObjectiveCName("sendStreamEvent:events:")
    void sendStreamEvent(String host, List<StreamEventSpec> streamEventSpecs);

    /**
     * Returns one TranscoderStatus per list entry, not a single aggregate.
     */
    List<TranscoderStatus> getStatus();

    @ObjectiveCName("setPushLargeDelayNotificationThreshold:")
    void setPushLargeDelayNotificationThreshold(int jitterMs);

    @ObjectiveCName("setMcGlobalParams:")
    void setMcGlobalParams(String verticalVeParam);

    /**
     * Returns a boolean, unlike the void PlayerApi.takeUsAct.
     */
    @ObjectiveCName("takeUsAct:")
    boolean takeUsAct(UsAct act);

    /** Pause the music mixing for the specified SSRC.
     * @param ssrc the SSRC
     */
    @ObjectiveCName("pauseMixerSsrc:")
    void pauseMixerSsrc(int ssrc);

    /** Resume the music mixing for the specified SSRC.
     * @param ssrc the SSRC
     */
    @ObjectiveCName("resumeMixerSsrc:")
    void resumeMixerSsrc(int ssrc);

    /**
     * Returns ids as boxed Integer values in a List.
     */
    List<Integer> getPslIds();
}
