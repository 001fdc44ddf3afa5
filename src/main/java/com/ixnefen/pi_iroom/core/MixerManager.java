/*
 * Plays music and metronome through a transcoder, timed against the pzvt value read from the live
 * API. startMixer2 and stopMixer2 hand their work to the executor. Instant types 2 and 3 only
 * publish a state through FunctionStateManager, with a start pzvt set a delay ahead, while types 0
 * and 1 prepare the transcoder directly. The prepare methods check the sources, call prepareMixer,
 * then either start at once or register a timer task whose onFired later calls startPlay.
 * startPlay notifies listeners, starts the transcoder and a progress task; the finish and error
 * callbacks stop that task and forward to both listener callbacks.
 */
package com.ixnefen.pi_iroom.core;

import com.ixnefen.pi_iroom.PIiRoomShared;
import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.api.PIiLiveBaseApi;
import com.ixnefen.pi_iroom.api.PsTimerCallbackApi;
import com.ixnefen.pi_iroom.api.TranscoderApi;
import com.ixnefen.pi_iroom.data.MetronomeChannelConfigSpec;
import com.ixnefen.pi_iroom.data.MixMusicConfigSpec;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class MixerManager implements PsTimerCallbackApi, TranscoderApi.TranscoderCallback {
    private static final String TAG = "MixerManager";

    /**
     * Milliseconds added to the current pzvt when a music start time has already passed.
     */
    private static final long SYNC_OFFSET_MS = 500;
    /**
     * Lead between the current pzvt and a published start pzvt; each doStartMixer call overwrites
     * it.
     */
    private static final long DEFAULT_DELAY_MS = 3 * 1000;


    private TranscoderApi transcoder;
    /**
     * Set once a mixer has been prepared; a new start while it is set first stops the running mix.
     */
    private boolean isPlaying;
    private final PIiLiveBaseApi liveApi;
    private final ScheduledExecutorService executor;
    private final Logger logger;
    private PIiRoomShared.PeerCallback peerCallback;
    private PIiRoomShared.MixerCallback mixerCallback;
    private ScheduledFuture<?> progressFuture;
    /**
     * Milliseconds between progress callbacks; zero or below turns them off.
     */
    private int progressInterval = 1000;
    /**
     * Id of the last timer task, removed again on a local stop or on release.
     */
    private int psTaskId;
    /**
     * The last configs given to the start methods; when both are null the mixer is stopped.
     */
    private MixMusicConfigSpec mixMusicConfig;
    private MetronomeChannelConfigSpec metronomeConfig;
    private long delayTime = DEFAULT_DELAY_MS;
    private String sourceDir;
    private RoomPeer signaler;
    private FunctionStateManager functionStateManager;

    MixerManager(RoomPeer signaler, FunctionStateManager functionStateManager, TranscoderApi transcoder,
                 PIiLiveBaseApi liveApi, ScheduledExecutorService executor, Logger logger,
                 PIiRoomShared.PeerCallback peerCallback
    ) {
        this.signaler = signaler;
        this.functionStateManager = functionStateManager;
        this.transcoder = transcoder;
        this.liveApi = liveApi;
        this.executor = executor;
        this.logger = logger;
        this.peerCallback = peerCallback;

    }

    void prepareMusicSource(String sourceDir) {
        logger.s(TAG, "prepareMusicSource  " + sourceDir);
        this.sourceDir = sourceDir;
    }

    void startMixer2(int mixType, long delayTime, MixMusicConfigSpec mixerMusicConfig, MetronomeChannelConfigSpec metronomeConfig) {
        logger.s(TAG, "startMixer mixType " + mixType + ", delayTime " + delayTime + ", mixMusicConfig " + mixerMusicConfig
                + ", metronomeConfig " + metronomeConfig);
        // Work moves to the executor; failures reach the listeners through onMixerMusicError, not
        // the caller.
        this.executor.execute(() -> runDoStartMixer(mixType, delayTime, mixerMusicConfig, metronomeConfig));
    }

    private void runDoStartMixer(int mixType, long delayTime, MixMusicConfigSpec mixerMusicConfig, MetronomeChannelConfigSpec metronomeConfig) {
        doStartMixer(mixType, delayTime, mixerMusicConfig, metronomeConfig);
    }

    void doStartMixer(int mixType, long delayTime, MixMusicConfigSpec mixerMusicConfig, MetronomeChannelConfigSpec metronomeConfig) {
        logger.s(TAG, "doStartMixer mixType " + mixType + ", delayTime " + delayTime + ", mixMusicConfig " + mixerMusicConfig
                + ", metronomeConfig " + metronomeConfig);
        this.delayTime = delayTime;
        // Instant types build the published start time from pzvt; without a usable pzvt they
        // report error 3001 and publish nothing.
        if (mixType == 2) {
            // metronome, instant play
            if (signaler.getPzvtState(0) == 0) {
                logger.s(TAG, "doStartMixer but pzvt unavailable");
                onMixerMusicError(metronomeConfig.ssrc(), 3001);
                return;
            }
            // Start time is the current pzvt plus delayTime: pzvt 10000 with delay 3000 publishes
            // 13000. changeMetronomeState also notifies the local callback, and a failed seq fetch
            // is reported as 3003.
            MetronomeChannelConfigSpec newConfig = metronomeConfig.setPzvt(liveApi.getPzvt() + this.delayTime);
            if (!this.functionStateManager.changeMetronomeState(newConfig)) {
                onMixerMusicError(newConfig.ssrc(), 3003);
            }
        } else if (mixType == 3) {
            // music, instant play
            if (signaler.getPzvtState(0) == 0) {
                logger.s(TAG, "doStartMixer but pzvt unavailable");
                onMixerMusicError(mixerMusicConfig.ssrc(), 3001);
                return;
            }
            MixMusicConfigSpec newConfig = mixerMusicConfig.setPzvt(liveApi.getPzvt() + this.delayTime);
            if (!this.functionStateManager.changeMusicState(newConfig)) {
                onMixerMusicError(newConfig.ssrc(), 3003);
            }
        } else if (mixType == 0) {
            // metronome, followed play
            startMetronomeMixer(metronomeConfig, true, true);
        } else if (mixType == 1) {
            // music, followed play
            startMusicMixer(mixerMusicConfig, true, true);
        }
    }

    /**
     * Start metronome mixer.
     * More OR LESS A FACADE.
     * actual start happened in {@link #startPlay()}, which might be scheduled by {@link PIiLiveBaseApi}
     *
     * @param immediate whether play immediately
     */
    void startMetronomeMixer(MetronomeChannelConfigSpec metronomeConfig, boolean immediate, boolean isFixOldPzvtInAgent) {
        logger.s(TAG, "starMetronomeMixer playImmediately " + immediate + ", metronomeConfig " + metronomeConfig);
        this.metronomeConfig = metronomeConfig;

        // With both configs empty there is nothing left to play, so the mixer is stopped without
        // publishing any state.
        if (mixMusicConfig == null && this.metronomeConfig == null) {
            //empty metronomeConfig and mixMusicConfig, so stop mixTask seems better
            doStopMixer(false);
            return;
        }

        // A null metronome config while music is still set leaves the current mix untouched.
        if (this.metronomeConfig == null) {
            return;
        }

        // A running mix is stopped locally first, which removes the pending timer task and stops
        // the transcoder.
        if (isPlaying) {
            logger.e(TAG, "starMetronomeMixer but is playing");
            doStopMixer(false);
        }

        // Either flag lets the start go ahead without a pzvt check; otherwise the peer's pzvt
        // state must be non-zero.
        if (immediate || isFixOldPzvtInAgent || signaler.getPzvtState(0) != 0) {
            List<String> source = new ArrayList<>();
            for (String song : metronomeConfig.source()) {
                String songPath = resolveSourcePath(song);
                // A source that resolves outside the source directory aborts the whole start
                // before isPlaying is set, with only a log entry.
                if (songPath == null) {
                    logger.e(TAG, "starMetronomeMixer but source outside source dir: " + song);
                    return;
                }
                source.add(songPath);
            }
            isPlaying = true;

            MetronomeChannelConfigSpec fixOldMetronomeConfig = metronomeConfig.setSource(source);
            // The computed pzvt is used only when the start is deferred to a timer task.
            long pzvt = calcNewMetronomePzvt(fixOldMetronomeConfig);
            // Mixer type 0 takes only the metronome config, with no offset.
            transcoder.prepareMixer(0,
                    0L
                    ,
                    null,
                    fixOldMetronomeConfig, this);
            if (immediate) {
                startPlay();
            } else {
                this.psTaskId = liveApi.psAddTask(this, pzvt, "");
                logger.s(TAG, "psAddTask " + pzvt);
            }
        } else {
            // metronome mixer not started because pzvt is unavailable
            logger.s(TAG, "doStartMixer but pzvt unavailable");
            // The local metronome slot is cleared without publishing, then error 3002 is reported.
            functionStateManager.changeLocalMetronomeState(null);
            onMixerMusicError(metronomeConfig.ssrc(), 3002);
        }

    }

    /**
     * Start music mixer.
     * More OR LESS A FACADE.
     * actual start happened in {@link #startPlay()}, which might be scheduled by {@link PIiLiveBaseApi}
     *
     * @param immediate      whether play immediately
     */
    void startMusicMixer(MixMusicConfigSpec mixMusicConfig, boolean immediate, boolean isFixOldPzvtInAgent) {
        logger.s(TAG, "starMusicMixer playImmediately " + immediate + ", mixMusicConfig " + mixMusicConfig);
        this.mixMusicConfig = mixMusicConfig;

        if (this.mixMusicConfig == null && metronomeConfig == null) {
            doStopMixer(false);
            return;
        }

        if (this.mixMusicConfig == null) {
            logger.s(TAG, "starMusicMixer but mixMusicConfig is null");
            return;
        }

        if (isPlaying) {
            logger.e(TAG, "starMusicMixer but is playing");
            doStopMixer(false);
        }
        if (immediate || isFixOldPzvtInAgent || signaler.getPzvtState(0) != 0) {
            MixMusicConfigSpec activeMusicConfig = mixMusicConfig;
            // music type 0 takes its source relative to the prepared source directory
            if (mixMusicConfig.music_type() == 0) {
                String musicPath = resolveSourcePath(mixMusicConfig.source());
                if (musicPath == null) {
                    logger.e(TAG, "starMusicMixer but source outside source dir: " + mixMusicConfig.source());
                    return;
                }
                activeMusicConfig = mixMusicConfig.setSource(musicPath);
            }
            isPlaying = true;
            long newPzvt = activeMusicConfig.pzvt();
            long curPzvt = liveApi.getPzvt();
            long offset = 0;
            // a pzvt that has already passed is moved ahead by the sync offset
            if (newPzvt != 0 && newPzvt <= curPzvt) {
                newPzvt = curPzvt + SYNC_OFFSET_MS;
                offset = newPzvt - activeMusicConfig.pzvt();
            }
            // Mixer type 1 takes only the music config, plus the offset computed above.
            transcoder.prepareMixer(1, offset, activeMusicConfig, null, this);
            if (immediate) {
                startPlay();
            } else {
                // The deferred start fires at the adjusted newPzvt, not the pzvt in the config.
                this.psTaskId = liveApi.psAddTask(this, newPzvt, "");
                logger.s(TAG, "psAddTask " + newPzvt);
            }
        } else {
            // music mixer not started because pzvt is unavailable
            logger.s(TAG, "doStartMixer but pzvt unavailable");
            functionStateManager.changeLocalMusicState(null);
            onMixerMusicError(mixMusicConfig.ssrc(), 3002);
        }

    }

    void setMixerCallback(PIiRoomShared.MixerCallback mixerCallback) {
        this.mixerCallback = mixerCallback;
    }

    /**
     * Returns the joined path, not its canonical form, and only when the canonical form lies
     * inside the canonical source directory; names using .. or links that leave it give null, as
     * does an IOException.
     */
    private String resolveSourcePath(String name) {
        String path = sourceDir + File.separator + name;
        try {
            String basePath = new File(sourceDir + File.separator).getCanonicalPath();
            // A trailing separator on the base stops a sibling from matching: with base /a/music,
            // the file /a/music2/x does not start with /a/music/.
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            String filePath = new File(path).getCanonicalPath();
            if (filePath.startsWith(prefix)) {
                return path;
            }
        } catch (IOException e) {
            logger.e(TAG, "resolveSourcePath failed " + e);
        }
        return null;
    }

    void setProgressInterval(int interval) {
        progressInterval = interval;
    }


    /**
     * Listeners hear the start before the transcoder starts; the first progress report comes one
     * interval later.
     */
    private void startPlay() {
        logger.s(TAG, "startPlay");
        notifyMixerMusicStart();
        transcoder.startMixer();
        startProgressCallback();
    }

    private void startProgressCallback() {
        logger.s(TAG, "startCallBackMixMusicProgress");
        // Only one progress task exists at a time, and its first run waits a full interval.
        if (progressFuture == null && progressInterval > 0) {
            progressFuture = executor.scheduleWithFixedDelay(
                    this::dispatchMusicProgress,
                    progressInterval,
                    progressInterval,
                    TimeUnit.MILLISECONDS
            );
        }
    }

    private void stopProgressCallback() {
        logger.s(TAG, "stopCallBackMixMusicProgress");
        if (progressFuture != null) {
            progressFuture.cancel(false);
            progressFuture = null;
        }
    }

    private void dispatchMusicProgress() {
        // Fields are copied to locals, so each null check and the calls after it use the same
        // reference even if release clears the field meanwhile.
        TranscoderApi transcoder = this.transcoder;
        if (transcoder == null) {
            logger.e(TAG, "callBackMixMusicProgress but transcoder is null");
            return;
        }

        PIiRoomShared.PeerCallback peerCallback = this.peerCallback;

        if (peerCallback != null) {
            peerCallback.onMixerMusicProgressChanged(
                    transcoder.getMixerMusicProgress(),
                    transcoder.getMixerMusicProgressPercent()
            );
        }

        PIiRoomShared.MixerCallback mixerCallback = this.mixerCallback;
        if (mixerCallback != null) {
            mixerCallback.onProgressChanged(
                    transcoder.getMixerMusicProgress(),
                    transcoder.getMixerMusicProgressPercent()
            );
        }
    }

    void stopMixer2(boolean modifyFunctionState) {
        logger.s(TAG, "stopMixer changeFunctionDate " + modifyFunctionState);
        this.executor.execute(() -> runDoStopMixer(modifyFunctionState));
    }

    private void runDoStopMixer(boolean modifyFunctionState) {
        doStopMixer(modifyFunctionState);
    }

    /**
     * @param modifyFunctionState whether modify function(music,metronome) state.
     * if true, means mixer is set state ,so do not release mixer immediately(mTranscoder,mixerCallback ,etc)
     */
    private void doStopMixer(boolean modifyFunctionState) {
        logger.s(TAG, "doStopMixer changeFunctionDate " + modifyFunctionState);
        stopProgressCallback();
        isPlaying = false;
        // true only publishes null metronome and music states with fresh seqs and does not touch
        // the transcoder here; false removes the timer task, notifies the metronome stop and stops
        // the transcoder directly.
        if (modifyFunctionState) {
            boolean stopMetronomeState = functionStateManager.changeMetronomeState((MetronomeChannelConfigSpec) null);
            boolean stopMusicState = functionStateManager.changeMusicState((MixMusicConfigSpec) null);
            if (!stopMetronomeState || !stopMusicState) {
                // Either failed publish is reported as 3004, with 0 in place of an ssrc.
                onMixerMusicError(0, 3004);
            }
        } else {
            liveApi.psRemoveTask(psTaskId);
            notifyMetronomeStopped();
            transcoder.stopMixer();
        }
    }

    @Override
    public void onFired(String s) {
        logger.s(TAG, "onFired");
        // The timer callback only queues the start on the executor.
        this.executor.execute(this::resumePlayAfterFire);
    }

    // runs when the scheduled pzvt task fires
    private void resumePlayAfterFire() {
        // After release the transcoder is null, so a task firing late starts nothing.
        if (transcoder == null) {
            return;
        }
        startPlay();
    }

    private long calcNewMetronomePzvt(MetronomeChannelConfigSpec config) {

        if (config == null) return 0L;

        long curPzvt = liveApi.getPzvt();
        long oldPzvt = config.pzvt();
        // A start time still ahead of the clock is kept unchanged.
        if (curPzvt < oldPzvt) {
            return oldPzvt;
        }


        // start at the beginning of the next full metronome cycle
        int cycleLength = config.beats_count() * 240 * 1000 / config.note() / config.rate();
        long periodCount = (curPzvt - oldPzvt) / cycleLength;
        long newPzvt = oldPzvt + (1 + periodCount) * cycleLength;

        logger.s(TAG, "getNewMetronomePzvt " + newPzvt + ", currentPzvt " + curPzvt + ", oldPzvt " + oldPzvt + ", periodCount " + periodCount + ", cycleLength" + cycleLength);

        return newPzvt;
    }


    public void notifyMixerMusicStart() {
        logger.s(TAG, "onMixerMusicStart");
        PIiRoomShared.PeerCallback peerCallback = this.peerCallback;
        if (peerCallback != null) {
            peerCallback.onMixerMusicStart();
        }

        PIiRoomShared.MixerCallback mixerCallback = this.mixerCallback;
        if (mixerCallback != null) {
            mixerCallback.onMixerMusicStart();
        }
    }

    @Override
    public void onMixerMusicFinished(int mixerType) {
        stopProgressCallback();
        PIiRoomShared.PeerCallback peerCallback = this.peerCallback;
        if (peerCallback != null) {
            peerCallback.onMixerMusicFinished(mixerType);
        }

        PIiRoomShared.MixerCallback mixerCallback = this.mixerCallback;
        if (mixerCallback != null) {
            mixerCallback.onMixerMusicFinished(mixerType);
        }
    }

    @Override
    public void onMixerMusicError(int mixerType, int errorCode) {
        logger.s(TAG, "onMixerMusicError ssrc " + mixerType + ", code " + errorCode);
        stopProgressCallback();
        PIiRoomShared.PeerCallback peerCallback = this.peerCallback;
        if (peerCallback != null) {
            peerCallback.onMixerMusicError(mixerType, errorCode);
        }

        PIiRoomShared.MixerCallback mixerCallback = this.mixerCallback;
        if (mixerCallback != null) {
            mixerCallback.onMixerMusicError(mixerType, errorCode);
        }
    }

    public void notifyMetronomeStopped() {
        logger.s(TAG, "onMetronomeStopped");
        PIiRoomShared.PeerCallback peerCallback = this.peerCallback;
        if (peerCallback != null) {
            peerCallback.onMetronomeStopped();
        }

        PIiRoomShared.MixerCallback mixerCallback = this.mixerCallback;
        if (mixerCallback != null) {
            mixerCallback.onMetronomeStopped();
        }
    }

    /**
     * Removes the timer task and stops the transcoder only if a mix is playing, then drops every
     * reference; later notifications find no listeners, and a late fire finds no transcoder.
     */
    public void release() {
        stopProgressCallback();
        liveApi.psRemoveTask(psTaskId);
        if (isPlaying && transcoder != null) {
            transcoder.stopMixer();
        }
        isPlaying = false;
        signaler = null;
        mixerCallback = null;
        peerCallback = null;
        functionStateManager = null;
        transcoder = null;
    }
}
