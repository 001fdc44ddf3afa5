/*
 * Owns one PlayerApi created through the window API for a single remote play target, and forwards
 * control calls to it. It is also that player's callback, reporting the first audio and video
 * success after each restart, reassembling multi-part pusher events, and retrying failures with
 * exponential backoff unless paused. Once a stop completes, the player reference is null, and most
 * methods return early or give -1, false or null. The stop path posts work to the UI thread and
 * blocks its caller on a latch for up to ten seconds. Play time is accumulated across re-receives
 * through a base and a running total.
 */
package com.ixnefen.pi_iroom.core;

import com.google.j2objc.annotations.ObjectiveCName;
import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.api.PlayerApi;
import com.ixnefen.pi_iroom.api.ScheduledScreenshotCallback;
import com.ixnefen.pi_iroom.api.UiThreadRunner;
import com.ixnefen.pi_iroom.api.WindowApi;
import com.ixnefen.pi_iroom.data.IAEvent;
import com.ixnefen.pi_iroom.data.PIiRoomConfig;
import com.ixnefen.pi_iroom.data.PlayTargetSpec;
import com.ixnefen.pi_iroom.data.PlayerVolumeDetectConfig;
import com.ixnefen.pi_iroom.data.UsAct;
import com.ixnefen.pi_iroom.data.UsCapSpec;
import com.ixnefen.pi_iroom.data.User;
import com.ixnefen.pi_iroom.utils.Action;
import com.ixnefen.pi_iroom.utils.CommonUtils;
import com.ixnefen.pi_iroom.utils.JsonConverter;
import com.ixnefen.pi_iroom.utils.LatchUtils;
import com.ixnefen.pi_iroom.utils.PlayStatistics;
import com.ixnefen.pi_iroom.utils.TextUtils;
import com.ixnefen.pi_iroom.window.UserWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;

public class PeerPlayer implements PlayerApi.PlayerCallback {
    public static final String TAG = "PeerPlayer";
    private final Logger logger;
    private final UiThreadRunner executor;
    /**
     * Backoff bounds in milliseconds, static and shared by every instance; the delay grows from
     * the minimum up to the maximum.
     */
    public static int retryDelayMin = 1000;
    public static int retryDelayMax = 8000;
    /**
     * Set to null when a stop finishes; every method that uses it checks for null first.
     */
    private volatile PlayerApi player;
    private volatile boolean stopped;
    private volatile boolean paused;
    /**
     * Set when a retry comes due while paused, so the retry is recorded rather than run;
     * applyPlayUrl clears it.
     */
    private volatile boolean pendingRetry;
    /**
     * Delay for the next retry timer; 0 makes the next retry run at once, and it returns to 0
     * after the first audio or video success.
     */
    private volatile int retryDelay = 0;
    private volatile Object retryTask;
    /**
     * First-success flags; onPlayerRestart clears them so listeners hear about success once per
     * restart.
     */
    private volatile boolean videoReceived = false;
    private volatile boolean audioReceived = false;
    private final PlayerApi.PlayerCallback callback;
    // msg_id -> index -> IAEvent
    private Map<Integer, TreeMap<Integer,IAEvent>> pendingEvents = new HashMap();
    /**
     * getPlayTime adds the player's played duration to playTimeBase and caches the sum in
     * playTimeTotal.
     */
    private long playTimeBase;
    private long playTimeTotal;
    private PlayTargetSpec playTarget;
    private int pzbDataSource;
    private volatile int pusherDelay;
    private boolean oneVeMode;
    private boolean debugLogging;
    /**
     * Reapplied to the player on every audio success, so detection settings survive player
     * restarts.
     */
    private volatile PlayerVolumeDetectConfig volumeDetectConfig;
    private final JsonConverter jsonConverter;

