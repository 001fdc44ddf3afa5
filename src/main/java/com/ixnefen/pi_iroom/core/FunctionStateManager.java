/*
 * Keeps the room-wide function state (music, metronome, camera zoom and external data) and this
 * peer's own self state in step with other peers through the RoomPeer. A local change takes a
 * fresh sequence number from the peer, replaces one slot of the cached StateEvent or
 * SelfStateEvent, sends it at once and notifies the callback. Incoming state replaces a slot only
 * when its seq is higher than the cached one. Fixed-delay tasks on the shared scheduler resend the
 * cached state event, the self state and any MSC control message. A one-shot task fires
 * onCloseMicControl when mic control broadcasts stop arriving, and stop() cancels every task and
 * clears the peer, after which the send methods send nothing.
 */
package com.ixnefen.pi_iroom.core;

import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.data.CameraZoom;
import com.ixnefen.pi_iroom.data.FunctionState;
import com.ixnefen.pi_iroom.data.MetronomeChannelConfigSpec;
import com.ixnefen.pi_iroom.data.MicControlState;
import com.ixnefen.pi_iroom.data.MicState;
import com.ixnefen.pi_iroom.data.MixMusicConfigSpec;
import com.ixnefen.pi_iroom.data.MscControlMessage;
import com.ixnefen.pi_iroom.data.PeerPushState;
import com.ixnefen.pi_iroom.data.PlayTargetSpec;
import com.ixnefen.pi_iroom.data.SelfStateEvent;
import com.ixnefen.pi_iroom.data.StateEvent;
import com.ixnefen.pi_iroom.data.User;
import com.ixnefen.pi_iroom.utils.JsonConverter;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class FunctionStateManager {
    private static final String TAG = "FunctionStateManger";

    private static final long DEFAULT_INTERVAL_SECONDS = 8;

    /**
     * Seconds between self-state sends and also between MSC control sends; it starts at zero, so
     * neither task is scheduled until setSelfStateInterval gives a positive value.
     */
    private long selfStateInterval;
    /**
     * Seconds between state event sends; zero or below leaves the periodic task off.
     */
    private long stateEventInterval;
    /**
     * Seconds allowed after the last received mic control state before onCloseMicControl fires;
     * zero or below disables that timer.
     */
    private long selfControlledTimeout;
    private final Logger logger;
    private final ScheduledExecutorService scheduler;

    private final JsonConverter jsonConverter;
    private ScheduledFuture<?> selfStateFuture;
    private ScheduledFuture<?> stateEventFuture;
    private RoomPeer signaler;

    /**
     * Held weakly, so every use fetches it first and skips the call once it has been collected.
     */
    private final WeakReference<FunctionStateCallback> callbackRef;

    /**
     * Null until the first local self-state change; sendSelfState sends nothing while it is null.
     */
    private SelfStateEvent selfStateEvent = null;
    /**
     * Created lazily by getStateEvent with all four slots at seq -1; the periodic task sends
     * nothing until it exists.
     */
    private StateEvent stateEvent = null;

    private ScheduledFuture<?> mscControlFuture;
    /**
     * Resent every selfStateInterval seconds while non-null; setting it to null stops that task.
     */
    private MscControlMessage mscControlMessage = null;
    /**
     * Last accepted mic control state, kept so that broadcasts whose seq is not higher can be
     * rejected.
     */
    private MicControlState micControlState = null;
    /**
     * One-shot timer that calls closeMicControl; only the synchronized schedule and cancel methods
     * touch it.
     */
    private ScheduledFuture<?> closeMicFuture;


    public FunctionStateManager(RoomPeer signaller, Logger logger,
                                ScheduledExecutorService scheduler, JsonConverter converter,
                                long stateEventInterval, FunctionStateCallback callback) {
        this.signaler = signaller;
        this.logger = logger;
        this.scheduler = scheduler;
        this.jsonConverter = converter;
        this.stateEventInterval = stateEventInterval;
        this.callbackRef = new WeakReference<>(callback);
        // The three tasks are requested here, but each schedules only if its interval is positive,
        // and the MSC task also needs a message, so at construction only the state event task can
        // run.
        startStateEventSending();
        startSelfStateSending();
        startMscControlSending();
    }

    public void setStateEventInterval(int interval) {
        long newInterval = interval;
        // An unchanged value keeps the running task; a restart would send again at once because of
        // its zero initial delay.
        if (newInterval == stateEventInterval) return;

        if (stateEventFuture != null) {
            // Cancelling without interrupting lets a send in progress finish; clearing the field
            // lets startStateEventSending schedule a new task.
            stateEventFuture.cancel(false);
            stateEventFuture = null;
        }
        stateEventInterval = newInterval;
        startStateEventSending();
    }

    public void setSelfStateInterval(int interval) {
        long newInterval = interval;
        if (newInterval == selfStateInterval) return;

        if (selfStateFuture != null) {
            selfStateFuture.cancel(false);
            selfStateFuture = null;
        }
        // The MSC control task shares selfStateInterval, so it is restarted with the new period as
        // well; it resumes only if a message is set.
        stopMscControlSending();
        selfStateInterval = newInterval;
        startSelfStateSending();
        startMscControlSending();
    }

    public void setSelfControlledTimeout(int timeout) {
        this.selfControlledTimeout = timeout;
    }

    /*
     * Periodically sends the shared state event (music, metronome, camera zoom and
     * external data) to the room.
     */
    private void startStateEventSending() {
        // Zero initial delay sends the current state right away, then again every interval.
        if (stateEventFuture == null && stateEventInterval > 0) {
            stateEventFuture = scheduler.scheduleWithFixedDelay(
                    this::sendStateEvent,
                    0,
                    stateEventInterval,
                    TimeUnit.SECONDS
            );
        }
    }

    private void sendStateEvent() {
        // Nothing is sent before any state exists, after stop() has cleared the peer, or while the
        // peer has no push key.
        if (stateEvent != null && signaler != null) {
            String key = signaler.firstPushKey();
            if (key != null) {
                signaler.sendMessage(key, 1010, jsonConverter.stateEventToJson(stateEvent));
            }
        }
    }


    public void handleStateEvent(StateEvent stateEvent) {
        // Remote state is applied on the scheduler thread, not on the caller's.
        scheduler.execute(() -> applyRemoteStateEvent(stateEvent));
    }

    private void applyRemoteStateEvent(StateEvent stateEvent) {
        FunctionStateCallback cb = callbackRef.get();

        // Each of the four slots is handled the same way: it is taken only when present and its
        // seq is strictly higher than the cached one. Because cached slots start at -1, the first
        // remote slot with a seq of zero or more is accepted.
        FunctionState oldMusicState = getStateEvent().music_state();
        FunctionState musicState = stateEvent.music_state();
        logger.s(TAG, "musicState " + musicState + ",oldMusicState " + oldMusicState);
        if (musicState != null && musicState.seq() > oldMusicState.seq()) {
            MixMusicConfigSpec spec = jsonConverter.parseMixMusicConfig(musicState.state());
            // The slot is cached before the callback runs; false marks a change from another peer,
            // while the local change methods pass true.
            this.stateEvent = getStateEvent().setMusicState(musicState);
            if (cb != null) {
                cb.onMusicStateChanged(spec, false);
            }
        }

        FunctionState oldMetronomeState = getStateEvent().metronome_state();
        FunctionState metronomeState = stateEvent.metronome_state();
        logger.s(TAG, "metronomeState " + metronomeState + ",oldMetronomeState " + oldMetronomeState);
        if (metronomeState != null && metronomeState.seq() > oldMetronomeState.seq()) {
            MetronomeChannelConfigSpec spec = this.jsonConverter.parseMetronomeChannelConfig(metronomeState.state());
            this.stateEvent = getStateEvent().setMetronomeState(metronomeState);
            if (cb != null) {
                cb.onMetronomeStateChanged(spec, false);
            }
        }

        FunctionState oldCameraZoomState = getStateEvent().camera_zoom_state();
        FunctionState cameraZoomState = stateEvent.camera_zoom_state();
        logger.s(TAG, "cameraZoomState " + cameraZoomState + ",oldCameraZoomState " + oldCameraZoomState);
        if (cameraZoomState != null && cameraZoomState.seq() > oldCameraZoomState.seq()) {
            // Parsed from the slot's JSON before it is stored; the callback receives only the
            // ratio.
            CameraZoom zoom = this.jsonConverter.parseCameraZoom(cameraZoomState.state());
            this.stateEvent = getStateEvent().setCameraZoomState(cameraZoomState);
            if( cb != null)
                cb.onCameraZoomChanged(zoom.ratio());
        }

        FunctionState oldExternalData = getStateEvent().external_data();
        FunctionState externalData = stateEvent.external_data();
        logger.s(TAG, "externalData " + externalData + ",oldExternalData " + oldExternalData);
        // External data is passed to the callback as its raw string, without parsing.
        if (externalData != null && externalData.seq() > oldExternalData.seq()) {
            this.stateEvent = getStateEvent().setExternalData(externalData);
            if( cb != null)
                cb.onExternalDataChanged(externalData.state());
        }
    }

    private StateEvent getStateEvent() {
        // A seq of -1 in every slot lets any remote seq of zero or more replace it.
        if (stateEvent == null)
            stateEvent = StateEvent.create(FunctionState.create(-1L, null),
                    FunctionState.create(-1L, null),
                    FunctionState.create(-1L, null),
                    FunctionState.create(-1L, null));
        return stateEvent;
    }

    private SelfStateEvent getSelfStateEvent() {
        // All four fields start null; each self change method fills one of them.
        if (selfStateEvent == null)
            selfStateEvent = SelfStateEvent.create(null, null, null, null);
        return selfStateEvent;
    }

    boolean changeMusicState(MixMusicConfigSpec configSpec) {
        logger.s(TAG, "changeMusicState " + configSpec);
        // A seq of zero or below means the peer could not supply one; nothing is changed or sent,
        // and false lets the caller report the failure.
        long seq = this.signaler.fetchSeq();
        if (seq <= 0) {
            logger.e(TAG, "changeMusicState but get seq error");
            return false;
        }

        FunctionState musicState = FunctionState.create(seq, this.jsonConverter.mixMusicConfigToJson(configSpec));
        // The new slot is stored before sending, so the immediate send carries it instead of
        // waiting for the next periodic send.
        stateEvent = getStateEvent().setMusicState(musicState);

        sendStateEvent();

        FunctionStateCallback cb = callbackRef.get();
        if (cb != null) {
            // true marks the change as made on this peer.
            cb.onMusicStateChanged(configSpec, true);
        }
        return true;
    }

    /**
     * Same flow as changeMusicState for the metronome slot; a null spec still gets a fresh seq and
     * is sent, which is how doStopMixer publishes a stop.
     */
    boolean changeMetronomeState(MetronomeChannelConfigSpec configSpec) {
        logger.s(TAG, "changeMetronomeStateState " + configSpec);
        long seq = this.signaler.fetchSeq();
        if (seq <= 0) {
            logger.e(TAG, "changeMetronomeStateState but get seq error");
            return false;
        }

        FunctionState metronomeState = FunctionState.create(seq, this.jsonConverter.metronomeChannelConfigToJson(configSpec));
        stateEvent = getStateEvent().setMetronomeState(metronomeState);

        sendStateEvent();

        FunctionStateCallback cb = callbackRef.get();
        if (cb != null) {
            cb.onMetronomeStateChanged(configSpec, true);
        }
        return true;
    }

    void changeCameraZoomState(float zoom) {
        logger.s(TAG, "changeCameraZoomState " + zoom);
        long seq = this.signaler.fetchSeq();
        if (seq <= 0) {
            logger.e(TAG, "changeCameraZoomState but get seq error");
            return;
        }

        // The ratio is wrapped in CameraZoom before JSON conversion, matching parseCameraZoom on
        // the receiving side.
        FunctionState cameraZoomState = FunctionState.create(seq, this.jsonConverter.cameraZoomToJson(CameraZoom.create(zoom)));
        stateEvent = getStateEvent().setCameraZoomState(cameraZoomState);

        sendStateEvent();

        FunctionStateCallback cb = callbackRef.get();
        if (cb != null) {
            cb.onCameraZoomChanged(zoom);
        }
    }

    void changeExternalState(String data) {
        logger.s(TAG, "changeExternalState " + data);
        long seq = this.signaler.fetchSeq();
        // Unlike music and metronome, a failed seq fetch here is only logged, because there is no
        // return value.
        if (seq <= 0) {
            logger.e(TAG, "changeExternalState but get seq error");
            return;
        }

        FunctionState function_state = FunctionState.create(seq, data);
        stateEvent = getStateEvent().setExternalData(function_state);

        sendStateEvent();

        FunctionStateCallback cb = callbackRef.get();
        if (cb != null) {
            cb.onExternalDataChanged(data);
        }
    }

    /*
     * Periodically sends this peer's self-state message (peer push state, mic state,
     * mic control and external data) to the room.
     */
    private void startSelfStateSending() {
        // Scheduled only when selfStateInterval is positive; setSelfStateInterval calls this again
        // after changing it.
        if (selfStateFuture == null && selfStateInterval > 0) {
            selfStateFuture = scheduler.scheduleWithFixedDelay(
                    this::sendSelfState,
                    0,
                    selfStateInterval,
                    TimeUnit.SECONDS
            );
        }
    }

    private void sendSelfState() {
        // This guard also covers the direct calls from the change methods: without a positive
        // interval, self state is never sent, not even once on a change.
        if (selfStateInterval <= 0) {
            logger.e(TAG, "sendSelfState but mSelfStateInterval " + selfStateInterval);
            return;
        }
        if (selfStateEvent != null && signaler != null) {
            String key = signaler.firstPushKey();
            if (key != null) {
                signaler.sendMessage(key, 1005, jsonConverter.selfStateEventToJson(selfStateEvent));
            }
        }
    }

    void changePeerPushState(boolean pubAudio, boolean pubVideo) {
        logger.s(TAG, "changePeerPushState pubAudio " + pubAudio + ", pubVideo " + pubVideo);
        PeerPushState state = PeerPushState.create(pubAudio, pubVideo);
        // Self-state slots are stored as JSON strings, converted here and then sent at once.
        selfStateEvent = getSelfStateEvent().setPeerPushState(jsonConverter.peerPushStateToJson(state));
        sendSelfState();
    }

    void changeSelfMicState(User user, int micVolume, boolean micSelfControl) {
        logger.s(TAG, "changeSelfMicState user " + user + ", micVolume " + micVolume + ", micSelfControl " + micSelfControl);

        MicState state = MicState
                .builder()
                .user(user)
                .micVolume(micVolume)
                .selfControl(micSelfControl)
                .build();

        selfStateEvent = getSelfStateEvent().setMicState(jsonConverter.micStateToJson(state));
        sendSelfState();

    }
    void changeMicControlState(int micVolume,boolean micSelfControl,List<MicState> micStateList) {
        logger.s(TAG, "changeSelfMicState");

        // Of the self-state slots, only mic control carries a seq; receivers use it in
        // handleMicControlState to drop repeats.
        long seq = this.signaler.fetchSeq();
        if (seq <= 0) {
            logger.e(TAG, "changeSelfMicState but get seq error");
            return;
        }
        MicControlState state = MicControlState
                .builder()
                .defaultMicVolume(micVolume)
                .defaultSelfControl(micSelfControl)
                .micStates(micStateList)
                .seq(seq)
                .build();

        selfStateEvent = getSelfStateEvent().setMicControl(jsonConverter.micControlStateToJson(state));
        sendSelfState();

    }

    void changeSelfExternalState(String data) {
        logger.s(TAG, "changeSelfExternalState " + data);


        // Stored as a raw string without JSON conversion, and the local callback is told as well.
        selfStateEvent = getSelfStateEvent().setExternalData(data);
        sendSelfState();

        FunctionStateCallback cb = callbackRef.get();
        if (cb != null) {
            cb.onSelfExternalDataChanged(data);
        }
    }

    /**
     * Receives another peer's self state; a missing callback or payload drops the whole message.
     */
    public void onSelfStateBroadcast(PlayTargetSpec playTarget, SelfStateEvent selfstateEvent) {
        FunctionStateCallback cb = callbackRef.get();
        if (cb == null || selfstateEvent == null) {
            logger.e(TAG, "onReceiveSelfStateBroadcast callBack " + cb + "or data " + selfstateEvent + "is null");
            return;
        }
        // user defined self messages are never parsed.
        cb.onSelfExternalDataChanged(selfstateEvent.external_data());

        // peer push states are always parsed.
        PeerPushState parsedPeerPushState = jsonConverter.parsePeerPushState(selfstateEvent.peer_push_state());
        // A null parse result skips that callback.
        if (parsedPeerPushState != null) {
            cb.onPeerPushStateChanged(playTarget, parsedPeerPushState);
        }

        MicState micState = jsonConverter.parseMicState(selfstateEvent.mic_state());
        if (micState != null) {
            cb.onMicStateChanged(micState);
        }
        // Mic control is handled last, and it also drives the close timer.
        handleMicControlState(selfstateEvent.mic_control());

    }

    private void handleMicControlState(String micControlStateJson) {
        logger.s(TAG, "handleMicControlState " + micControlStateJson);

        MicControlState newMicControlState = jsonConverter.parseMicMicControlState(micControlStateJson);
        FunctionStateCallback cb = callbackRef.get();
        if (newMicControlState == null) {
            logger.e(TAG, "handleMicControlState micControlState is null");
            return;
        }
        // Every parsed mic control state restarts the close timer, before the callback and seq
        // checks, so even a repeated or stale broadcast keeps mic control open.
        scheduleCloseMicControl();


        if (cb == null) {
            logger.e(TAG, "handleMicControlState callBack is null");
            return;
        }

        // Only a strictly higher seq is accepted: with 7 cached, an incoming 7 is dropped and an 8
        // is applied. The first state received is accepted whatever its seq.
        if (micControlState != null && newMicControlState.seq() <= micControlState.seq()) {
            logger.e(TAG, "handleMicControlState new seq is smaller than " + micControlState.seq());
            return;
        }

        micControlState = newMicControlState;

        cb.onMicControlStateChanged(micControlState);
    }

    private void startMscControlSending() {
        // Needs both a positive self interval and a message; setSelfStateInterval and
        // changeMscControlMessage call this again when either one changes.
        if (mscControlFuture == null && selfStateInterval > 0 && mscControlMessage != null) {
            mscControlFuture = scheduler.scheduleWithFixedDelay(
                    this::sendMscControl,
                    0,
                    selfStateInterval,
                    TimeUnit.SECONDS
            );
        }
    }

    private void sendMscControl() {
        if (mscControlMessage != null && signaler != null) {
            String key = signaler.firstPushKey();
            if (key != null) {
                signaler.sendMscControlMessage(key, mscControlMessage);
            }
        }
    }

    void changeMscControlMessage(MscControlMessage mscControlMessage) {
        logger.s(TAG, "changeMscControlMessage " + mscControlMessage);
        this.mscControlMessage = mscControlMessage;

        if (this.mscControlMessage == null) {
            stopMscControlSending();
        } else {
            // With a task already running, the new message is sent once now and later runs read
            // the updated field; otherwise a new task starts and sends immediately.
            if (mscControlFuture != null)
                sendMscControl();
            else
                startMscControlSending();
        }

    }


    public void stop() {

        // Cancels every periodic and one-shot task and clears the peer, so every send method
        // returns without sending; the cached state is kept.
        if (stateEventFuture != null) {
            stateEventFuture.cancel(false);
            stateEventFuture = null;
        }

        if (selfStateFuture != null) {
            selfStateFuture.cancel(false);
            selfStateFuture = null;
        }

        stopMscControlSending();
        cancelCloseMicControl();
        signaler = null;

    }

    private void stopMscControlSending() {
        if (mscControlFuture != null) {
            mscControlFuture.cancel(false);
            mscControlFuture = null;
        }
    }

    /**
     * Runs on the scheduler once no mic control state has arrived for selfControlledTimeout
     * seconds.
     */
    private void closeMicControl() {
        FunctionStateCallback cb = callbackRef.get();
        if (cb == null) {
            logger.e(TAG, "closeMicControl but callbacl is null");
            return;
        }
        cb.onCloseMicControl();

    }

    /**
     * Synchronized with cancelCloseMicControl, so a reschedule and a cancel cannot interleave on
     * closeMicFuture.
     */
    private synchronized void scheduleCloseMicControl() {
        cancelCloseMicControl();

        // The old timer is already cancelled, so a non-positive timeout leaves no timer at all.
        if (selfControlledTimeout <= 0) {
            logger.e(TAG, "scheduleNextCloseMicControlled mSelfControlledTimeout " + selfControlledTimeout);
            return;
        }

        closeMicFuture = scheduler.schedule(() -> closeMicControl(), selfControlledTimeout, TimeUnit.SECONDS);


    }

    private synchronized void cancelCloseMicControl() {
        if (closeMicFuture != null) {
            closeMicFuture.cancel(false);
            closeMicFuture = null;
        }
    }

    void changeLocalMetronomeState(MetronomeChannelConfigSpec configSpec) {
        logger.s(TAG, "changeLocalMetronomeStateState " + configSpec);
        FunctionState oldFunctionState = getStateEvent().metronome_state();
        // Changes the slot locally, without fetching a seq or sending; the seq drops one below the
        // cached one, so the next remote state for the slot replaces it even if it repeats the old
        // seq. Example: cached seq 5 becomes 4, and a remote seq 5 is applied again because 5 > 4.
        FunctionState metronomeState = FunctionState.create(oldFunctionState.seq() - 1, this.jsonConverter.metronomeChannelConfigToJson(configSpec));
        stateEvent = getStateEvent().setMetronomeState(metronomeState);
    }

    void changeLocalMusicState(MixMusicConfigSpec configSpec) {
        logger.s(TAG, "changeLocalMusicStateState " + configSpec);
        FunctionState oldFunctionState = getStateEvent().music_state();
        // Same as changeLocalMetronomeState, applied to the music slot.
        FunctionState musicState = FunctionState.create(oldFunctionState.seq() - 1, this.jsonConverter.mixMusicConfigToJson(configSpec));
        stateEvent = getStateEvent().setMusicState(musicState);

    }

    /**
     * Callbacks run on the thread that triggered them: the scheduler for remote state events and
     * the close timer, and the caller's thread for local changes and self-state broadcasts.
     */
    interface FunctionStateCallback {
        /**
         * all is true for changes made on this peer and false for changes received from the room.
         */
        void onMusicStateChanged(MixMusicConfigSpec musicConfig, boolean all);

        void onMetronomeStateChanged(MetronomeChannelConfigSpec metronomeConfig, boolean all);

        void onCloseMicControl();

        void onCameraZoomChanged(float cameraRatio);

        void onPeerPushStateChanged(PlayTargetSpec playTarget, PeerPushState peerPushState);

        void onMicControlStateChanged(MicControlState micControlState);

        void onMicStateChanged(MicState micState);

        void onExternalDataChanged(String data);

        void onSelfExternalDataChanged(String data);
    }

}
