/*
 * Adapts a native Transcoder to the TranscoderApi interface. attachPreview creates the transcoder
 * and registers this object for its callbacks. After that, capture, streaming, mixer, camera and
 * screenshot calls are forwarded to it, and once destroy clears it they are skipped or return
 * defaults. Each push target gets a Future from addStreaming that resolves to a numeric pusher id:
 * pushersByKey finds the Future by target key, and keyByFuture maps it back to the target's srid
 * so native push events can be reported per target. workConfig is rebuilt immutably whenever push
 * targets, capture parameters or the working mode change, and is then applied through resetConfig,
 * changeCapture or a capture restart. Per-id 4G readings from native path statistics are folded
 * into a running total that survives counter drops and removed pushers.
 */
package com.ixnefen.pi_iroom.impl;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixnefen.audio_mixer.MixerMusicCallback;
import com.ixnefen.audio_mixer.MixerSource;
import com.ixnefen.audio_mixer.MixerSourceMetronome;
import com.ixnefen.audio_mixer.MixerSourceMusic;
import com.ixnefen.audio_mixer.MixerSourceOnlineMusic;
import com.ixnefen.media_core.LibMediaCoreNative;
import com.ixnefen.pi_iroom.PIiRoomShared;
import com.ixnefen.pi_iroom.aosp.SparseLongArray;
import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.api.ScheduledScreenshotCallback;
import com.ixnefen.pi_iroom.api.TranscoderApi;
import com.ixnefen.pi_iroom.api.TranscoderStatus;
import com.ixnefen.pi_iroom.core.RoomPeer;
import com.ixnefen.pi_iroom.data.CaptureParam;
import com.ixnefen.pi_iroom.data.ChangeRefreshResultSpec;
import com.ixnefen.pi_iroom.data.EncParam;
import com.ixnefen.pi_iroom.data.MetronomeChannelConfigSpec;
import com.ixnefen.pi_iroom.data.MixMusicConfigSpec;
import com.ixnefen.pi_iroom.data.PIiRoomConfig;
import com.ixnefen.pi_iroom.data.PushTargetConfigSpec;
import com.ixnefen.pi_iroom.data.PushTargetSpec;
import com.ixnefen.pi_iroom.data.StreamEventSpec;
import com.ixnefen.pi_iroom.data.UsAct;
import com.ixnefen.pi_iroom.data.UsCapSpec;
import com.ixnefen.pi_iroom.utils.Action;
import com.ixnefen.pi_iroom.utils.CommonUtils;
import com.ixnefen.pi_iroom.utils.ErrorReporter;
import com.ixnefen.pi_iroom.utils.ExceptionUtils;
import com.ixnefen.pi_iroom.utils.TextUtils;
import com.ixnefen.pi_iroom.window.UserWindow;
import com.ixnefen.ps_native.PIiLiveBaseJNI;
import com.ixnefen.transcoder.PSJNILib;
import com.ixnefen.transcoder.PSLog;
import com.ixnefen.transcoder.StreamingParam;
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.TranscoderCallbacks;
import com.ixnefen.transcoder.TranscoderConfigV2;
import com.ixnefen.utils.DeviceUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

/**
 * One instance serves as the receiver for all of the transcoder's callbacks. attachPreview
 * registers it for preview, IA event, status, error and core SDK status callbacks. prepareMixer
 * registers it as the mixer music callback.
 */