    /**
     * The player starts paused when mute is true. A user found in preferRecvUsers gets
     * preferRecvMode as it is; for anyone else, or with a null list, mode 1 becomes 0 and any
     * other mode becomes 1.
     */
    PeerPlayer(Logger logger, UiThreadRunner executor, WindowApi windowApi, String playerId,
            PlayTargetSpec playTarget, PlayerApi.PlayerCallback callback, UserWindow window,
            PIiRoomConfig config, boolean mute, int pzbDataSource, PlayStatistics statistics, boolean oneVeMode, JsonConverter jsonConverter,
              PlayerVolumeDetectConfig volumeDetectConfig) {
        this.logger = logger;
        this.jsonConverter = jsonConverter;
        this.executor = executor;
        this.callback = callback;
        this.oneVeMode = oneVeMode;
        paused = mute;
        this.pzbDataSource = pzbDataSource;
        this.volumeDetectConfig = volumeDetectConfig;
        logger.s(TAG, "new PeerPlayer " + playTarget);
        this.debugLogging = config.debugLogging();
        User user = User.create(playTarget.from_uid(), playTarget.ve_name());
        ArrayList<User> list = config.preferRecvUsers();
        int mode = config.preferRecvMode();
        int actualMode = list != null && list.contains(user) ? mode : (mode != 1 ? 1 : 0);
        this.player = windowApi.createPlayer(playerId, playTarget, window, this, executor, config.sdkPlayMode(), actualMode,
                config.playerExtraOptions(), pzbDataSource, statistics);
        this.playTarget = playTarget;
    }

    /**
     * Does nothing while paused, so a player created muted is left alone here.
     */
    void startPlayer() {
        if (this.player == null) {
            return;
        }
        if (!paused) {
            this.player.releaseResources();
        }
    }

    boolean isPendingRetry() {
        return pendingRetry;
    }

    void scheduleApplyPlayUrl() {
        if (player == null) {
            return;
        }
        executor.runOnUiThread(this::applyPlayUrl);
    }

    /**
     * Always clears pendingRetry. Only stream mode 5 rebuilds a URL, from the host-replaced stream
     * URL or, failing that, the player id, and it resets the URL only when one was found; other
     * modes restart with resetUrl false and a null URL.
     */
    private void applyPlayUrl() {
        boolean resetUrl = false;
        String playUrl = null;
        pendingRetry = false;
        if (playTarget.play_stream_mode() == 5) {
            playUrl = CommonUtils.replaceHost(player.getPlayerId(), player.getStreamUrl());
            if (TextUtils.isEmpty(playUrl)) {
                playUrl = player.getPlayerId();
            }
            if (!TextUtils.isEmpty(playUrl)) {
                resetUrl = true;
            }
        }
        player.restartWithResetUrl(resetUrl, playUrl);
    }

    void resumePlay(int pzbDataSource) {
        if (player == null) {
            return;
        }
        // Clearing paused lets later retry timers restart playback instead of only setting
        // pendingRetry.
        paused = false;
        player.resume(pzbDataSource);
    }

    void pausePlay() {
        if (player == null) {
            return;
        }
        // Once paused is set, retry failures and timers only mark pendingRetry.
        paused = true;
        player.startPlayback();
    }

    void setVideoEnabled(boolean videoEnabled) {
        if (player == null) {
            return;
        }
        player.reconnect(videoEnabled);
    }

    void stopPlayer() {
        if (player == null) {
            return;
        }
        player.finishPlayback();
    }

    @ObjectiveCName("stopPlay:")
    void stopPlayWithTimeout(final Action callback) {
        if (player == null) {
            return;
        }
        if (retryTask != null) {
            executor.cancelDelayedTask(retryTask);
            retryTask = null;
        }
        CountDownLatch latch = new CountDownLatch(1);
        Action cb = () -> runStopPlay(callback, latch);
        executor.runOnUiThread(() -> forwardStopPlay(cb));
        if (!LatchUtils.awaitUninterruptibly(latch, 10000)) {
            logger.e(TAG, "stopPlay timeout");
            executor.runOnUiThread(() -> finishStopPlay(callback));
        }
    }

