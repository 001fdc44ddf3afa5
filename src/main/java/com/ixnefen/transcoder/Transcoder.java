/*
 * Turns app calls into tasks on one single-thread scheduled executor, which runs them one at a
 * time in the order they were queued, against a TranscoderCore that shares that executor and reads
 * this object's package fields. Pushers are returned as futures of their native sink id, and idOf
 * waits on such a future to get the id each later call needs. Mixer calls work on this thread
 * through mixerSettings and audioEngineListener, which are set and cleared together. A static
 * sInstance, set by each constructor, is how onError finds the listeners. Core events reach every
 * added status listener through StatusFanOut.
 */
package com.ixnefen.transcoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioRecord;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixnefen.audio_mixer.AudioMixer;
import com.ixnefen.audio_mixer.AudioMixerSettings;
import com.ixnefen.audio_mixer.MixerConfig;
import com.ixnefen.audio_mixer.MixerMusicCallback;
import com.ixnefen.audio_mixer.MixerSource;
import com.ixnefen.transcoder.functions.Action0;
import com.ixnefen.transcoder.preprocessor.IdlePreprocessor;
import com.ixnefen.transcoder.source.AudioEngine;
import com.ixnefen.transcoder.source.MediaSource;
import com.ixnefen.transcoder.utils.FrameQueue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Facade over TranscoderCore: camera and microphone capture into a preview, and pushers (sinks)
 * fed by encoders. Every call is handed to the core's work loop in order; a pusher is known by the
 * future of its native id (pslId). Listeners added here hear the core's events.
 */
public class Transcoder {
    private static final String TAG = "Transcoder";
    /** updateStreamParam type that carries the target delay (ms) of a pusher. */
    private static final int PARAM_TARGET_DELAY = 2;
    /** updateStreamParam type that carries the large-delay notification threshold (ms). */
    private static final int PARAM_LARGE_DELAY = 5;

    /** Encoded video frames handed to the sinks since start. */
    public static volatile long sTotalSendFrames;
    /** Encoder output frame rate last measured. */
    public static volatile double sMeasuredFrameRate;
    /** Bitrate (kbps) of the first video encoder of the last sink created. */
    public static volatile int sExpectBr;
    /** Last push status seen per sink, kept by the core's status check. */
    static final SparseIntArray sinkPushStatus = new SparseIntArray();
    /**
     * The Transcoder constructed last; onError reports only to its listeners, so a second instance
     * takes error reporting over from the first.
     */
    private static volatile Transcoder sInstance;
    private static volatile boolean sLogKeyFrame;

    /**
     * Copy-on-write so that onError can iterate on any thread while listeners are still being
     * added, without a ConcurrentModificationException.
     */
    private final List<TranscoderCallbacks.ErrorCallback> errorCallbacks =
            new CopyOnWriteArrayList<>();
    private final TranscoderCore core;
    /**
     * One thread, so queued tasks never overlap and run in submission order; later calls rely on
     * this to find sinks that earlier calls created.
     */
    private final ScheduledExecutorService workLoop;

    // Read by TranscoderCore.
    FrameLayout previewView;
    /** Preview renderer: 1 a TextureView, 0 a SurfaceView. */
    final int videoSettings;
    /**
     * Width forced on the camera by switchCamera(direction, width, height); read by the core
     * together with videoForceHeight.
     */
    int videoForceWidth;
    int videoForceHeight;
    int previewScaleType;
    int encoderScaleType;
    int encoderScaleOption;
    int audioCaptureOption;
    /** Audio processing parameters (JSON) for the audio engine. */
    String audioParam;
    /**
     * Streaming volume as a fraction, set by setMicVolume: a streamingVolume of 80 gives 0.8.
     */
    float volume = 1f;
    /**
     * The mixer made by createMixer, or null when there is none; attachAudioEngine hands it to an
     * audio engine.
     */
    AudioMixer audioEngineListener;
    SparseArray<AudioRecord> audioInputs;
    /**
     * Room join time recorded by reportJoinRoom.
     */
    long eventTrackingData;
    boolean overlayEnabled;
    Bitmap overlay;
    MediaSource dualStreaming;
    /**
     * Defaults to the fan-out, so whatever the core reports through this field reaches every
     * listener added with addStatusCallback.
     */
    volatile TranscoderCallbacks.StatusCallback streamingCallback = new StatusFanOut();
    volatile TranscoderCallbacks.IAEventCallback iaEventCallback;
    volatile TranscoderCallbacks.MscStatusCallback mscStatusCallback;
    volatile TranscoderCallbacks.CoreSdkStatusCallback coreSdkStatusCallback;
    volatile TranscoderCallbacks.UserControlDataCallback userControlDataCallback;