public class AndroidTranscoderApi
        implements MixerMusicCallback,
                TranscoderApi,
                TranscoderCallbacks.CoreSdkStatusCallback,
                TranscoderCallbacks.ErrorCallback,
                TranscoderCallbacks.IAEventCallback,
                TranscoderCallbacks.PreviewCallback,
                TranscoderCallbacks.StatusCallback {
    private static final String TAG = "AndroidTranscoder";
    private final Logger logger;
    /**
     * Maps a push target key (from getKeySafely) to the Future returned by
     * Transcoder.addStreaming. That Future resolves to the pusher's numeric id, which keys
     * usageByPslId and the native statistics calls. It is read and written only under this
     * object's lock.
     */
    private final Map<String, Future<Integer>> pushersByKey = new HashMap<>();
    /**
     * Read by onStreamingPushResult on the transcoder's work loop without this object's lock,
     * which callers hold while they wait for that loop.
     */
    private final Map<Future<Integer>, String> keyByFuture = new ConcurrentHashMap<>();
    private final Context context;
    /**
     * Null before attachPreview and after destroy. Almost every method checks it first, so calls
     * made outside that window do nothing, or return -1, 0, false or an empty list.
     */
    private volatile Transcoder transcoder;
    /**
     * Receives mixing, preview size, push result and core SDK status notifications. Mixer
     * callbacks also use it to post work onto its thread.
     */
    private RoomPeer coreListener;
    private PIiRoomShared.PeerCallback peerCallback;
    /**
     * Used only by onFatalError2, and set by attachPreview. A fatal error arriving before
     * attachPreview would therefore find it null.
     */
    private ErrorReporter layoutHelper;
    private PIiRoomConfig roomConfig;
    /**
     * Selects the encoder bitrate mode and key frame interval in buildStreamingParam.
     * updatePushPlayStatus changes it and reapplies the last push target.
     */
    private boolean pushPlaying;
    /**
     * The working mode at construction. isModeValidFor allows video push to be toggled only when
     * this was 1 or 8, whatever setWorkingMode or enableVideoPush have done since.
     */
    private final int initialWorkingMode;
    private TranscoderConfig workConfig;
    /**
     * Tracks the camera chosen by switchCamera or switchCameraWithSize. updateCaptureParam writes
     * it back into the capture parameters, so a capture restart keeps the current camera instead
     * of the one in the incoming CaptureParam.
     */
    private volatile int cameraDirection;
    /**
     * Latest 4G reading per pusher id, as computed in compute4GUsage. A lookup default of -1 means
     * no reading has been stored for that id.
     */
    private SparseLongArray usageByPslId = new SparseLongArray(1);
    /**
     * accumulated4GUsage holds readings banked when a counter dropped or a pusher was removed.
     * last4GUsage caches the last total returned by get4GUsage, so the value survives destroy.
     */
    private long accumulated4GUsage, last4GUsage;
    /**
     * Set by prepareMixer and cleared by stopMixer. The posted mixer callbacks read it on the
     * coreListener thread and skip it if it is null.
     */
    private TranscoderCallback mixerCallback;
    /**
     * Remembered by reconfigure, even when that call fails, so that updatePushPlayStatus can
     * rebuild encoder settings for it once the push/play state flips.
     */
    private PushTargetSpec lastPushTarget;
    private static final String NET_TYPE_4G = "4g";
    /**
     * Set only when attachPreview creates a transcoder without a preview ViewGroup.
     * setPreviewLayout uses it to tag a preview parent view that is supplied later.
     */
    private UserWindow userWindow;

    /**
     * Stores configuration only; no transcoder exists until attachPreview.
     * workConfig.captureParam() must be non-null, because the camera direction is read from it
     * here.
     */
    public AndroidTranscoderApi(
            Logger logger,
            PIiRoomConfig roomConfig,
            TranscoderConfig workConfig,
            RoomPeer coreListener,
            Context context) {
        this.logger = logger;
        this.roomConfig = roomConfig;
        this.workConfig = workConfig;
        this.context = context;
        cameraDirection = this.workConfig.captureParam().cameraDirection();
        initialWorkingMode = workConfig.workingMode();
        this.coreListener = coreListener;
    }

    /**
     * Must run before capture or streaming can work. It enables the native push feature, then
     * builds the transcoder from preferredConfig, falling back to fallbackConfig when that is
     * null. With a preview ViewGroup, the UserWindow is stored as the preview parent view's tag,
     * which is where applyWindowSize reads it. Without one, the transcoder is built from the
     * Context and the window is kept in the userWindow field. Calling this again replaces the
     * transcoder reference without destroying the previous one.
     */
    public synchronized void attachPreview(
            ViewGroup localPreview,
            final UserWindow userWindow,
            final ErrorReporter layoutHelper,
            final PIiRoomShared.PeerCallback peerCallback) {
        LibMediaCoreNative.SetA50PushEnable(1);
        this.peerCallback = peerCallback;
        this.layoutHelper = layoutHelper;
        if (localPreview != null) {
            if (workConfig.preferredConfig() != null) {
                transcoder = Transcoder.getTranscoder(localPreview, workConfig.preferredConfig());
            } else {
                transcoder = Transcoder.getTranscoder(localPreview, workConfig.fallbackConfig());
            }
            transcoder.getPreviewParentView().setTag(userWindow);
        } else {
            if (workConfig.preferredConfig() != null) {
                transcoder =
                        Transcoder.getTranscoder(
                                context,
                                workConfig.preferredConfig());
            } else {
                transcoder =
                        Transcoder.getTranscoder(
                                context,
                                workConfig.fallbackConfig());
            }
            this.userWindow = userWindow;
        }
        // These registrations route native preview, IA event, status, error and core SDK callbacks
        // to this object's handlers. The optional config preview callback is added alongside this
        // object, not instead of it.
        transcoder.addPreviewCallback(this);
        transcoder.addIAEventCallback(this);
        transcoder.addStatusCallback(this);
        if (workConfig.previewCallback() != null) {
            transcoder.addPreviewCallback(workConfig.previewCallback());
        }
        transcoder.addErrorCallback(this);
        transcoder.setCoreSdkStatusCallback(this);
    }

    @Override
    public synchronized void start(boolean suppressWarningMessage, int preset) {
        if (transcoder == null) {
            logger.e(TAG, "start fail, null transcoder");
            return;
        }
        transcoder.setToForeground(suppressWarningMessage);
        transcoder.startCapture(workConfig.workingMode(), workConfig.captureParam());
    }

    @Override
    public synchronized void addStreaming(PushTargetSpec pushTarget) {
        if (transcoder == null) {
            logger.e(TAG, "addStreaming fail, null transcoder");
            return;
        }
        applyPushConfig(pushTarget);
        transcoder.changeCapture(workConfig.workingMode(), workConfig.captureParam());
        Future<Integer> newPusher =
                transcoder.addStreaming(workConfig.workingMode(), workConfig.streamingParam());
        pushersByKey.put(pushTarget.getKeySafely(), newPusher);
        keyByFuture.put(newPusher, pushTarget.getSrid());
    }

    @Override
    public synchronized void removeStreaming(String pushTargetKey) {
        if (transcoder == null) {
            logger.e(TAG, "removeStreaming fail, null transcoder");
            return;
        }
        Future<Integer> pusher;
        if (pushersByKey.containsKey(pushTargetKey)) {
            try {
                Integer pslId = pushersByKey.get(pushTargetKey).get();
                long usage = usageByPslId.get(pslId, -1);
                usageByPslId.delete(pslId);
                if (usage != -1) {
                    accumulated4GUsage += usage;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            pusher = pushersByKey.remove(pushTargetKey);
            keyByFuture.remove(pusher);
        } else {
            logger.e(TAG, "removeStreaming fail, no pusher");
            return;
        }
        transcoder.removeStreaming(pusher, 1);
    }

    @Override
    public synchronized void reconfigure(PushTargetSpec pushTarget) {
        lastPushTarget = pushTarget;
        Future<Integer> pusher = pushersByKey.get(pushTarget.getKeySafely());
        if (transcoder == null || pusher == null) {
            logger.e(TAG, "reconfigure error");
            return;
        }
        if (applyPushConfig(pushTarget)) {
            transcoder.resetConfig(
                    pusher, workConfig.workingMode(), workConfig.captureParam(), workConfig.streamingParam());
        }
    }

    @Override
    public void setTargetDelay(int targetDelayMs) {
        synchronized (this) {
            if (transcoder != null) {
                for (Future<Integer> pusher : pushersByKey.values()){
                    transcoder.setTargetDelay(pusher, targetDelayMs);
                }
            }
        }
    }

    @Override
    public synchronized void stop(int releaseCameraMode, int destroyCameraFlags) {
        if (transcoder == null) {
            logger.e(TAG, "stop fail, null transcoder");
            return;
        }
        transcoder.stopCapture();
        transcoder.setToBackground(destroyCameraFlags);
    }

    @Override
    public synchronized void destroy(Action cb) {
        if (transcoder != null) {
            transcoder.destroy(cb::call);
            transcoder = null;
        } else {
            cb.call();
        }
    }

    @Override
    public synchronized void updateRoomConfig(PIiRoomConfig roomConfig) {
        if (roomConfig == null) return;
        this.roomConfig = roomConfig;
    }

    @Override
    public synchronized void updateCaptureParam(CaptureParam captureParam) {
        if (captureParam == null) return;
        com.ixnefen.transcoder.CaptureParam cc = workConfig.captureParam();
        boolean captureParamChanged =
                cc.videoCaptureFps() != captureParam.videoCaptureFps()
                        || cc.videoCaptureType() != captureParam.videoCaptureType()
                        || cc.videoCaptureWidth() != captureParam.videoCaptureWidth()
                        || cc.videoCaptureHeight() != captureParam.videoCaptureHeight();
        workConfig =
                workConfig
                        .toBuilder()
                        .captureParam(
                                workConfig
                                        .captureParam()
                                        .toBuilder()
                                        .audioSampleRate(captureParam.audioSampleRate())
                                        .audioChannelNum(captureParam.audioChannelNum())
                                        .cameraDirection(cameraDirection)
                                        .videoCaptureFps(captureParam.videoCaptureFps())
                                        .videoCaptureType(captureParam.videoCaptureType())
                                        .videoCaptureWidth(captureParam.videoCaptureWidth())
                                        .videoCaptureHeight(captureParam.videoCaptureHeight())
                                        .enableAudioAmplitude(captureParam.enableAudioAmplitude())
                                        .fixedGain(captureParam.fixedGain())
                                        .build())
                        .build();
        if (captureParamChanged && transcoder != null) {
            transcoder.stopCapture();
            transcoder.startCapture(workConfig.workingMode(), workConfig.captureParam());
        }
    }

    @Override
    public synchronized void updatePushPlayStatus(boolean pushPlaying) {
        if (this.pushPlaying != pushPlaying) {
            this.pushPlaying = pushPlaying;
            if (lastPushTarget != null) {
                reconfigure(lastPushTarget);
            }
        }
    }

    @Override
    public synchronized void toggleTorch(boolean onOrOff) {
        if (transcoder != null) {
            transcoder.toggleTorch(onOrOff);
        } else {
            logger.e(TAG, "toggleTorch fail, null transcoder");
        }
    }

    @Override
    public synchronized void switchCamera(int direction) {
        if (transcoder != null) {
            cameraDirection = direction;
            transcoder.switchCamera(direction);
        } else {
            logger.e(TAG, "switchCamera fail, null transcoder");
        }
    }

    @Override
    public synchronized void toggleMute(boolean onOrOff, int channel) {
        if (transcoder != null) {
            transcoder.toggleMute(onOrOff, channel);
        } else {
            logger.e(TAG, "toggleMute fail, null transcoder");
        }
    }

    @Override
    public synchronized boolean getToggleAecStatus() {
        return transcoder != null && transcoder.getToggleAecStatus();
    }

    @Override
    public synchronized boolean transcoderPresent() {
        return transcoder != null;
    }

    @Override
    public List<TranscoderStatus> getStatus() {
        synchronized (this) {
            if (transcoder != null) {
                ArrayList<TranscoderStatus> tStatusList = new ArrayList<>();
                for (Future<Integer> pusher : pushersByKey.values()) {
                    Transcoder.Status tStatus = transcoder.getStatus(pusher);
                    if (tStatus == null) continue;
                    tStatusList.add(
                            new TranscoderStatus(
                                    tStatus.dataBr,
                                    tStatus.netBr,
                                    tStatus.delayMs,
                                    tStatus.pushStatus,
                                    tStatus.measuredFrameRate,
                                    tStatus.expectBr,
                                    tStatus.totalSendFrames,
                                    tStatus.droppedFrames,
                                    tStatus.totalSentBytes,
                                    tStatus.plr));
                }
                return tStatusList;
            } else {
                PSLog.e(TAG, "getStatus but transcoder is null");
                return Collections.emptyList();
            }
        }
    }

    @Override
    public void addPzbcInfo(String key, String json, int spsId) {
        int result = PIiLiveBaseJNI.checkPZBDataAvailability(json, spsId);
        if (result != 0) {
            json = "";
        }
        PSJNILib.PZBCAddInfo(key, json);
    }

    @Override
    public synchronized int scheduleScreenshot(
            long intervalMs, String path, ScheduledScreenshotCallback callback) {
        if (transcoder == null) {
            return -1;
        } else {
            return transcoder.scheduleScreenshot(
                    intervalMs,
                    path,
                    new TranscoderCallbacks.ScheduledScreenshotCallback() {
                        @Override
                        public void onSuccess(int scheduleId, String filePath) {
                            callback.onSuccess(scheduleId, filePath);
                        }

                        @Override
                        public void onCancel(int scheduleId) {
                            callback.onCancel(scheduleId);
                        }

                        @Override
                        public void onFail(int scheduleId, Throwable t) {
                            callback.onFail(scheduleId);
                        }
                    });
        }
    }

    @Override
    public synchronized void cancelScheduledScreenshot(int scheduleId) {
        if (transcoder != null) {
            transcoder.cancelScheduledScreenshot(scheduleId);
        }
    }

    @Override
    public synchronized boolean hasStreaming() {
        return transcoder != null && transcoder.streamingCount() > 0;
    }

    @Override
    public synchronized boolean streaming() {
        return transcoder != null && transcoder.streaming();
    }

    @Override
    public synchronized int streamingCount() {
        return transcoder != null ? transcoder.streamingCount() : 0;
    }

    @Override
    public void sendStreamEvent(String pushTargetKey, List<StreamEventSpec> events) {
        synchronized (this) {
            if (transcoder != null && pushersByKey.containsKey(pushTargetKey)) {
                Future<Integer> pusher = pushersByKey.get(pushTargetKey);
                for (StreamEventSpec event : events) {
                    logger.s(
                            TAG,
                            "postIAEvent@"
                                    + pusher
                                    + ", length "
                                    + event.content().length()
                                    + ", content "
                                    + event.content());
                    transcoder.postIAEvent(pusher, 0, event.content(), 0);
                }
            } else {
                logger.e(TAG, "sendStreamEvent fail: transcoder null or no pusher");
            }
        }
    }

    @Override
    public List<Integer> getPslIds() {
        synchronized (this) {
            List<Integer> pslIds = new ArrayList<>();
            for (Future<Integer> pusher : pushersByKey.values()) {
                if (pusher.isDone()) {
                    try {
                        Integer id = pusher.get();
                        if (id == null) continue;
                        pslIds.add(id);
                    } catch (Exception ignored) {
                    }
                }
            }
            return pslIds;
        }
    }

    @Override
    public boolean takeUsAct(UsAct usAct) {
        synchronized (this) {
            if (transcoder == null) {
                logger.e(TAG, "takeUsAct fail: transcoder null");
                return false;
            }
            switch (usAct.getAxMode()) {
                case 500:
                    if (!DeviceUtil.supportAxMode(500)) {
                        AndroidPSLogger.logError(
                                TAG, "takeUsAct fail: device not support AX_A50_BASE");
                        return false;
                    }
                    break;
                case 300:
                    if (!DeviceUtil.supportAxMode(300)) {
                        AndroidPSLogger.logError(TAG, "takeUsAct fail: device not support AX_ADL_BASE");
                        return false;
                    }
                    break;
                case 100:
                    break;
                default:
                    AndroidPSLogger.logError(TAG, "takeUsAct fail: wrong state " + usAct.getAxMode());
                    return false;
            }
            String usStreamKey = CommonUtils.removeSeventhSegment(usAct.key());
            for (String key : pushersByKey.keySet()) {
                if (TextUtils.equals(usStreamKey, CommonUtils.removeSeventhSegment(key))) {
                    Future<Integer> pusher = pushersByKey.get(key);
                    logger.s(TAG, "takeUsAct " + pusher + " " + usAct);
                    transcoder.nsTestRule(pusher, usAct.probe());
                    transcoder.usEnablePush(pusher, usAct.getAxMode());
                    // Action 1 sends action_param as stream parameter type 0, the same type
                    // update4GUsageLimit uses. Action 2 sends type 1 with an empty string. Other
                    // actions only set the test rule and push mode.
                    if (usAct.action() == 1) {
                        transcoder.updateStreamParam(pusher, 0, usAct.action_param());
                    } else if (usAct.action() == 2) {
                        transcoder.updateStreamParam(pusher, 1, "");
                    }
                }
            }
            return true;
        }
    }

    @Override
    public synchronized UsCapSpec getUsCap(String usStreamKey) {
        if (transcoder == null || !pushersByKey.containsKey(usStreamKey)) {
            logger.e(TAG, "takeUsAct fail: transcoder null or no pusher");
            return null;
        }
        Future<Integer> pusher = pushersByKey.get(usStreamKey);
        logger.s(TAG, "getUsCap " + usStreamKey);
        String capJson = transcoder.getCap(pusher);
        String pushStateJson = transcoder.reportUsPushState(pusher);
        if (capJson == null) return null;
        return UsCapSpec.create(usStreamKey, capJson, pushStateJson);
    }

    @Override
    public synchronized void reportJoinRoom(long roomNumber) {
        if (transcoder != null) {
            transcoder.reportJoinRoom(roomNumber);
        }
    }

    @Override
    public synchronized float getMaxZoomRatio() {
        if (transcoder != null) {
            return transcoder.getMaxZoomRatio();
        } else {
            logger.e(TAG, "getMaxZoomRatio fail, null transcoder");
            return -1;
        }
    }

    @Override
    public synchronized void setZoomRatio(float zoomRatio) {
        logger.s(TAG, "setZoomRatio " + zoomRatio);
        if (transcoder != null) {
            transcoder.setZoomRatio(zoomRatio);
        } else {
            logger.e(TAG, "setZoomRatio fail, null transcoder");
        }
    }

    @Override
    public synchronized void setMcGlobalParams(String json) {
        if (transcoder != null) {
            transcoder.setMcGlobalParams(json);
        } else {
            logger.e(TAG, "setMcGlobalParams fail, null transcoder");
        }
    }

    @Override
    public void prepareMixer(
            int type,
            long startAtPositionMs,
            MixMusicConfigSpec mixMusicConfig,
            MetronomeChannelConfigSpec metronomeChannelConfig,
            TranscoderCallback callback) {
        synchronized (this) {
            logger.e(
                    TAG,
                    "prepareMixer mixType:"
                            + type
                            + ", MixMusicConfigSpec "
                            + mixMusicConfig
                            + ", metronomeChannelConfig "
                            + metronomeChannelConfig);
            if (transcoder == null) {
                logger.e(TAG, "stopMixer fail, null transcoder");
                return;
            }
            mixerCallback = callback;
            transcoder.setMixerMusicCallback(this);
            boolean musicSyncFix = false;
            boolean metronomeStreaming = false;
            boolean musicStreaming = false;
            List<MixerSource> mixerSourceList = new ArrayList<>();
            if (type == 0 || type == 2) {
                if (metronomeChannelConfig == null) {
                    logger.e(TAG, "startMixer Metronome but metronomeChannelConfig is null");
                    return;
                }
                // For metronome mixing the music streaming flag stays false, and for music mixing
                // the metronome flag stays false. The later toggles therefore always switch the
                // other channel off.
                metronomeStreaming = metronomeChannelConfig.streaming();
                musicSyncFix = metronomeChannelConfig.sync_fix();
                MixerSourceMetronome metronome = buildMetronomeSource(metronomeChannelConfig);
                if (metronome != null) {
                    mixerSourceList.add(metronome);
                }
            } else if (type == 1 || type == 3) {
                if (mixMusicConfig == null) {
                    logger.e(TAG, "startMixer mixMusic but mixMusicConfig is null");
                    return;
                }
                musicSyncFix = mixMusicConfig.music_sync_fix();
                musicStreaming = mixMusicConfig.streaming();
                switch (mixMusicConfig.music_type()) {
                    case 0:
                        mixerSourceList.add(
                                new MixerSourceMusic(
                                        mixMusicConfig.ssrc(),
                                        mixMusicConfig.volume(),
                                        true,
                                        mixMusicConfig.source()));
                        break;
                    case 1:
                        mixerSourceList.add(
                                new MixerSourceOnlineMusic(
                                        mixMusicConfig.ssrc(),
                                        mixMusicConfig.volume(),
                                        mixMusicConfig.remix(),
                                        mixMusicConfig.online_url()));
                        break;
                }
            }
            notifyMixing(true);
            transcoder.createMixer(musicSyncFix, mixerSourceList);
            transcoder.toggleMixerMetronomeStreaming(metronomeStreaming);
            transcoder.toggleMixerMusicStreaming(musicStreaming);
            transcoder.seekMixer(startAtPositionMs);
        }
    }

    @Override
    public synchronized void startMixer() {
        logger.e(TAG, "startMixer");
        if (transcoder == null) {
            logger.e(TAG, "startMixer fail, null transcoder");
            return;
        }
        transcoder.startMixer();
    }

    @Override
    public synchronized void stopMixer() {
        logger.e(TAG, "stopMixer");
        if (transcoder != null) {
            transcoder.stopMixer();
            notifyMixing(false);
            mixerCallback = null;
        } else {
            logger.e(TAG, "stopMixer fail, null transcoder");
        }
    }

    @Override
    public synchronized void pauseMixer() {
        if (transcoder != null) {
            transcoder.pauseMixer();
        } else {
            logger.e(TAG, "pauseMixer fail, null transcoder");
        }
    }

    @Override
    public synchronized void resumeMixer() {
        if (transcoder != null) {
            transcoder.resumeMixer();
        } else {
            logger.e(TAG, "resumeMixer fail, null transcoder");
        }
    }

    @Override
    public synchronized void pauseMixerSsrc(int ssrc) {
        if (transcoder != null) {
            transcoder.pauseMixerSsrc(ssrc);
        } else {
            logger.e(TAG, "pauseMixerSsrc fail, null transcoder");
        }
    }

    @Override
    public synchronized void resumeMixerSsrc(int ssrc) {
        if (transcoder != null) {
            transcoder.resumeMixerSsrc(ssrc);
        } else {
            logger.e(TAG, "resumeMixerSsrc fail, null transcoder");
        }
    }

    @Override
    public synchronized void toggleMixerMusicStreaming(boolean enabled) {
        if (transcoder != null) {
            transcoder.toggleMixerMusicStreaming(enabled);
        } else {
            logger.e(TAG, "toggleMixerMusicStreaming fail, null transcoder");
        }
    }

    @Override
    public synchronized void setMicVolume(int ssrc, int volume) {
        if (transcoder != null) {
            transcoder.setMicVolume(ssrc, volume);
        } else {
            logger.e(TAG, "setMicVolume fail, null transcoder");
        }
    }

    @Override
    public synchronized void setMixerMusicVolume(int ssrc, int volume) {
        if (transcoder != null) {
            transcoder.setMixerMusicVolume(ssrc, volume);
        } else {
            logger.e(TAG, "setMixerMusicVolume fail, null transcoder");
        }
    }

    @Override
    public synchronized void setMixerMusicVolume(int ssrc, int leftVolume, int rightVolume, int dataBr) {
        if (transcoder != null) {
            transcoder.setMixerMusicVolume(ssrc, leftVolume, rightVolume, dataBr);
        } else {
            logger.e(TAG, "setMixerMusicVolume fail, null transcoder");
        }
    }

    @Override
    public synchronized void toggleMixerMetronomeStreaming(boolean enabled) {
        if (transcoder != null) {
            transcoder.toggleMixerMetronomeStreaming(enabled);
        } else {
            logger.e(TAG, "toggleMixerMetronomeStreaming fail, null transcoder");
        }
    }

    @Override
    public synchronized void setMixerMetronomeVolume(int volume) {
        if (transcoder != null) {
            transcoder.setMixerMetronomeVolume(volume);
        } else {
            logger.e(TAG, "setMixerMetronomeVolume fail, null transcoder");
        }
    }

    @Override
    public synchronized long getMixerMusicProgress() {
        if (transcoder != null) {
            return transcoder.getMixerMusicProgress();
        } else {
            logger.e(TAG, "getMixerMusicProgress fail, null transcoder");
            return -1;
        }
    }

    @Override
    public synchronized float getMixerMusicProgressPercent() {
        if (transcoder != null) {
            long duration = transcoder.getMixerMusicLength();
            long where = transcoder.getMixerMusicProgress();
            if (duration > 0) {
                return ((100 * where) / duration);
            } else {
                return 0;
            }
        } else {
            logger.e(TAG, "getMixerMusicProgressPercent fail, null transcoder");
            return 0;
        }
    }

    @Override
    public synchronized void toggleMixerMicEcho(boolean enabled) {
        if (transcoder != null) {
            transcoder.toggleMixerMicEcho(enabled);
        } else {
            logger.e(TAG, "toggleMixerMicEcho fail, null transcoder");
        }
    }

    @Override
    public synchronized long get4GUsage() {
        if (transcoder == null) {
            return last4GUsage;
        }
        long usage = compute4GUsage();
        last4GUsage = accumulated4GUsage + usage;
        return last4GUsage;
    }

    @Override
    public boolean enableVideoPush(boolean enable) {
        synchronized (this) {
            logger.s(TAG, "enableVideoPush enable " + enable);
            if (transcoder != null) {
                if (!isModeValidFor(enable)) {
                    logger.e(TAG, "enableVideoPush but tcs mode is invalid");
                    return false;
                }
                // 1: audio and video, 8: audio only
                int newMode = enable ? 1 : 8;
                workConfig = workConfig.toBuilder().workingMode(newMode).build();
                for (Future<Integer> pusher : pushersByKey.values()) {
                    transcoder.resetConfig(
                            pusher, newMode, workConfig.captureParam(), workConfig.streamingParam());
                }
                return true;
            } else {
                logger.e(TAG, "enableVideoPush but transcoder is null");
                return false;
            }
        }
    }

    @Override
    public int getWorkingMode() {
        return workConfig.workingMode();
    }

    @Override
    public void setWorkingMode(int mode) {
        workConfig = workConfig.toBuilder().workingMode(mode).build();
    }

    @Override
    public synchronized int getConfiguredBitrate() {
        if (workConfig != null && workConfig.streamingParam() != null) {
            StreamingParam sp = workConfig.streamingParam();
            StreamingParam.VideoEncParam ve;
            if (sp.videoEncParams() != null
                    && sp.videoEncParams().size() > 0
                    && (ve = sp.videoEncParams().get(0)) != null) {
                return ve.bitrate();
            }
        }
        logger.e(TAG, "getConfiguredBitrate error");
        return -1;
    }

    @Override
    public void update4GUsageLimit(String json) {
        synchronized (this) {
            if (transcoder != null) {
                logger.s(TAG, "update4GUsageLimit " + json);
                for (Future<Integer> pusher : pushersByKey.values()) {
                    transcoder.updateStreamParam(pusher, 0, json);
                }
            } else {
                logger.e(TAG, "update4GUsageLimit but transcoder is null");
            }
        }
    }

    @Override
    public void setPushLargeDelayNotificationThreshold(int thresholdInMs) {
        if (transcoder != null) {
            transcoder.setLargeDelayNotificationThreshold(thresholdInMs);
        }
    }

    @Override
    public void handleAudioCaptureThresholds(ChangeRefreshResultSpec.AudioCaptureThresholds targetThresholds) {
        Transcoder.updateAudioEngineThresholds(
                targetThresholds.cint(),
                targetThresholds.died(),
                targetThresholds.lcif(),
                targetThresholds.clci(),
                targetThresholds.chty(),
                targetThresholds.mtry());
    }

    @Override
    public synchronized int getCaptureVolume() {
        if (transcoder == null) {
            logger.e(TAG, "getCaptureVolume but transcoder is null");
            return 0;
        }
        return transcoder.getCaptureLoudness();
    }

    @Override
    public synchronized int getStreamingVolume() {
        if (transcoder == null) {
            logger.e(TAG, "getStreamingVolume but transcoder is null");
            return 0;
        }
        return transcoder.getStreamingLoudness();
    }

    /**
     * Like switchCamera, but also passes the capture size to the transcoder. The direction is
     * recorded only when a transcoder exists.
     */
    public synchronized void switchCameraWithSize(int direction, int width, int height) {
        if (transcoder != null) {
            cameraDirection = direction;
            transcoder.switchCamera(direction, width, height);
        } else {
            logger.e(TAG, "switchCamera fail, null transcoder");
        }
    }

    private void notifyMixing(boolean mixing) {
        if (coreListener != null) {
            coreListener.onMixingChanged(mixing);
        }
    }

    /**
     * Returns false and leaves workConfig untouched for a null target. Otherwise it always returns
     * true after replacing the streaming parameters, so reconfigure resets the pusher even when
     * nothing changed.
     */
    private boolean applyPushConfig(PushTargetSpec pushTarget) {
        if (pushTarget == null) return false;
        PushTargetConfigSpec sd = pushTarget.push_config();
        workConfig =
                workConfig
                        .toBuilder()
                        .streamingParam(buildStreamingParam(sd, pushTarget.url()))
                        .build();
        return true;
    }

    /**
     * With an initial mode of 1 or 8, enabling is valid only from mode 8 and disabling only from
     * mode 1. Any other initial mode rejects every toggle.
     */
    private boolean isModeValidFor(boolean enable) {
        int currentMode = workConfig.workingMode();
        if (initialWorkingMode != 1 &&
                initialWorkingMode != 8) {
            return false;
        }
        return enable && currentMode == 8
                || !enable && currentMode == 1;
    }

    /**
     * Blocks on each pusher's Future, up to 8 path slots are filled by the native call, and each
     * path usage is divided by 1024 with integer division, so 3000 becomes 2. A null id ends the
     * scan with a total of 0. An exception from one pusher is logged and the loop continues with
     * the next.
     */
    private long compute4GUsage() {
        long usage = 0;
        for(Future<Integer> pusher : pushersByKey.values()) {
            try {
                Integer pslId = pusher.get();
                if (pslId == null) {
                    return 0;
                }
                long[] pathCount = new long[1];
                long[] pathUsages = new long[8];
                String[] pathDescs = new String[8];
                int pathNumber =
                        PSJNILib.getMPathStatistics2(pslId, pathCount, pathUsages, pathDescs);
                if (pathNumber <= 0) {
                    // A failed call is no reading: the stored one stays, so it is not banked.
                    recordUsage(pslId, usageByPslId.get(pslId, 0));
                    return 0; // failed.
                }
                // every 4g path counts towards the total and is recorded for this pusher
                long pathUsage = 0;
                // Only paths whose description contains "4g" count. Every such path adds to the
                // total and to pathUsage, and that sum is what gets recorded for this id.
                for (int i = 0; i < pathDescs.length; i++) {
                    if (pathDescs[i] == null) continue;
                    if (pathDescs[i].contains(NET_TYPE_4G)) {
                        long thisPathUsage = pathUsages[i];
                        thisPathUsage /= 1024;
                        pathUsage += thisPathUsage;
                        usage += thisPathUsage;
                    }
                }
                recordUsage(pslId, pathUsage);
            } catch (Exception e) {
                AndroidPSLogger.logError(TAG, "get4GUsageInternal error: " + ExceptionUtils.getStackTrace(e));
            }
        }
        return usage;
    }

    /**
     * Every source file is read into its own buffer after its first 400 bytes are skipped, so each
     * buffer is the file length minus 400. The beat list is narrowed to bytes as the track
     * pattern, and each buffer's length is passed as its size. An IOException while reading yields
     * null, and prepareMixer then adds no metronome source.
     */
    private MixerSourceMetronome buildMetronomeSource(MetronomeChannelConfigSpec config)
    {
        try {
            List<String> sourcePathList = config.source();
            if (sourcePathList.size() <= 0) return null;
            byte[][] metronome = new byte[sourcePathList.size()][];
            for (int i = 0; i < sourcePathList.size(); i++) {
                File mfile = new File(sourcePathList.get(i));
                if (mfile.exists() && mfile.isFile()) {
                    metronome[i] = new byte[((int) mfile.length()) - 400];
                }
            }
            for (int i = 0; i < sourcePathList.size(); i++) {
                InputStream fis = new FileInputStream(sourcePathList.get(i));
                try {
                    fis.skip(400);
                    fis.read(metronome[i], 0, metronome[i].length);
                } finally {
                    fis.close();
                }
            }
            byte[] metronomeTracks = new byte[config.beats().size()];
            for (int i = 0; i < config.beats().size(); i++) {
                metronomeTracks[i] = (byte) (int) config.beats().get(i);
            }
            int[] metronomeSizes = new int[metronome.length];
            for (int i = 0; i < metronome.length; i++) {
                metronomeSizes[i] = metronome[i].length;
            }
            return new MixerSourceMetronome(
                    config.ssrc(),
                    config.volume(),
                    config.streaming(),
                    config.note(),
                    config.rate(),
                    config.beats_count(),
                    metronomeTracks,
                    metronomeSizes,
                    metronome);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Moves the preview into the given parent. It re-tags the parent with the stored UserWindow
     * only when attachPreview had no preview view; otherwise the new parent carries no tag and
     * applyWindowSize skips it.
     */
    public synchronized void setPreviewLayout(FrameLayout parentView) {
        if (transcoder != null) {
            transcoder.setPreviewParentView(parentView);
            if(userWindow != null){
                transcoder.getPreviewParentView().setTag(userWindow);
            }
        }
    }
    public Transcoder getTranscoder() {
        return transcoder;
    }

    /**
     * With no push config only the URL changes. Otherwise URL, delay and fps report interval are
     * set. Encoder lists are merged index by index, and only when both incoming lists are present
     * and have the same size as the current ones. For example, a config with one video encoder
     * against two existing ones keeps both existing encoders unchanged. Null entries are dropped,
     * and a list that ends up empty leaves the current one in place.
     */
    private StreamingParam buildStreamingParam(PushTargetConfigSpec sd, String url) {
        if (sd == null) return workConfig.streamingParam().toBuilder().url(url).build();
        StreamingParam sp = workConfig.streamingParam();
        StreamingParam.Builder builder = sp.toBuilder().url(url);
        builder = builder.delayMs(sd.delayMs());
        builder.fpsReportInterval(sd.fpsReportInterval());
        if (sd.audioEncParam() != null
                && sd.audioEncParam().size() == sp.audioEncParams().size()
                && sd.videoEncParam() != null
                && sd.videoEncParam().size() == sp.videoEncParams().size()) {
            List<StreamingParam.AudioEncParam> audioEncParams = new ArrayList<>();
            for (int i = 0; i < sd.audioEncParam().size(); i++) {
                EncParam se = sd.audioEncParam().get(i);
                StreamingParam.AudioEncParam spe = sp.audioEncParams().get(i);
                if (se == null || spe == null) continue;
                audioEncParams.add(
                        spe.toBuilder().format(se.format()).bitrate(se.bitrate()).build());
            }
            if (audioEncParams.size() > 0) {
                builder.audioEncParams(audioEncParams);
            }
            List<StreamingParam.VideoEncParam> videoEncParams = new ArrayList<>();
            for (int i = 0; i < sd.videoEncParam().size(); i++) {
                EncParam se = sd.videoEncParam().get(i);
                StreamingParam.VideoEncParam spe = sp.videoEncParams().get(i);
                if (se == null || spe == null) continue;
                // While pushing without playing, bitrate mode 1 and onlyPushIFrameInterval are
                // used. When pushing and playing together, mode 2 and pushAndPlayIFrameInterval
                // are used.
                int bitrateMode = 2;
                float keyIntervalSec = roomConfig.pushAndPlayIFrameInterval();
                if (!pushPlaying) {
                    bitrateMode = 1;
                    keyIntervalSec = roomConfig.onlyPushIFrameInterval();
                }
                videoEncParams.add(
                        spe.toBuilder()
                                .format(se.format())
                                .width(se.width())
                                .height(se.height())
                                .bitrate(se.bitrate())
                                .fps(se.fps())
                                .keyIntervalSec(keyIntervalSec)
                                .encProfile(se.encProfile())
                                .adjustBrMinRatio(se.adjustBrMinRatio())
                                .adjustBrMaxRatio(se.adjustBrMaxRatio())
                                .adjustFpsMinRatio(se.adjustFpsMinRatio())
                                .encBitrateMode(bitrateMode)
                                .build());
            }
            if (videoEncParams.size() > 0) {
                builder.videoEncParams(videoEncParams);
            }
        }
        return builder.build();
    }

    public TranscoderConfig getConfig() {
        return workConfig;
    }

    @Deprecated
    public synchronized void setSinkFormat(TranscoderConfigV2.SinkFormat sinkFormat) {
        workConfig =
                workConfig.toBuilder().streamingParam(sinkFormat.toStreamingParam()).build();
    }

    /**
     * Copies the UserWindow stored in the preview parent's tag into that view's layout parameters:
     * left as start margin, top margin, width and height. The cast assumes the parent sits in a
     * FrameLayout. Views without a UserWindow tag are left alone.
     */
    private synchronized void applyWindowSize(Transcoder mTranscoder){
        if (mTranscoder != null) {
            if (mTranscoder.getPreviewParentView() != null
                 && mTranscoder.getPreviewParentView().getTag() instanceof UserWindow) {
                UserWindow cWindow = (UserWindow) mTranscoder.getPreviewParentView().getTag();
                FrameLayout.LayoutParams pp =
                        (FrameLayout.LayoutParams) mTranscoder.getPreviewParentView().getLayoutParams();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    pp.setMarginStart(cWindow.getLeft());
                } else {
                    pp.leftMargin = cWindow.getLeft();
                }
                pp.topMargin = cWindow.getTop();
                pp.width = cWindow.getWidth();
                pp.height = cWindow.getHeight();
                mTranscoder.getPreviewParentView().setLayoutParams(pp);
                logger.s(TAG, "applyWindowSizeManually " + cWindow.getWidth() + "x" + cWindow.getHeight());
            }
        }
    }
    @Override
    public synchronized void onPreviewSizeChanged(int width, int height) {
        if(transcoder != null) {
            applyWindowSize(transcoder);
        }
        if (coreListener != null) {
            coreListener.onPreviewSizeChanged();
        }
    }

    @Override
    public void onFatalError2(int code) {
        layoutHelper.reportError(2023, String.valueOf(code));
    }

    @Override
    public void onIAEvent(String json) {
        if (peerCallback != null) {
            peerCallback.onReceiveEventFromPlayer(json);
        }
    }

    @Override
    public void onMixerMusicFinished(int bgmSsrc) {
        coreListener.post(
                () -> {
                    notifyMixing(false);
                    if (mixerCallback != null) {
                        mixerCallback.onMixerMusicFinished(bgmSsrc);
                    }
                });
    }

    @Override
    public void onMixerMusicError(int what, int extra) {
        coreListener.post(
                () -> {
                    notifyMixing(false);
                    if (mixerCallback != null) {
                        mixerCallback.onMixerMusicError(what, extra);
                    }
                });
    }

    @Override
    public void onStreamingEvent(int pslId, int event) {
        logger.s(TAG, "onStreamingEvent: " + pslId + " " + event);
        switch (event) {
            case 2000: // push succeeded
                onStreamingPushResult(pslId, true);
                break;
            case 2001: // push failed
                onStreamingPushResult(pslId, false);
                break;
        }
    }

    @Override
    public void onDelayTooLarge(int pslId, int delay) {
        if (peerCallback != null) {
            peerCallback.onPushDelayTooLarge(pslId, delay);
        }
    }

    private void recordUsage(Integer pslId, long usage) {
        // A reading lower than the stored one is treated as a counter that started over, so the
        // old reading is banked before being replaced. For example, stored 500 and new 20 adds 500
        // to accumulated4GUsage and stores 20. A first reading, or an equal or higher one, is
        // simply stored.
        long oldUsage = usageByPslId.get(pslId, -1);
        if (oldUsage != -1 && oldUsage > usage) {
            accumulated4GUsage += oldUsage;
        }
        usageByPslId.put(pslId, usage);
    }

    /**
     * Finds the pusher whose completed Future resolved to this id and reports its srid to
     * coreListener, stopping at the first match. Futures still pending are skipped, so an event
     * for a pusher whose id is not yet available is not reported.
     */
    public void onStreamingPushResult(int pslId, boolean successful) {
        logger.s(TAG, "onStreamingPushSuccess: " + pslId);
        if (coreListener != null) {
            for (Map.Entry<Future<Integer>, String> pusher : keyByFuture.entrySet()) {
                Future<Integer> pusherFuture = pusher.getKey();
                if (pusherFuture.isDone()) {
                    try {
                        Integer id = pusherFuture.get();
                        if (id == null || id != pslId) continue;
                        coreListener.onStreamingPushResult(pusher.getValue(), successful);
                        break;
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    @Override
    public void onCoreSdkStatus(int status, int dominoResult, String info) {
        coreListener.onCoreSdkStatus(status, dominoResult, info);
    }
}