    private void runStopPlay(Action callback, CountDownLatch latch) {
        executor.runOnUiThread(() -> finishStopPlayWithLatch(callback,  latch));
    }

    private void finishStopPlayWithLatch(Action callback, CountDownLatch latch) {
        // The reference is cleared before the stopped check, so every finish attempt drops the
        // player, even one that does not fire the callback.
        this.player = null;
        if (stopped) {
            return;
        }
        stopped = true;
        callback.call();
        logger.s(TAG, "before  latch countDown");
        latch.countDown();
        logger.s(TAG, "after  latch countDown");

    }

    private void forwardStopPlay(Action cb) {
        // Read into a local once, because the volatile field can be set to null between the check
        // and the call.
        PlayerApi player = this.player;
        if (player != null) {
            player.stopPlay(cb);
        }
    }

    private void finishStopPlay(Action callback) {
        this.player = null;
        if (stopped) {
            return;
        }
        stopped = true;
        callback.call();
    }

    @ObjectiveCName("toggleMute")
    void setMuted(Boolean muted) {
        if (player == null) {
            return;
        }
        this.player.toggleMute(muted.booleanValue());
    }

    @ObjectiveCName("startTimedRecord:startTime:duration:")
    public boolean startTimedRecord(String path, long startTime, int duration) {
        if (player == null) {
            return false;
        }
        return this.player.startTimedRecord(path, startTime, duration);
    }

    @ObjectiveCName("startRecord:")
    public boolean startRecord(String path) {
        if (player == null) {
            return false;
        }
        return this.player.startRecord(path);
    }

    public void stopRecord() {
        if (player == null) {
            return;
        }
        player.clearRecord();
    }

    @ObjectiveCName("scheduleScreenshot:path:callback:")
    int scheduleScreenshot(long timeMs, String path, ScheduledScreenshotCallback screenshotCallback) {
        if (player == null) {
            return -1;
        }
        return player.scheduleScreenshot(timeMs, path, screenshotCallback);
    }

    @ObjectiveCName("cancelScheduledScreenshot:")
    void cancelScheduledScreenshot(int taskId) {
        if (player == null) {
            return;
        }
        player.cancelScheduledScreenshot(taskId);
    }

    long getDelay() {
        return player == null ? -1 : player.get4GUsage();
    }

    /**
     * Stores oneVeMode and pzbDataSource even when the update is then ignored. URLs are picked by
     * play_stream_mode minus one, so mode 1 uses the first URL. If the old target has a ve_name,
     * the same stream mode and the same normalized URL, only a VE switch or nothing happens; any
     * other difference replaces the whole target with both VE flags false.
     */
    void updatePlayTarget(PlayTargetSpec targetSpec, boolean oneVeMode, int pzbDataSource, boolean forceUpdate) {
        if (player == null) {
            return;
        }
        if (playTarget != null && targetSpec != null && playTarget.noNeedUpdateTo(targetSpec)) {
            logger.s(TAG, "updatePlayTarget no need to update");
            return;
        }
        logger.s(TAG, "updatePlayTarget oldPlayTarget " + playTarget + ", newPlayTarget " + targetSpec + ",isOneVeMode " + oneVeMode +
                ", pzbDataSource " + pzbDataSource + ", changeVeName " + forceUpdate);
        this.oneVeMode = oneVeMode;
        this.pzbDataSource = pzbDataSource;
        // 新旧 playTarget 的 play_stream_mode() 以及 VE 前 url 是否相同，如果不同, 以新的 playTarget 为准，相同，ve_name 是否相同，如果相同，忽略这次更新，如果不同，参考 oneVeMode 参数和是否需要强制变更 VE
        int streamModeOld = playTarget.play_stream_mode();
        int streamModeNew = targetSpec.play_stream_mode();
        String urlOldTrimmed = CommonUtils.mergeUrlParams(playTarget.url().get(playTarget.play_stream_mode() - 1), "&VE=0");
        String urlNewTrimmed = CommonUtils.mergeUrlParams(targetSpec.url().get(targetSpec.play_stream_mode() - 1), "&VE=0");
        if (!TextUtils.isEmpty(playTarget.ve_name()) && streamModeOld == streamModeNew && TextUtils.equals(urlOldTrimmed, urlNewTrimmed)) {
            // For example, a different ve_name with oneVeMode true and forceUpdate false is
            // ignored; setNewVeName passes true for both, so it reaches the VE switch.
            if (TextUtils.equals(playTarget.ve_name(), targetSpec.ve_name()) || (oneVeMode && !forceUpdate)) {
                logger.s(TAG, "ignore this updatePlayTarget");
                return;
            } else {
                // old ve_name not same as the new one, but the pzb path is same, so do the VE switching
                this.playTarget = targetSpec;
                player.updatePlayTarget(playTarget, oneVeMode, !oneVeMode, oneVeMode, pzbDataSource);
                return;
            }
        }
        this.playTarget = targetSpec;
        player.updatePlayTarget(playTarget, oneVeMode, false, false, pzbDataSource);
    }

