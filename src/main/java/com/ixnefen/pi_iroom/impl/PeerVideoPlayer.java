/*
 * Wraps one PIVideoView that plays a single remote peer's stream in a room layout. The constructor
 * does all the setup: it attaches optional empty audio/video callbacks, pushes stream
 * configuration to the native player, and inserts the view into the container at its window's
 * position. When a player id exists, it also applies options, the path and the listeners. The
 * other methods forward to the view while it exists. stopPlay detaches the view and sets the field
 * to null, after which those methods do nothing or return -1, 0 or null. Player callbacks and
 * onInfo messages become PlayerCallback events tagged with the current target.
 */
package com.ixnefen.pi_iroom.impl;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixnefen.libaec.BuildConfig;
import com.ixnefen.pi_iroom.PIiRoom;
import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.api.PlayerApi;
import com.ixnefen.pi_iroom.api.PlayerApi.PlayerCallback;
import com.ixnefen.pi_iroom.api.ScheduledScreenshotCallback;
import com.ixnefen.pi_iroom.api.UiThreadRunner;
import com.ixnefen.pi_iroom.data.PIiRoomConfig;
import com.ixnefen.pi_iroom.data.PlayTargetSpec;
import com.ixnefen.pi_iroom.data.PlayerExtraOptions;
import com.ixnefen.pi_iroom.data.UsAct;
import com.ixnefen.pi_iroom.data.UsCapSpec;
import com.ixnefen.pi_iroom.utils.Action;
import com.ixnefen.pi_iroom.utils.AndroidPlayerExtraOptions;
import com.ixnefen.pi_iroom.utils.CommonUtils;
import com.ixnefen.pi_iroom.utils.PlayStatistics;
import com.ixnefen.pi_iroom.utils.TextUtils;
import com.ixnefen.pi_iroom.window.UserWindow;
import com.ixnefen.ps_native.PIiLiveBaseJNI;
import com.ixnefen.utils.DeviceUtil;

import java.util.List;

import net.powerinfo.player.IMediaPlayer;
import net.powerinfo.player.PIFeatures;
import net.powerinfo.player.PIMediaPlayer;
import net.powerinfo.player.PIOptions;
import net.powerinfo.player.misc.EmptyAVCallback;
import net.powerinfo.videoview.PICallbacks;
import net.powerinfo.videoview.PIVideoView;

public class PeerVideoPlayer implements PlayerApi, IMediaPlayer.OnInfo2Listener, PIVideoView.PIVideoViewListener {

    private static final String TAG = "PeerPlayer";
    private static final String START_ON_PREPARED_OPTION = "start-on-prepared";
    private static final String FOUR_G_PREFIX = "4g";
    private static final int VALUE_ZERO = 0;
    private static final int VALUE_ONE = 1;
    private final Logger logger;
    /**
     * Set to null only by stopPlay; unsynchronized methods copy it to a local first so that one
     * consistent reference is used for the whole call.
     */
    private PIVideoView videoView;
    private PlayTargetSpec target;
    private PIiRoomConfig config;
    private int avMode;
    private final UiThreadRunner sink;
    private final PlayerCallback eventListener;
    /**
     * Makes sure the test PCM dump in onAudioRenderingStart starts at most once for this player.
     */
    private boolean audioDumped;

