/*
 * Tracks a single integer state for a transcoder and allows changes only along a fixed table of
 * transitions, logging every attempt and every rejection. Both transition methods are synchronized
 * on the instance, so checking the current state and assigning the new one happen as one step.
 * DESTROYED has no outgoing transition, so once it is reached every later request is refused.
 */
package com.ixnefen.transcoder;

public class TranscoderStateMachine {
    private static final String TAG = "TranscoderState";
    public static final int STATE_DESTROYED = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_STARTED = 1;
    /**
     * No constant uses 2, and stateName reports that value as unknown.
     */
    public static final int STATE_STREAMING = 3;
    public static final int STATE_BACKGROUND_STREAMING = 4;
    /**
     * Every new machine starts in IDLE.
     */
    private int state = STATE_IDLE;

    /**
     * Passes the current state as from, so the from check in transition always passes and only the
     * table decides.
     */
    public synchronized boolean transitionTo(int to) {
        return transition(state, to);
    }

    /**
     * Returns false and leaves the state unchanged when from differs from the current state or
     * when to is not allowed from it. The allowed moves are: IDLE to DESTROYED, STARTED or
     * STREAMING; STARTED to IDLE or STREAMING; STREAMING to IDLE, STARTED, itself or
     * BACKGROUND_STREAMING; BACKGROUND_STREAMING to IDLE, STREAMING or itself.
     */
    public synchronized boolean transition(int from, int to) {
        // Logs before checking, so rejected attempts are recorded as well.
        PSLog.s(TAG, "change from " + stateName(from) + " to " + stateName(to) + " at " + stateName(state));
        if (state != from) {
            PSLog.e(TAG, "change state fail: wrong from state");
            return false;
        }
        switch (state) {
            case STATE_IDLE:
                if (to == STATE_DESTROYED || to == STATE_STARTED || to == STATE_STREAMING) {
                    state = to;
                    return true;
                } else {
                    PSLog.e(TAG, "change state fail: wrong to state");
                    return false;
                }
            case STATE_STARTED:
                if (to == STATE_IDLE || to == STATE_STREAMING) {
                    state = to;
                    return true;
                } else {
                    PSLog.e(TAG, "change state fail: wrong to state");
                    return false;
                }
            case STATE_STREAMING:
                if (to == STATE_IDLE || to == STATE_STARTED || to == STATE_STREAMING || to == STATE_BACKGROUND_STREAMING) {
                    state = to;
                    return true;
                } else {
                    PSLog.e(TAG, "change state fail: wrong to state");
                    return false;
                }
            case STATE_BACKGROUND_STREAMING:
                if(to == STATE_IDLE) {
                    state = to;
                    return true;
                } else if (to == STATE_STREAMING || to == STATE_BACKGROUND_STREAMING) {
                    state = to;
                    return true;
                } else {
                    PSLog.e(TAG, "change state fail: wrong to state");
                    return false;
                }
            // Reached when the current state is DESTROYED or any value without a case above.
            default:
                PSLog.e(TAG, "change state fail: wrong from state");
                return false;
        }
    }

    int getState() {
        return state;
    }

    /**
     * Used only to build log text.
     */
    private static String stateName(int state) {
        switch (state) {
            case STATE_IDLE:
                return "IDLE";
            case STATE_STARTED:
                return "STARTED";
            case STATE_STREAMING:
                return "STREAMING";
            case STATE_BACKGROUND_STREAMING:
                return "BACKGROUND_STREAMING";
            case STATE_DESTROYED:
                return "DESTROYED";
            default:
                return "unknown";
        }

    }
}