    PlayTargetSpec getPlayTarget() {
        return playTarget;
    }

    public PlayerApi getPlayer() {
        return player;
    }

    @Override
    public void onReceiveAudioSuccess(PlayTargetSpec targetSpec) {
        // Only the first success after a restart is reported, and it also resets the retry backoff
        // to 0.
        if (!audioReceived) {
            retryDelay = 0;
            audioReceived = true;
            callback.onReceiveAudioSuccess(targetSpec);
        }
        if (volumeDetectConfig != null) {
            player.detectPlayerVolume(volumeDetectConfig.open(), volumeDetectConfig.threshold(), volumeDetectConfig.detect_interval());
        }
    }

    @Override
    public void onReceiveVideoSuccess(PlayTargetSpec targetSpec) {
        if (!videoReceived) {
            retryDelay = 0;
            videoReceived = true;
            callback.onReceiveVideoSuccess(targetSpec);
        }
    }

    @Override
    public void onReceiveEventFromPusher(PlayTargetSpec targetSpec, String eventJson) {
        if (debugLogging) {
            logger.s(TAG, "onReceiveEventFromPusher " + eventJson);
        }
        // Payloads that fail to parse are dropped without notifying the callback.
        IAEvent event = jsonConverter.parseIAEvent(eventJson);
        if (event == null) {
            return;
        }
        // Only event types 1010 and 1005 can arrive in parts; every other type is forwarded
        // unchanged.
        if (event.eventtype() != 1010 && event.eventtype() != 1005) {
            callback.onReceiveEventFromPusher(targetSpec, eventJson);
            return;
        }
        // A msg_id of 0 marks a single-part message, which is forwarded as it is.
        if (event.msg_id().intValue() == 0) {
            callback.onReceiveEventFromPusher(targetSpec, eventJson);
        } else {
            int msgId = event.msg_id().intValue();
            TreeMap<Integer, IAEvent> msgParts = pendingEvents.get(msgId);
            if (msgParts == null) {
                msgParts = new TreeMap<>();
                pendingEvents.put(msgId, msgParts);
            }
            // Parts are keyed by index, so a repeated index overwrites its earlier part instead of
            // adding to the count. With num 3 and parts arriving as 2, 0, 1, the third arrival
            // brings the size to 3, and the data is joined in order 0, 1, 2 into one event before
            // the entry is removed.
            msgParts.put(event.index(), event);
            if (event.num().intValue() == msgParts.size()) {
                StringBuilder dataBuilder = new StringBuilder();
                for (IAEvent part : msgParts.values()) {
                    dataBuilder.append(part.iroom_data());
                }
                callback.onReceiveEventFromPusher(targetSpec,
                        jsonConverter.iaEventToJson(IAEvent.createMsg(event.eventtype(), dataBuilder.toString())));
                pendingEvents.remove(Integer.valueOf(msgId));
            }
        }
    }