    /**
     * The target's url and pzb_data lists are indexed by play_stream_mode minus one, so they must
     * hold at least play_stream_mode entries; index 0 is always read as well. If getPlayerId
     * returns an empty string, no options, path or listeners are set, and no playback events are
     * ever delivered.
     */
    public PeerVideoPlayer(Logger logger, PIiRoomConfig config, UiThreadRunner sink,
                           ViewGroup videoViewContainer,
                           PlayTargetSpec target,
                           UserWindow userWindow,
                           int emptyHijkAVCallbackMode,
                           int initAvMode,
                           PlayerExtraOptions extraOptions,
                           int pzbDataSource,
                           PlayStatistics playStatistics,
                           PlayerCallback eventListener,
                           Context ctx) {
        this.logger = logger;
        this.config = config;
        this.sink = sink;
        avMode = initAvMode;
        this.target = target;
        this.eventListener = eventListener;
        videoView = new PIVideoView(ctx);
        // A single empty callback instance serves both directions: mode 3 sets it for video and
        // audio, 2 for video only, 1 for audio only, and any other value sets neither.
        EmptyAVCallback emptyHijkAVCallback = new EmptyAVCallback();
        if (emptyHijkAVCallbackMode == 3) {
            videoView.setRemoteVideoCallback(emptyHijkAVCallback);
            logger.s(TAG, "setRemoteVideoCallback EmptyHijkAVCallback " + emptyHijkAVCallback);
            videoView.setRemoteAudioCallback(emptyHijkAVCallback);
            logger.s(TAG, "setRemoteAudioCallback EmptyHijkAVCallback " + emptyHijkAVCallback);
        } else if (emptyHijkAVCallbackMode == 2) {
            videoView.setRemoteVideoCallback(emptyHijkAVCallback);
            logger.s(TAG, "setRemoteVideoCallback EmptyHijkAVCallbac " + emptyHijkAVCallback);
        } else if (emptyHijkAVCallbackMode == 1) {
            videoView.setRemoteAudioCallback(emptyHijkAVCallback);
            logger.s(TAG, "setRemoteAudioCallback EmptyHijkAVCallback " + emptyHijkAVCallback);
        }
        videoView.setRenderMode(this.target.render_mode(), this.target.render_mode_param());
        // Always registers the first url with the first pzb entry, whatever play_stream_mode
        // selects.
        PIMediaPlayer.psglobal_pzbcinfo(this.target.url().get(0),
                decodePzbData(this.target.pzb_data().get(0), pzbDataSource));
        int playStreamMode = this.target.play_stream_mode();
        // Mode 5 skips psInitMode; that mode is instead handled by setHttpHost further down, once
        // a player id exists.
        if (playStreamMode != 5) {
            videoView.psInitMode(target.play_stream_mode(), decodePzbData(getStreamUrl(), pzbDataSource));
        }
        if (target.mode() == 0) {
            logger.s(TAG, "setPsdemux " + this.target.veSlotSafely() + " " + this.target.streamGroupSafely());
            videoView.setPsdemux(this.target.veSlotSafely(), this.target.streamGroupSafely());
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(userWindow.getWidth(),
                userWindow.getHeight());
        layoutParams.topMargin = userWindow.getTop();
        // On API 17 and above the start margin is used, so the offset follows the layout
        // direction; older versions fall back to a plain left margin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutParams.setMarginStart(userWindow.getLeft());
        } else {
            layoutParams.leftMargin = userWindow.getLeft();
        }
        if (videoViewContainer != null) {
            // Insert before the view already tagged with this window, else at the end.
            int index = -1;
            for (int i = 0; i < videoViewContainer.getChildCount(); i++) {
                Object tag = videoViewContainer.getChildAt(i).getTag();
                if (tag == userWindow) {
                    index = i;
                    break;
                }
            }
            // An index of -1 tells addView to append the view at the end.
            videoViewContainer.addView(videoView, index);
        }
        videoView.setLayoutParams(layoutParams);
        // The window tag lets later players for the same window find this view for insertion
        // order, and lets updatePlayTarget update the window's ve name.
        videoView.setTag(userWindow);
        videoView.setParams(VALUE_ONE);

        String pIPort = getPlayerId();
        if (!TextUtils.isEmpty(pIPort)) {
            String streamUrl = getStreamUrl();
            if (playStreamMode == 5 && !TextUtils.isEmpty(streamUrl)) {
                logger.s(TAG, "setHttpHost " + streamUrl);
                videoView.setHttpHost(streamUrl);
            }
            PIOptions options = null;
            // Caller options are used only when they come as AndroidPlayerExtraOptions; any other
            // type, or a null PIOptions, falls back to the defaults.
            if (extraOptions instanceof AndroidPlayerExtraOptions) {
                options = ((AndroidPlayerExtraOptions) extraOptions).getPIOptions();
            }
            if (options == null) {
                options = PIOptions.defaultOption();
            }
            options.setPlayerOption("audio-mode", 1L);
            // Turns off automatic start after prepare, so playback waits for the explicit start()
            // that releaseResources issues.
            options.setPlayerOption(START_ON_PREPARED_OPTION, 0L);

            if (config.enableDetectSpeakerAndVolume()) {
                options.enableFeature(PIFeatures.FID_PS_MSC_DETECT_SPEAKER_AND_VOLUME);
            } else {
                options.disableFeature(PIFeatures.FID_PS_MSC_DETECT_SPEAKER_AND_VOLUME);
            }
            if (!TextUtils.isEmpty(target.link_extra_params())) {
                options.setPlayerOption("psp_arrc_param", target.link_extra_params());
            }
            if (config.playerShowBlackWhenAudioOnly()) {
                options.enableFeature(PIFeatures.FID_PS_SHOW_BLACK_IF_NO_VIDEO);
            }
            // Timing statistics are forwarded only when given; without them these player options
            // are left unset.
            if (playStatistics != null) {
                options.setPlayerOption("psp_pit_type", playStatistics.getPitType());
                options.setPlayerOption("psp_pcb_tick", playStatistics.getPcbTick());
                options.setPlayerOption("psp_plc_tick", playStatistics.getPlcTick());
                options.setPlayerOption("psp_pap_tick", playStatistics.getPapTick());
            }
            videoView.setPIOptions(options);
            logger.s(TAG, "setVideoPath " + pIPort + ", avmode " + avMode);
            videoView.setVideoPath(pIPort);
            videoView.setavmode(avMode);
            videoView.addPIVideoViewListener(this);
            videoView.addInfo2Listener(this);
            videoView.set_video_buffering_threshold(PIiRoom.getVideoReceiveBufferEventThreshold());
        }
    }