    /**
     * Copy-on-write for the same reason as errorCallbacks: StatusFanOut iterates it on the worker
     * thread.
     */
    private final List<TranscoderCallbacks.StatusCallback> statusCallbacks =
            new CopyOnWriteArrayList<>();
    private MixerMusicCallback mixerMusicCallback;
    private AudioMixerSettings mixerSettings;
    /**
     * Volatile because startCapture writes it on the caller's thread and addStreaming reads it
     * there too; it starts as the default build of CaptureParam.
     */
    private volatile CaptureParam captureParam = CaptureParam.builder().build();
    private boolean aecOn;
    private boolean muted;

    /**
     * The executor is created before the core because the core is given it, and core.transcoder is
     * set before this instance is published through setInstance.
     */
    private Transcoder(Context context, FrameLayout previewView, TranscoderConfigV2 config) {
        this.previewView = previewView;
        this.videoSettings = config.sourceFormat().useTextureView() ? 1 : 0;
        workLoop = Executors.newSingleThreadScheduledExecutor();
        core = new TranscoderCore(context, null, new IdlePreprocessor(), workLoop, new FrameQueue());
        core.transcoder = this;
        setInstance(this);
    }

    /** A transcoder whose preview fills a new FrameLayout in container. */
    public static Transcoder getTranscoder(ViewGroup container, TranscoderConfigV2 config) {
        // The preview fills the container (MATCH_PARENT both ways), and the container's context is
        // also the transcoder's context.
        FrameLayout preview = new FrameLayout(container.getContext());
        container.addView(preview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new Transcoder(container.getContext(), preview, config);
    }

    /** A transcoder whose preview is placed later with setPreviewParentView. */
    public static Transcoder getTranscoder(Context context, TranscoderConfigV2 config) {
        // This preview has no parent, so nothing shows until setPreviewParentView places it.
        return new Transcoder(context, new FrameLayout(context), config);
    }

    static void setInstance(Transcoder transcoder) {
        sInstance = transcoder;
    }

    /** Reports error code to the current transcoder's error listeners, with the cause logged. */
    public static void onError(Throwable error, int code) {
        // Logged even when no transcoder exists; the callbacks run on the thread that called
        // onError.
        PSLog.e(TAG, "onError " + code + ": " + error);
        Transcoder transcoder = sInstance;
        if (transcoder != null) {
            for (TranscoderCallbacks.ErrorCallback callback : transcoder.errorCallbacks) {
                callback.onFatalError2(code);
            }
        }
    }

    public static boolean shouldLogKeyFrame() {
        return sLogKeyFrame;
    }

    /** Native push status of a sink (0 good). */
    public static int getPushStatus(int sinkId) {
        // A direct native call on the caller's thread, not queued on the work loop.
        return PSJNILib.getLastStatus(sinkId);
    }

    /** Thresholds of the audio capture watchdog for every audio engine. */
    public static void updateAudioEngineThresholds(int interval, int diedMs, int lowCountInFrames,
            int continuousLowCount, int checkTimes, int maxTries) {
        AudioEngine.updateThresholds(interval, diedMs, lowCountInFrames, continuousLowCount,
                checkTimes, maxTries);
    }

    public FrameLayout getPreviewParentView() {
        return previewView;
    }

    /** Moves the preview into parent. */
    public void setPreviewParentView(FrameLayout parent) {
        // Android's addView throws if the child still has a parent, so the preview is taken out of
        // its current parent first.
        if (previewView.getParent() != null) {
            ((ViewGroup) previewView.getParent()).removeView(previewView);
        }
        parent.addView(previewView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void addPreviewCallback(TranscoderCallbacks.PreviewCallback callback) {
        core.previewCallback.add(callback);
    }

    public void addStatusCallback(TranscoderCallbacks.StatusCallback callback) {
        statusCallbacks.add(callback);
    }

    public void addErrorCallback(TranscoderCallbacks.ErrorCallback callback) {
        errorCallbacks.add(callback);
    }

    public void addIAEventCallback(TranscoderCallbacks.IAEventCallback callback) {
        iaEventCallback = callback;
    }

    public void setCoreSdkStatusCallback(TranscoderCallbacks.CoreSdkStatusCallback callback) {
        coreSdkStatusCallback = callback;
    }

    public void setToForeground(boolean doStartPlay) {
        // Queued, so it runs after every call made before it.
        workLoop.execute(() -> core.handleToForeground(doStartPlay));
    }

    public void setToBackground(int stopAction) {
        workLoop.execute(() -> core.moveToBackground(stopAction));
    }

    public void startCapture(int tcsMode, CaptureParam param) {
        // Stored before queueing, so an addStreaming made right after uses these parameters even
        // if the core has not started the capture yet.
        captureParam = param;
        workLoop.execute(() -> core.startCapture(tcsMode, param));
    }

    /** Capture with new parameters: a running camera keeps going. */
    public void changeCapture(int tcsMode, CaptureParam param) {
        startCapture(tcsMode, param);
    }

    public void stopCapture() {
        workLoop.execute(core::stopSources);
    }

    /**
     * A new pusher of the capture last started; the future gives its native id, or -1 when it
     * could not be created.
     */
    public Future<Integer> addStreaming(int tcsMode, StreamingParam param) {
        // Read on the caller's thread when the call is made, so a startCapture made later does not
        // change this pusher's config.
        CaptureParam capture = captureParam;
        // submit makes the future complete with whatever handleAddStreaming returns once the
        // worker reaches this task.
        return workLoop.submit(() -> core.handleAddStreaming(0, 0,
                new StreamingConfig(tcsMode, capture, param)));
    }

    public void removeStreaming(Future<Integer> pusher, int reason) {
        // idOf runs on the worker after the task queued by addStreaming, so on this single thread
        // that future is normally done and get() returns at once.
        workLoop.execute(() -> core.removeStreaming(idOf(pusher), reason));
    }

    public void resetConfig(Future<Integer> pusher, int tcsMode, CaptureParam captureParam,
            StreamingParam streamingParam) {
        workLoop.execute(() -> core.handleResetConfig(idOf(pusher), tcsMode, captureParam,
                streamingParam, false));
    }

    public void setTargetDelay(Future<Integer> pusher, int delayMs) {
        // For example, 300 ms is sent as type 2 with payload "300".
        updateStreamParam(pusher, PARAM_TARGET_DELAY, String.valueOf(delayMs));
    }

    public void setLargeDelayNotificationThreshold(int thresholdMs) {
        // Reaches only the sinks that exist when the task runs; sinks added after it do not get
        // this threshold from here.
        workLoop.execute(() -> {
            for (int i = 0; i < core.sinks.size(); i++) {
                // Each key of core.sinks is a native sink id, the same id a pusher future
                // completes with.
                PSJNILib.updateStreamParam(core.sinks.keyAt(i), PARAM_LARGE_DELAY,
                        String.valueOf(thresholdMs));
            }
        });
    }

    public void updateStreamParam(Future<Integer> pusher, int type, String payload) {
        workLoop.execute(() -> PSJNILib.updateStreamParam(idOf(pusher), type, payload));
    }

    public void postIAEvent(Future<Integer> pusher, int type, String event, long streamId) {
        workLoop.execute(() -> PSJNILib.postIAEvent2(idOf(pusher), type, event, streamId));
    }

    public void nsTestRule(Future<Integer> pusher, String probe) {
        workLoop.execute(() -> PSJNILib.nstestRule(idOf(pusher), probe));
    }

    /** Pushing by ax mode: the pusher becomes master (1) or slave (other modes). */
    public void usEnablePush(Future<Integer> pusher, int axMode) {
        workLoop.execute(() -> PSJNILib.setMasterSlave(idOf(pusher), axMode));
    }

    public String getCap(Future<Integer> pusher) {
        // Runs on the caller's thread, which waits in idOf until the add task has finished.
        return PSJNILib.getCap(idOf(pusher));
    }

    public String reportUsPushState(Future<Integer> pusher) {
        // The native data status as its decimal string.
        return String.valueOf(PSJNILib.getdatastatus(idOf(pusher)));
    }

    /** Join time (ms) of the room, recorded with every sink. */
    public void reportJoinRoom(long joinTimeMs) {
        workLoop.execute(() -> {
            // Kept in the field the core reads, and also written now into each sink that already
            // exists.
            eventTrackingData = joinTimeMs;
            for (int i = 0; i < core.sinks.size(); i++) {
                PSJNILib.InsertEventTrackingData2(core.sinks.keyAt(i),
                        PSJNILib.EVENT_TRACKING_PUSH_TICK_JOINROOM, joinTimeMs);
            }
        });
    }

    public Status getStatus(Future<Integer> pusher) {
        // Returns null while the add task is pending, so this call never waits on the future.
        if (!pusher.isDone()) {
            return null;
        }
        int id = idOf(pusher);
        // measuredFrameRate, expectBr and totalSendFrames come from process-wide statics and are
        // not per pusher; dropped frames, sent bytes and plr are always 0 here.
        return new Status(PSJNILib.getdatabr2(id), PSJNILib.getnetbr2(id), PSJNILib.getdelayms2(id),
                getPushStatus(id), sMeasuredFrameRate, sExpectBr, sTotalSendFrames, 0, 0, 0);
    }

    public int streamingCount() {
        return core.getSinkCount();
    }

    public boolean streaming() {
        // True only with at least one sink and the core not paused.
        return core.getSinkCount() > 0 && !core.paused;
    }

    public void switchCamera(int direction) {
        workLoop.execute(() -> core.setCameraFacing(direction));
    }

    public void switchCamera(int direction, int width, int height) {
        // Written on the caller's thread before the switch is queued, so the core's camera switch
        // sees the new size.
        videoForceWidth = width;
        videoForceHeight = height;
        switchCamera(direction);
    }

    public void toggleTorch(boolean on) {
        PSLog.s(TAG, "toggleTorch " + on);
    }

    /** Mutes the pushed audio of every sink. */
    public void toggleMute(boolean mute, int channel) {
        // Recorded at once so getStreamingLoudness reports 0 straight away; every existing sink is
        // then told 1 (mute) or 0 on the worker.
        muted = mute;
        workLoop.execute(() -> {
            for (int i = 0; i < core.sinks.size(); i++) {
                PSJNILib.onStreamingMute2(core.sinks.keyAt(i), mute ? 1 : 0);
            }
        });
    }

    public void toggleAec(boolean hw, boolean sw, int swVersion) {
        // On when either hardware or software AEC is asked for; applied now to a running audio
        // engine, and otherwise only kept in aecOn.
        aecOn = hw || sw;
        AudioEngine engine = core.audioEngine;
        if (engine != null) {
            engine.toggleAec(aecOn);
        }
    }

    public boolean getToggleAecStatus() {
        return aecOn;
    }

    public float getMaxZoomRatio() {
        return 1f;
    }

    public void setZoomRatio(float ratio) {
        PSLog.s(TAG, "setZoomRatio " + ratio);
    }

    public void setMcGlobalParams(String json) {
        // Kept in audioParam, the JSON the core passes to the audio engine.
        audioParam = json;
    }

    public int getCaptureLoudness() {
        AudioEngine engine = core.audioEngine;
        return engine == null ? 0 : engine.getCaptureLoudness();
    }

    public int getStreamingLoudness() {
        AudioEngine engine = core.audioEngine;
        // Muting pushed audio gives 0 here even though capture loudness is unchanged.
        return engine == null || muted ? 0 : engine.getCaptureLoudness();
    }

    public int scheduleScreenshot(long delayMs, String path,
            TranscoderCallbacks.ScheduledScreenshotCallback callback) {
        return -1;
    }

    public void cancelScheduledScreenshot(int id) {
    }

    public void setMixerMusicCallback(MixerMusicCallback callback) {
        mixerMusicCallback = callback;
    }

    /** A mixer of the sources; it joins the audio engine once there is one. */
    public void createMixer(boolean musicSyncFix, List<MixerSource> sources) {
        // Any earlier mixer is detached and destroyed first, so at most one mixer is alive.
        stopMixer();
        mixerSettings = new AudioMixerSettings(musicSyncFix, sources);
        audioEngineListener = new AudioMixer(new MixerConfig(sources, musicSyncFix, 48000, 1),
                mixerMusicCallback);
        audioEngineListener.applyMixerSettings(sources);
        // With no engine yet, the mixer waits in audioEngineListener until attachAudioEngine is
        // called with one.
        if (core.audioEngine != null) {
            attachAudioEngine(core.audioEngine);
        }
    }

    void attachAudioEngine(AudioEngine engine) {
        engine.setMixer(audioEngineListener);
    }

    /**
     * Every mixer setter changes mixerSettings and then calls this to hand the current sources to
     * the live mixer; mixerSettings is non-null whenever audioEngineListener is, since createMixer
     * and stopMixer set and clear them together.
     */
    private void applyMixer() {
        if (audioEngineListener != null) {
            audioEngineListener.applyMixerSettings(mixerSettings.getMixerSources());
        }
    }

    public void startMixer() {
        if (mixerSettings != null) {
            mixerSettings.resume();
            applyMixer();
        }
    }

    public void pauseMixer() {
        if (mixerSettings != null) {
            mixerSettings.pause();
            applyMixer();
        }
    }

    public void resumeMixer() {
        // Resuming and starting take the same path: resume the settings, then apply them.
        startMixer();
    }

    public void stopMixer() {
        // The engine is detached before the mixer is destroyed, so it no longer holds a mixer that
        // has been torn down.
        if (audioEngineListener != null) {
            if (core.audioEngine != null) {
                core.audioEngine.setMixer(null);
            }
            audioEngineListener.destroy();
            audioEngineListener = null;
            mixerSettings = null;
        }
    }

    public void pauseMixerSsrc(int ssrc) {
        if (mixerSettings != null) {
            mixerSettings.pauseSsrc(ssrc);
            applyMixer();
        }
    }

    public void resumeMixerSsrc(int ssrc) {
        if (mixerSettings != null) {
            mixerSettings.resumeSsrc(ssrc);
            applyMixer();
        }
    }

    public void seekMixer(long positionMs) {
        if (audioEngineListener != null) {
            // Seeks the music source of the settings; no mixer means the call does nothing.
            audioEngineListener.seek(mixerSettings.getMusicSsrc(), positionMs);
        }
    }

    public long getMixerMusicProgress() {
        // 0 when there is no mixer.
        return audioEngineListener == null ? 0
                : audioEngineListener.getProgressMs(mixerSettings.getMusicSsrc());
    }

    public long getMixerMusicLength() {
        return audioEngineListener == null ? 0
                : audioEngineListener.getLengthMs(mixerSettings.getMusicSsrc());
    }

    /** Microphone volume (0..100) heard locally and pushed. */
    public void setMicVolume(int playbackVolume, int streamingVolume) {
        // streamingVolume sets the engine volume on both channels; playbackVolume reaches only the
        // mixer, so without a mixer it has no effect here.
        volume = streamingVolume / 100f;
        if (mixerSettings != null) {
            mixerSettings.setMicVolume(playbackVolume, streamingVolume);
            applyMixer();
        }
        AudioEngine engine = core.audioEngine;
        if (engine != null) {
            engine.setVolume(volume, volume);
        }
    }

    public void setMixerMusicVolume(int playbackVolume, int streamingVolume) {
        // Uses the same value for left and right: (60, 40) becomes 60/60 playback and 40/40
        // streaming.
        setMixerMusicVolume(playbackVolume, playbackVolume, streamingVolume, streamingVolume);
    }

    public void setMixerMusicVolume(int playbackLeft, int playbackRight, int streamingLeft,
            int streamingRight) {
        if (mixerSettings != null) {
            mixerSettings.setMusicVolume(playbackLeft, playbackRight, streamingLeft, streamingRight);
            applyMixer();
        }
    }

    public void setMixerMetronomeVolume(int volume) {
        if (mixerSettings != null) {
            // The one volume is used for both arguments.
            mixerSettings.setMetronomeVolume(volume, volume);
            applyMixer();
        }
    }

    public void toggleMixerMusicStreaming(boolean streaming) {
        if (mixerSettings != null) {
            mixerSettings.setMusicStreaming(streaming);
            applyMixer();
        }
    }

    public void toggleMixerMetronomeStreaming(boolean streaming) {
        if (mixerSettings != null) {
            mixerSettings.setMetronomeStreaming(streaming);
            applyMixer();
        }
    }

    public void toggleMixerMicEcho(boolean echo) {
        if (mixerSettings != null) {
            mixerSettings.setMicEcho(echo);
            applyMixer();
        }
    }

    /** Stops everything; onDestroyed runs on the main thread when done. */
    public void destroy(Action0 onDestroyed) {
        // The mixer is stopped on the caller's thread before the core is told to destroy.
        stopMixer();
        core.destroy(onDestroyed);
    }

    void notifyPushStatus(int sinkId, int status, int previous,
            TranscoderCallbacks.StatusCallback callback) {
        // Only logs, and only when the status differs from the previous one.
        if (status != previous) {
            PSLog.s(TAG, "push status of " + sinkId + ": " + previous + " -> " + status);
        }
    }

    void onSinkAdded() {
        PSLog.s(TAG, "sink added, " + core.getSinkCount() + " now");
    }

    void onAllSinksRemoved() {
        PSLog.s(TAG, "all sinks removed");
    }

    /**
     * Waits until the future completes; a null id or any exception from get() gives -1, which is
     * then passed on as the sink id.
     */
    private static int idOf(Future<Integer> pusher) {
        try {
            Integer id = pusher.get();
            return id == null ? -1 : id;
        } catch (Exception e) {
            return -1;
        }
    }

    /** Hands the core's pusher events to every status listener. */
    private class StatusFanOut implements TranscoderCallbacks.StatusCallback {
        /**
         * Each listener gets the event in the order added; one added during the loop is missed by
         * that event.
         */
        @Override
        public void onStreamingEvent(int pslId, int event) {
            for (TranscoderCallbacks.StatusCallback callback : statusCallbacks) {
                callback.onStreamingEvent(pslId, event);
            }
        }

        @Override
        public void onDelayTooLarge(int pslId, int delay) {
            for (TranscoderCallbacks.StatusCallback callback : statusCallbacks) {
                callback.onDelayTooLarge(pslId, delay);
            }
        }
    }

    /** Status of one pusher. Bitrates in kbps, delay in ms. */
    public static class Status {
        public final int dataBr;
        public final int netBr;
        public final int delayMs;
        public final int pushStatus;
        public final double measuredFrameRate;
        public final int expectBr;
        public final long totalSendFrames;
        public final long droppedFrames;
        public final long totalSentBytes;
        public final double plr;

        public Status(int dataBr, int netBr, int delayMs, int pushStatus, double measuredFrameRate,
                int expectBr, long totalSendFrames, long droppedFrames, long totalSentBytes, double plr) {
            this.dataBr = dataBr;
            this.netBr = netBr;
            this.delayMs = delayMs;
            this.pushStatus = pushStatus;
            this.measuredFrameRate = measuredFrameRate;
            this.expectBr = expectBr;
            this.totalSendFrames = totalSendFrames;
            this.droppedFrames = droppedFrames;
            this.totalSentBytes = totalSentBytes;
            this.plr = plr;
        }
    }
}
