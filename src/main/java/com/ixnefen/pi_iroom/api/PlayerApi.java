/*
 * Declares the control surface for one playback session: restart and reconnect, recording, mute
 * and volume, size, bitrate, duration and 4G usage queries, events sent to the pusher, and
 * switching to a new play target. Results come back through the nested PlayerCallback, and most of
 * its methods carry the PlayTargetSpec they concern. Annotated methods are exposed to Objective-C
 * under the selector in their ObjectiveCName.
 */
package com.ixnefen.pi_iroom.api;

import com.google.j2objc.annotations.ObjectiveCName;
import com.ixnefen.pi_iroom.data.PIiRoomConfig;
import com.ixnefen.pi_iroom.data.PlayTargetSpec;
import com.ixnefen.pi_iroom.data.UsAct;
import com.ixnefen.pi_iroom.data.UsCapSpec;
import com.ixnefen.pi_iroom.utils.Action;

import java.util.List;

public interface PlayerApi {

    /**
     * A fixed key=value text constant, shared by all implementations because interface fields are
     * static.
     */
    String onFlagZero = "on_flag=0";

    /**
     * stateStarted and stateRunning both equal 1, so comparing a status cannot tell them apart.
     * The codes are 0 for stopped, 1 for started or running, and 2 for error.
     */
    int stateStopped = 0;
    int stateStarted = 1;
    int stateRunning = 1;
    int stateError = 2;

    /**
     * Reconnect
     */
    @ObjectiveCName("restartWithResetUrl:withNewUrl:")
    void restartWithResetUrl(boolean needResetUrl, String newUrl);

    /**
     * Reports the outcome as a boolean on return rather than through PlayerCallback.
     */
    @ObjectiveCName("startRecord:")
    boolean startRecord(String fileName);

    void clearRecord();

    @ObjectiveCName("startTimedRecord:startTime:duration:")
    boolean startTimedRecord(String fileName, long startTime, int duration);

    void releaseResources();

    /**
     * Takes no argument, unlike TranscoderApi.getUsCap, which needs a config URI.
     */
    UsCapSpec getUsCap();

    /**
     * @return Player Id
     */
    String getPlayerId();

    String getStreamUrl();

    /**
     * @return Video width
     */
    int getVideoWidth();

    /**
     * @return Video height
     */
    int getVideoHeight();

    int getBitrate();

    long getPlayedDuration();

    /**
     * The limit arrives as a String, not a number, so parsing it and handling bad text fall to the
     * implementation. get4GUsage reads usage back as a long.
     */
    @ObjectiveCName("update4GUsageLimit:")
    void update4GUsageLimit(String maxUsage4g);

    @ObjectiveCName("updatePushPlayStatus:")
    void updatePushPlayStatus(boolean isPlaying);

    /**
     * Mute player
     *
     * @param isMute If the player should be muted.
     */
    @ObjectiveCName("toggleMute:")
    void toggleMute(boolean isMute);


    /**
     * Pairs with finishPlayback, which, unlike stopPlay, takes no completion Action.
     */
    void startPlayback();

    @ObjectiveCName("setVolume2withLeftVolume:withRightVolume:")
    void setVolume2(float left, float right);

    @ObjectiveCName("resume:")
    void resume(int vol);

    /**
     * stop and stop reconnect
     *
     * @param runOnClose callback after stop
     */
    @ObjectiveCName("stopPlay:")
    void stopPlay(Action runOnClose);

    void finishPlayback();

    long get4GUsage();

    /**
     * Returns an int result and declares no exception, so callers must inspect the value. Events
     * travelling the other way arrive through PlayerCallback.onReceiveEventFromPusher.
     */
    @ObjectiveCName("sendEventToPusher:")
    int sendEventToPusher(String eventContent);

    /**
     * @param pauseReconnect Pause the reconnection.
     */
    @ObjectiveCName("reconnect:")
    void reconnect(boolean pauseReconnect);


    /**
     * start to detect player volume
     *
     * @param start          If start
     * @param indicateVolume The threshold of volume
     * @param timePeriod     The detection interval
     */
    @ObjectiveCName("detectPlayerVolume:withThreshold:withDetectInterval:")
    void detectPlayerVolume(boolean start, short indicateVolume, float timePeriod);