    /**
     * Returns the input, with null treated as empty, or an empty string when the native
     * availability check for this source returns anything other than 0.
     */
    private String decodePzbData(String mainPzbData,
                                 int pzbDataSource) {
        mainPzbData = CommonUtils.nullToEmpty(mainPzbData);
        if (PIiLiveBaseJNI.checkPZBDataAvailability(mainPzbData, pzbDataSource) != 0) {
            mainPzbData = "";
        }
        return mainPzbData;
    }

    @Override
    public synchronized String getPlayerId() {
        // play_stream_mode is 1-based: for example, mode 2 reads url index 1.
        return target.url().get(target.play_stream_mode() - 1);
    }

    @Override
    public synchronized String getStreamUrl() {
        // Uses the same 1-based index as getPlayerId, but reads the pzb_data list.
        return target.pzb_data().get(target.play_stream_mode() - 1);
    }

    @Override
    public void releaseResources() {
        // Starts the view, which begins playback because start-on-prepared was set to 0 in the
        // constructor.
        logger.s(TAG, "startPlay");
        PIVideoView videoView = this.videoView;
        if (videoView != null) {
            videoView.start();
        }
    }

    @Override
    public synchronized void restartWithResetUrl(boolean resetUrl,
                                                 String pIPort) {
        logger.s(TAG, "restart player resetUrl " + resetUrl + ", url " + pIPort);
        // The listener is told about the restart before the view is suspended; the view then
        // restarts on the same path or, when resetUrl is set, on pIPort.
        eventListener.onPlayerRestart();
        if (videoView != null) {
            videoView.suspend();
            if (resetUrl) {
                logger.s(TAG, "restart changeUrl " + pIPort);
                videoView.setVideoPath(pIPort);
            }
            videoView.start();
        }
    }

    @Override
    public synchronized void resume(int avMode) {
        if (videoView != null) {
            // Clears the background flag, then starts the view again; the avMode argument is not
            // used here.
            videoView.setBackground(0);
            videoView.start();
        }
    }

    @Override
    public synchronized void startPlayback() {
        if (videoView != null) {
            // Ends any running recording, sets the background flag to 1 and pauses the view.
            clearRecord();
            videoView.setBackground(1);
            videoView.pause();
        }
    }