    @Override
    public void onReReceiveSuccess() {
        // Moves the base up to the last computed total, so later totals add new played duration on
        // top of the time already counted.
        this.playTimeBase = this.playTimeTotal;
    }

    @Override
    public void onPlayerRestart() {
        audioReceived = false;
        videoReceived = false;
    }

    @Override
    public void onIJKNeedRetry(int error) {
        logger.e(TAG, "onIJKNeedRetry " + error + " " + playTarget.url().get(playTarget.play_stream_mode() - 1));
        // While paused, the failure is only recorded and the delay stays unchanged. Otherwise
        // delays run 0, 1000, 2000, 4000, 8000 and then stay at 8000 ms.
        if (paused) {
            pendingRetry = true;
        } else {
            retryTask = executor.runOnUiThreadDelayed(this::onRetryTimer, retryDelay);
            retryDelay = retryDelay == 0 ? retryDelayMin : Math.min(retryDelayMax, retryDelay * 2);
        }
    }

    /**
     * Paused is checked again because playback may have been paused while the timer was waiting.
     */
    private void onRetryTimer() {
        if (paused) {
            pendingRetry = true;
        } else {
            scheduleApplyPlayUrl();
        }
    }

    @Override
    public void onViewChanged(PlayTargetSpec targetSpec, String viewInfo) {
        callback.onViewChanged(targetSpec, viewInfo);
    }

    @Override
    public void onChangeVeName(String oldVeName, String newVeName, String oldPzbSlotId, String newPzbSlotId) {
        callback.onChangeVeName(oldVeName, newVeName, oldPzbSlotId, newPzbSlotId);
    }

    @Override
    public void onVeChangeResult(int result) {
        logger.s(TAG, " onVeChangeResult " + result);
        // A result of 0, or one-VE mode, needs nothing more; any other result re-applies the
        // current target with both VE flags false.
        if (result == 0 || oneVeMode) {
            return;
        }
        if (this.player == null) {
            logger.s(TAG, " onVeChangeResult but player is null");
            return;
        }
        this.player.updatePlayTarget(this.playTarget, oneVeMode, false, false, pzbDataSource);
    }

    @Override
    public void onCoreStatusResult(PlayTargetSpec targetSpec, int coreStatus, String jsonData) {
        callback.onCoreStatusResult(targetSpec, coreStatus, jsonData);
    }

    @Override
    public void onPusherDelay(PlayTargetSpec targetSpec, int delay) {
        this.pusherDelay = delay;
        callback.onPusherDelay(targetSpec, delay);
    }

    @Override
    public void onPlayerVolumeChange(PlayTargetSpec targetSpec, int volume) {
        callback.onPlayerVolumeChange(targetSpec, volume);
    }

    @Override
    public void onReceivePeerBufferEvent(PlayTargetSpec targetSpec, int type, int durationMs) {
        callback.onReceivePeerBufferEvent(targetSpec, type, durationMs);
    }

    public void sendAct(UsAct act) {
        if (player == null) {
            return;
        }
        player.takeUsAct(act);
    }

    public UsCapSpec getCapSpec() {
        if (player == null) {
            return null;
        }
        return player.getUsCap();
    }

    public void setNewVeName(String veName, int dataSourceType) {
        logger.s(TAG, "setNewVeName veName " + veName + ", pzbDataSource " + dataSourceType);
        // Passes oneVeMode and forceUpdate as true, so a changed ve_name is not ignored by the
        // rule in updatePlayTarget.
        updatePlayTarget(playTarget.withVe_name(veName), true, dataSourceType, true);
    }

    public void setRecvEnabled(boolean enabled) {
        if (player == null) {
            return;
        }
        player.updatePushPlayStatus(enabled);
    }