    @ObjectiveCName("setRecvMode:")
    void setRecvMode(int recvMode);

    /**
     * Takes one uid plus a list of uids; Objective-C sees the list under the label aarcTargets.
     */
    @ObjectiveCName("setArrcTarget:aarcTargets:")
    void setArrcTarget(int uid, List<Integer> uidList);

    @ObjectiveCName("audioChannelMix:")
    void audioChannelMix(int val);

    @ObjectiveCName("updateRoomConfig:")
    void updateRoomConfig(PIiRoomConfig config);

    /**
     * open another player, the old one will be closed
     */
    @ObjectiveCName("updatePlayTarget:isOneVe:setView:onlyChangeVeName:pzbDataSource:")
    void updatePlayTarget(PlayTargetSpec playTargetSpec, boolean needRelaunch, boolean setView, boolean onlyChangeVeName, int pzbDataSource);


    /**
     * Returns nothing, whereas TranscoderApi.takeUsAct reports a boolean.
     */
    @ObjectiveCName("takeUsAct:")
    void takeUsAct(UsAct usAct);

    /**
     * Callback method
     */
    @ObjectiveCName("PIIjkPlayerCallback")
    interface PlayerCallback {
        /**
         * Takes no PlayTargetSpec, so it cannot say which target it concerns.
         */
        void onReReceiveSuccess();

        /**
         * The selector labels type as the content type and status as the content itself, as text.
         */
        @ObjectiveCName("onCoreStatusResult:withContentType:withContent:")
        void onCoreStatusResult(PlayTargetSpec playTargetSpec, int type, String status);

        @ObjectiveCName("onReceiveAudioSuccess:")
        void onReceiveAudioSuccess(PlayTargetSpec playTargetSpec);

        @ObjectiveCName("onReceiveVideoSuccess:")
        void onReceiveVideoSuccess(PlayTargetSpec playTargetSpec);

        @ObjectiveCName("onReceiveEventFromPusher:content:")
        void onReceiveEventFromPusher(PlayTargetSpec playTargetSpec, String content);

        /**
         * Objective-C labels the first int as media and the second as event.
         */
        @ObjectiveCName("onReceivePeerBufferEvent:media:event:")
        void onReceivePeerBufferEvent(PlayTargetSpec playTargetSpec, int type, int event);

        @ObjectiveCName("onPlayerVolumeChange:withVolume:")
        void onPlayerVolumeChange(PlayTargetSpec playTargetSpec, int volume);

        /**
         * Identifies the view by uid and name strings instead of a PlayTargetSpec, and gives both
         * the old and the new ve name.
         */
        @ObjectiveCName("onChangeVeName:withUid:withOldVeName:withNewVeName:")
        void onChangeVeName(String veName, String uid, String oldVeName, String newVeName);

        @ObjectiveCName("onViewChanged:newVeName:")
        void onViewChanged(PlayTargetSpec playTargetSpec, String newVeName);

        @ObjectiveCName("onIJKNeedRetry:")
        void onIJKNeedRetry(int errorResContent);

        void onPlayerRestart();

        /**
         * Reports the outcome of a view change only as an int error type.
         */
        @ObjectiveCName("onVeChangeResult:")
        void onVeChangeResult(int veRefreshErrorType);

        @ObjectiveCName("onPusherDelay:withDelay:")
        void onPusherDelay(PlayTargetSpec playTargetSpec, int delay);
    }

    /**
     * 取消已注册截屏回调
     */
    @ObjectiveCName("cancelScheduledScreenshot:")
    void cancelScheduledScreenshot(int id);
    /**
     * Returns the int id that cancelScheduledScreenshot takes. It uses the same selector as
     * TranscoderApi.scheduleScreenshot, whose long argument is documented as a delay in
     * milliseconds.
     */
    @ObjectiveCName("scheduleScreenshot:path:callback:")
    int scheduleScreenshot(long after, String imagePath, ScheduledScreenshotCallback callback);
}
