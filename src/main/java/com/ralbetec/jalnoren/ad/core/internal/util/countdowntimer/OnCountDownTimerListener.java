package com.ralbetec.jalnoren.ad.core.internal.util.countdowntimer;

/**
 * Hears a CountDownTimerSupport: each tick, the end, and a stop before the end.
 */
public interface OnCountDownTimerListener {
    void onTick(long millisUntilFinished);

    void onFinish();

    default void onCancel() {
    }
}