    @Override
    public void reconnect(boolean isOnline) {
        PIVideoView videoView = this.videoView;
        // Does nothing while offline, so a reconnect is only attempted when the network is
        // available.
        if (videoView != null && isOnline) {
            logger.s(TAG, "player reconnect");
            videoView.psReconnect(1);
        }
    }

    @Override
    public void finishPlayback() {
        PIVideoView videoView = this.videoView;
        if (videoView != null) {
            logger.s(TAG, "player retryNoWait");
            videoView.retryNoWait();
        }
    }

    @Override
    public void stopPlay(Action callback) {
        logger.s(TAG, "stopPlay " + target);
        // The view is stopped, detached and set to null under the lock, so synchronized methods
        // see either the live view or null. The callback runs after the lock is released and is
        // called even when the view was already gone.
        synchronized (this) {
            if (videoView != null) {
                videoView.stopPlayback();
                ViewGroup viewGroup = (ViewGroup) videoView.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(videoView);
                }
                videoView = null;
            }
        }
        callback.call();
    }

    @Override
    public void toggleMute(boolean muted) {
        PIVideoView videoView = this.videoView;
        if (videoView != null) {
            videoView.psAudioMute(muted ? VALUE_ONE : VALUE_ZERO);
        }
    }

    @Override
    public synchronized long get4GUsage() {
        // Returns -1 after stopPlay; otherwise returns the view's getExtraTs value.
        if (videoView == null) return -1L;
        return videoView.getExtraTs();
    }

    @Override
    public synchronized boolean startTimedRecord(String filePath, long durationMs, int recordFlag) {
        // record with first argument 1 starts a recording, and a return of 0 counts as success;
        // startRecord does the same with duration and flag set to 0, and clearRecord sends 0 to
        // stop.
        return videoView != null && videoView.record(1, filePath, VALUE_ZERO, durationMs, recordFlag) == 0;
    }

    @Override
    public synchronized boolean startRecord(String filePath) {
        return videoView != null && videoView.record(1, filePath, VALUE_ZERO, 0, 0) == 0;
    }

    @Override
    public synchronized void clearRecord() {
        if (videoView != null) {
            videoView.record(0, "", 0, 0, 0);
        }
    }

    @Override
    public void updatePlayTarget(PlayTargetSpec target, boolean isOneVe, boolean setView,
                                 boolean onlyChangeVeName, int pzbDataSource) {
        PIVideoView videoView = this.videoView;
        if (videoView == null) {
            logger.e(TAG, "updatePlayTarget player is null");
            return;
        }
        logger.s(TAG, "updatePlayTarget " + target + ",isOneVe " + isOneVe + ", setView " + setView
                + ", onlyChangeVeName" + onlyChangeVeName + ", pzbDataSource" + pzbDataSource);
        // The old ve name is captured before the target is replaced, so onChangeVeName can report
        // both the old and the new name.
        String oldVeName = this.target.ve_name();
        this.target = target;
        videoView.setRenderMode(this.target.render_mode(), this.target.render_mode_param());
        if (videoView.getTag() instanceof UserWindow) {
            ((UserWindow) videoView.getTag()).setVeName(target.ve_name());
        }
        // With setView set, only the view name is switched. Otherwise, unless onlyChangeVeName is
        // set, pzb info and mode are pushed again for the new url. With onlyChangeVeName set and
        // setView not set, only the render mode and the window's ve name change, and no event is
        // sent.
        if (setView) {
            videoView.setView(this.target.ve_name());
            eventListener.onChangeVeName(this.target.getSrid(), this.target.from_uid(), oldVeName,
                    this.target.ve_name());
            logger.s(TAG, "setView " + this.target.ve_name());
        } else if (!onlyChangeVeName) {
            int playStreamMode = this.target.play_stream_mode();
            String url = getPlayerId();
            String pzbData = decodePzbData(getStreamUrl(), pzbDataSource);
            logger.s(TAG, "setPSMode " + playStreamMode + " " + url);
            int updatePzbResult = videoView.psUpdatePzbInfo(playStreamMode, url, pzbData);
            int setModeResult = videoView.setPSMode(playStreamMode, url);
            eventListener.onChangeVeName(this.target.getSrid(), this.target.from_uid(), oldVeName,
                    this.target.ve_name());
            logger.s(TAG, "setPSMode result " + updatePzbResult + " " + setModeResult);
        }
    }

    @Override
    public int scheduleScreenshot(long time, String filePath, ScheduledScreenshotCallback callback) {
        PIVideoView videoView = this.videoView;
        if (videoView == null) {
            logger.e(TAG, "scheduleScreenshot player is null");
            return -1;
        }
        // Adapts the player's screenshot callback to the room callback; on failure only the id is
        // passed on and the error is dropped. Returns -1 when no view exists.
        return videoView.scheduleScreenshot(time, filePath, new PICallbacks.ScheduledScreenshotCallback() {
            @Override
            public void onSuccess(int id, String path) {
                callback.onSuccess(id, path);
            }

            @Override
            public void onCancel(int id) {
                callback.onCancel(id);
            }

            @Override
            public void onFail(int id, Throwable error) {
                callback.onFail(id);
            }
        });
    }

    @Override
    public synchronized void cancelScheduledScreenshot(int id) {
        if (videoView != null) {
            videoView.cancelScheduledScreenshot(id);
        } else {
            logger.e(TAG, "cancelScheduledScreenshot player is null");
        }
    }

    @Override
    public void takeUsAct(UsAct act) {
        logger.s(TAG, "takeUsAct " + act);
        PIVideoView videoView = this.videoView;
        if (videoView != null) {
            boolean needReturn = false;
            // Ax mode 100 is always accepted, 300 and 500 only when the device supports them, and
            // any other value is logged and rejected. For example, 500 on a device without support
            // returns before any rule is set.
            switch (act.getAxMode()) {
                case 100:
                    break;
                case 300:
                    if (!DeviceUtil.supportAxMode(300)) {
                        AndroidPSLogger.logError(TAG, "takeUsAct fail: device not support AX_ADL_BASE");
                        needReturn = true;
                    }
                    break;
                case 500:
                    if (!DeviceUtil.supportAxMode(500)) {
                        AndroidPSLogger.logError(TAG, "takeUsAct fail: device not support AX_A50_BASE");
                        needReturn = true;
                    }
                    break;
                default:
                    AndroidPSLogger.logError(TAG, "takeUsAct fail: wrong state " + act.getAxMode());
                    return;
            }
            if (needReturn) {
                return;
            }

            final int nstestRulesResult = videoView.setNstestRules(act.probe());
            final int usEnablePlayResult = videoView.usEnablePlay(act.getAxMode());

            // Action 1 writes action_param to param slot 0, action 2 clears slot 1, and any other
            // action leaves params unchanged; update4GUsageLimit writes to the same slot 0.
            if (act.action() == 1) {
                videoView.updateParam(0, act.action_param());
            } else if (act.action() == 2) {
                videoView.updateParam(1, "");
            }
            logger.s(TAG, "takeUsAct setNstestRules " + nstestRulesResult + ", usEnablePlay " + usEnablePlayResult);
        }
    }

    @Override
    public UsCapSpec getUsCap() {
        logger.s(TAG, "getUsCap");
        PIVideoView videoView = this.videoView;
        if (videoView == null) {
            return null;
        }
        String nstestCaps = videoView.getNstestCaps();
        String playState = videoView.usReportPlayState();

        // A capability spec is built only when both native strings are present; otherwise null is
        // returned, just as when no view exists.
        if (nstestCaps != null && playState != null) {
            return UsCapSpec.create(target.getKeySafely(), nstestCaps, playState);
        }
        return null;
    }

    @Override
    public int sendEventToPusher(String msg) {
        PIVideoView videoView = this.videoView;
        if (videoView != null) {
            // Returns the view's userString result, or -1 when no view exists.
            return videoView.userString(msg);
        }
        logger.e(TAG, "sendEventToPusher player is null");
        return -1;
    }

    @Override
    public int getVideoWidth() {
        PIVideoView videoView = this.videoView;
        if (videoView == null) {
            logger.e(TAG, "getArrcTarget player is null");
            return -1;
        }
        // Returns the view's ARRC target value rather than a width, and -1 when no view exists.
        return videoView.getArrcTarget();
    }

    @Override
    public void setArrcTarget(int mode, List<Integer> targets) {
        PIVideoView videoView = this.videoView;
        if (videoView == null) {
            logger.e(TAG, "setArrcTarget player is null");
            return;
        }
        // The native call takes a fixed array of eight; slots after the given targets stay 0, and
        // more than eight targets do not fit.
        int size = 8;
        int[] outTargets = new int[size];
        for (int i = 0; i < targets.size(); i++) {
            outTargets[i] = targets.get(i);
        }
        logger.s(TAG, "setArrcTarget " + mode + " " + outTargets);
        videoView.setArrcTargets(mode, outTargets);
    }

    @Override
    public int getVideoHeight() {
        PIVideoView videoView = this.videoView;
        if (videoView == null) {
            logger.e(TAG, "getStreamState player is null");
            return -1;
        }
        // Returns the view's stream state, or -1 when no view exists.
        int streamState = videoView.getStreamState();
        logger.s(TAG, "getStreamState " + streamState);
        return streamState;
    }

    @Override
    public int getBitrate() {
        PIVideoView videoView = this.videoView;
        if (videoView == null) {
            logger.e(TAG, "getPzvtDelay player is null");
            return -1;
        }
        // Returns the view's pzvt delay, or -1 when no view exists.
        int pzvtDelay = videoView.getPzvtDelay();
        logger.s(TAG, "getPzvtDelay " + pzvtDelay);
        return pzvtDelay;
    }

    @Override
    public long getPlayedDuration() {
        PIVideoView videoView = this.videoView;
        if (videoView == null) {
            return 0;
        }
        int itemCount = 8;
        long[] sizes = new long[itemCount];
        String[] addrs = new String[itemCount];
        int[] states = new int[itemCount];
        // The view fills up to eight multipath entries. The first entry whose address starts with
        // "4g" gives the result, its size divided by 1024 with integer division; for example 5000
        // gives 4. It returns 0 when there is no view or no matching entry.
        videoView.psGetMpathUsage(states, sizes, addrs);
        for (int i = 0; i < states.length; i++) {
            String addr = addrs[i];
            if (addr != null && addr.startsWith(FOUR_G_PREFIX)) {
                return sizes[i] / 1024;
            }
        }
        return 0;
    }

    @Override
    public void setVolume2(float leftVolume, float rightVolume) {
        logger.s(TAG, "setVolume2 leftVolume " + leftVolume + "，rightVolume " + rightVolume);
        PIVideoView videoView = this.videoView;
        if (videoView == null) {
            logger.e(TAG, "setVolume player is null");
            return;
        }
        // Only the left value is passed to the view.
        videoView.setVolume(leftVolume);
    }

    @Override
    public void detectPlayerVolume(boolean start, short volumeCallbackInterval, float volumeDetectThreshold) {
        PIVideoView videoView = this.videoView;
        if (videoView == null) {
            logger.e(TAG, "detectPlayerVolume player is null");
            return;
        }
        videoView.psSwitchVolumeChangeCallback(start, volumeCallbackInterval, volumeDetectThreshold);
    }

    @Override
    public void updatePushPlayStatus(boolean playing) {

    }

    @Override
    public void update4GUsageLimit(String limit) {
        PIVideoView videoView = this.videoView;
        if (videoView == null) {
            logger.e(TAG, "update4GUsageLimit player is null");
            return;
        }
        logger.s(TAG, "update4GUsageLimit " + limit);
        videoView.updateParam(0, limit);
    }

    @Override
    public void audioChannelMix(int audioChannelMix) {
        PIVideoView videoView = this.videoView;
        if (videoView == null) {
            logger.e(TAG, "audioChannelMix player is null");
            return;
        }
        // Calls through to the underlying media player, so the view must already hold one.
        videoView.getMediaPlayer().audio_channelmix(audioChannelMix);
    }

    @Override
    public void updateRoomConfig(PIiRoomConfig config) {
        if (config == null) {
            return;
        }
        // Null configs are ignored. In this class the stored config is read only while the
        // constructor builds options, so replacing it does not change the options already applied.
        this.config = config;
    }

    @Override
    public void setRecvMode(int avMode) {
        PIVideoView videoView = this.videoView;
        if (videoView == null) {
            logger.e(TAG, "setRecvMode player is null");
            return;
        }
        // A repeat of the current mode is logged and ignored, so setavmode runs only when the mode
        // actually changes.
        if (avMode == this.avMode) {
            logger.e(TAG, "setRecvMode mode is same");
            return;
        }
        this.avMode = avMode;
        logger.s(TAG, "setRecvMode " + this.avMode);
        videoView.setavmode(this.avMode);
    }

    @Override
    public void onPlayerCompleted() {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onClosed() {
    }

    @Override
    public void onAudioRenderingStart() {
        logger.s(TAG, "onAudioRenderingStart " + target.getSrid() + " " + target.from_uid());
        eventListener.onReceiveAudioSuccess(target);
        // The dump happens only in builds with TEST_DUMP_PCM; the flag and the null check limit it
        // to the first audio start while a view exists.
        if (BuildConfig.TEST_DUMP_PCM) {
            if (!audioDumped && videoView != null) {
                logger.s(TAG, "dump player audio data");
                audioDumped = true;
                videoView.recordAudioData();
            }
        }
    }

    private synchronized int getDefaultRecvMode() {
        return 2;
    }

    @Override
    public void onVideoRenderingStart() {
        logger.s(TAG, "onVideoRenderingStart " + target.getSrid() + " " + target.from_uid());
        eventListener.onReceiveVideoSuccess(target);
    }

    @Override
    public void onVideoBufferingStart() {
        logger.s(TAG, "onVideoBufferingStart " + target.getSrid() + " " + target.from_uid());
        // The second argument is 2 for video buffering and 1 for general buffering; the third is 1
        // at start and 2 at end, as the four buffering callbacks show.
        eventListener.onReceivePeerBufferEvent(target, 2, 1);
    }

    @Override
    public void onVideoBufferingEnd() {
        logger.s(TAG, "onVideoBufferingEnd " + target.getSrid() + " " + target.from_uid());
        eventListener.onReceivePeerBufferEvent(target, 2, 2);
    }

    @Override
    public void onBufferingStart() {
        logger.s(TAG, "onBufferingStart " + target.getSrid() + " " + target.from_uid());
        eventListener.onReceivePeerBufferEvent(target, 1, 1);
    }

    @Override
    public void onBufferingEnd() {
        logger.s(TAG, "onBufferingEnd " + target.getSrid() + " " + target.from_uid());
        eventListener.onReceivePeerBufferEvent(target, 1, 2);
    }

    public synchronized PIVideoView getVideoView() {
        // Returns null once stopPlay has run.
        return videoView;
    }

    @Override
    public boolean onInfo(int id,
                          int arg1,
                          int key,
                          Object obj) {
        // Maps native info ids to listener events, using the current target where the event takes
        // one. String payloads are checked with instanceof for ids 100002 and 110008, and unknown
        // ids are ignored.
        switch (id) {
            case 100002:
                if (obj instanceof String) {
                    eventListener.onReceiveEventFromPusher(target, (String) obj);
                }
                break;
            case 100003:
                eventListener.onVeChangeResult(arg1);
                break;
            case 100005:
                eventListener.onReReceiveSuccess();
                break;
            case 321001:
                eventListener.onPusherDelay(target, arg1);
                break;
            case 110005:
                eventListener.onPlayerVolumeChange(target, arg1);
                break;
            case 110006:
                eventListener.onIJKNeedRetry(arg1);
                break;
            case 110008:
                if (obj instanceof String) {
                    logger.s(TAG, " onInfo PI_MSG_VIEW_CHANGED newVeName " + obj);
                    eventListener.onViewChanged(target, (String) obj);
                }
                break;
            case 321000:
                eventListener.onCoreStatusResult(target, arg1, (String) obj);
                break;
            default:
                break;
        }
        // Always returns false, whatever the id.
        return false;
    }
}
