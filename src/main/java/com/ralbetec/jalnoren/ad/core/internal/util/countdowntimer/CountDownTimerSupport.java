/*
 * Runs a countdown on the main looper that can pause and resume. start and resume set an end time
 * from elapsedRealtime and post the tick runnable, which reports the time left until it reaches
 * zero and then calls onFinish. pause saves the time left and removes the pending tick; stop
 * removes it and calls onCancel if the timer was running. Ticks run on the main thread, and the
 * fields have no locking.
 */
package com.ralbetec.jalnoren.ad.core.internal.util.countdowntimer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread that can pause and resume (android's CountDownTimer cannot):
 * it ticks every interval until the time left reaches 0.
 */
public class CountDownTimerSupport {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final long mInterval;
    private long mMillisLeft;
    private long mEndTime;
    private boolean mRunning;
    private boolean mPause;
    private OnCountDownTimerListener mListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning || mPause) {
                return;
            }
            // Time left is recomputed from the fixed end time on every tick, so a late tick adds
            // no drift.
            mMillisLeft = mEndTime - SystemClock.elapsedRealtime();
            if (mMillisLeft <= 0) {
                mRunning = false;
                mMillisLeft = 0;
                if (mListener != null) {
                    mListener.onFinish();
                }
                return;
            }
            if (mListener != null) {
                mListener.onTick(mMillisLeft);
            }
            // Waiting the shorter of the interval and the time left makes the last wait land on
            // the end time. For example, 2500 ms at a 1000 ms interval ticks at 2500, 1500 and 500
            // left, then waits 500 and finishes.
            mHandler.postDelayed(this, Math.min(mInterval, mMillisLeft));
        }
    };

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        mMillisLeft = millisInFuture;
        mInterval = countDownInterval;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        mListener = listener;
    }

    public void start() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        mPause = false;
        // The first tick runs as soon as the main looper reaches it, reporting nearly the full
        // time.
        mEndTime = SystemClock.elapsedRealtime() + mMillisLeft;
        mHandler.post(mTick);
    }

    public void pause() {
        if (!mRunning || mPause) {
            return;
        }
        mPause = true;
        // Saved so resume can set a new end time; the paused stretch is not counted against the
        // timer.
        mMillisLeft = Math.max(0, mEndTime - SystemClock.elapsedRealtime());
        mHandler.removeCallbacks(mTick);
    }

    public void resume() {
        if (!mRunning || !mPause) {
            return;
        }
        mPause = false;
        mEndTime = SystemClock.elapsedRealtime() + mMillisLeft;
        mHandler.post(mTick);
    }

    public boolean isPause() {
        return mPause;
    }

    /** Stops before the end; the listener hears onCancel. */
    public void stop() {
        mHandler.removeCallbacks(mTick);
        if (mRunning) {
            mRunning = false;
            if (mListener != null) {
                mListener.onCancel();
            }
        }
    }
}
