/*
 * Counts down by posting one message at a time to a main-looper Handler; each message measures the
 * time left against an absolute elapsed-realtime deadline, calls onTick or onFinish and queues the
 * next one. start, cancel and the handler share the cancelled flag under the timer's lock, so a
 * message already queued when cancel runs returns without calling back.
 */
package com.nornezo.traditional.components;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Same contract as android.os.CountDownTimer: onTick every countDownInterval ms with the time left,
 * then onFinish. Callbacks run on the main thread; cancel() stops any further callback.
 */
public abstract class CountDownTimer {
    private static final int MSG = 1;

    private final long mMillisInFuture;
    private final long mCountdownInterval;
    private long mStopTimeInFuture;
    private boolean mCancelled = false;

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public synchronized final void cancel() {
        mCancelled = true;
        mHandler.removeMessages(MSG);
    }

    public synchronized final CountDownTimer start() {
        mCancelled = false;
        mHandler.removeMessages(MSG);
        // A zero or negative length calls onFinish at once, on the calling thread, with no tick.
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        // elapsedRealtime keeps counting through deep sleep and is unaffected by wall-clock
        // changes, so the deadline stays fixed.
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.sendMessage(mHandler.obtainMessage(MSG));
        return this;
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountDownTimer.this) {
                if (mCancelled) {
                    return;
                }
                long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                    return;
                }
                long tickStart = SystemClock.elapsedRealtime();
                onTick(millisLeft);
                long used = SystemClock.elapsedRealtime() - tickStart;
                long delay;
                if (millisLeft < mCountdownInterval) {
                    // Near the end the last wait is the time left minus the tick's own cost, so
                    // onFinish lands on the deadline rather than a full interval later.
                    delay = Math.max(0, millisLeft - used);
                } else {
                    // Keeps ticks on the interval grid even when onTick takes time.
                    delay = mCountdownInterval - used;
                    // If onTick ran longer than one interval, whole intervals are skipped:
                    // interval 1000 with onTick taking 2300 gives -1300, then -300, then a delay
                    // of 700.
                    while (delay < 0) {
                        delay += mCountdownInterval;
                    }
                }
                sendMessageDelayed(obtainMessage(MSG), delay);
            }
        }
    };
}