    public int sendZoomString(String event) {
        logger.s(TAG, "sendZoomString " + event);
        if (player == null) {
            logger.e(TAG, "sendZoomString but player is null");
             return -1;
        }

        return player.sendEventToPusher(event);
    }

    public int getArrcTarget() {
        if (player == null) {
            logger.e(TAG, "getArrcTarget but player is null");
            return -1;
        }
        return player.getVideoWidth();
    }

    public void setArrcTarget(int size, List<Integer> aarcTargets) {
        if (player == null) {
            logger.e(TAG, "setArrcTarget but player is null");
            return;
        }
        logger.s(TAG, this + " setArrcTarget size " + size + ", aarcTargets " + aarcTargets);
        player.setArrcTarget(size, aarcTargets);
    }

    public int getPushA50State() {
        if (player == null) {
            logger.e(TAG, "getPushA50State but player is null");
            return -1;
        }
        return player.getVideoHeight();
    }

    public int getPzvtDelay() {
        if (player == null) {
            logger.e(TAG, "getPzvtDelay but player is null");
            return -1;
        }
        return player.getBitrate();
    }

    public void changeVe(String veName) {
        logger.s(TAG, "changeVe " + veName);
        if (player == null) {
            logger.e(TAG, "changeVe but player is null");
            return;
        }
        // Acts only when the current URL already holds a VE parameter; the merged URL is written
        // back into the list that playTarget.url() returns, and then the target is re-applied.
        String param = "&VE=" + veName;
        int mode = playTarget.play_stream_mode();
        List<String> urls = playTarget.url();
        String url = urls.get(mode - 1);
        if (TextUtils.isEmpty(url) || !url.contains("&VE=")) {
            logger.e(TAG, "changeVe but url is null");
            return;
        }
        urls.set(mode - 1, CommonUtils.mergeUrlParams(urls.get(mode - 1), param));
        player.updatePlayTarget(playTarget, oneVeMode, false, false, pzbDataSource);
    }

    /**
     * Without a player, the last cached total is returned unchanged.
     */
    long getPlayTime() {
        if (this.player == null) {
            return this.playTimeTotal;
        }
        this.playTimeTotal = this.playTimeBase + this.player.getPlayedDuration();
        return this.playTimeTotal;
    }

    public int getPusherDelay() {
        return this.pusherDelay;
    }

    public void setVolume(int volume1, int volume2) {
        if (player == null) {
            logger.e(TAG, "setVolume2 but player is null");
            return;
        }
        // Each integer volume is divided by 100, so 50 becomes 0.5f.
        player.setVolume2(volume1 / 100.0f, volume2 / 100.0f);
    }

    public void detectPlayerVolume(boolean open, short threshold, float detectInterval) {
        if (player == null) {
            logger.e(TAG, "detectPlayerVolume but player is null");
            return;
        }
        // Saved as well as applied, so onReceiveAudioSuccess reapplies these settings after the
        // player restarts.
        volumeDetectConfig = PlayerVolumeDetectConfig.create(open, threshold, detectInterval);
        player.detectPlayerVolume(open, threshold, detectInterval);
    }

    public void update4GUsageLimit(String recvDir) {
        if (player == null) {
            logger.e(TAG, "update4GUsageLimit but player is null");
            return;
        }
        player.update4GUsageLimit(recvDir);
    }

    public void setAudioChannelMix(int mode) {
        if (player == null) {
            logger.e(TAG, "audioChannelMix but player is null");
            return;
        }
        player.audioChannelMix(mode);
    }

    public void updateRoomConfig(PIiRoomConfig config) {
        if (player == null) {
            logger.e(TAG, "updateRoomConfig but player is null");
            return;
        }
        player.updateRoomConfig(config);
    }

    public void setRecvMode(int recvMode) {
        if (player == null) {
            logger.e(TAG, "setRecvMode but player is null");
            return;
        }
        player.setRecvMode(recvMode);
    }

}
