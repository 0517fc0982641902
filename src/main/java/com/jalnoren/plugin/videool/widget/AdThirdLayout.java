/*
 * Hosts an ad view above an optional countdown label. startCountdown resets the count to four and
 * starts a handler that ticks once a second, updating the label and telling the listener once the
 * count reaches zero. setPause only makes ticks skip, so the count resumes where it stopped.
 * finishCountdown notifies the listener and ends the loop.
 */
package com.jalnoren.plugin.videool.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.plugin.videool.R;

public class AdThirdLayout extends RelativeLayout {
    private final int TICK_INTERVAL_MS = 1000;
    private final int COUNTDOWN_SECONDS = 4;
    private CountdownListener listener;
    private CountdownTimer countdownTimer;
    private boolean paused;
    private int remainingSeconds;
    private RelativeLayout adContainer;
    private TextView timeText;

    public AdThirdLayout(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_third_ad, this, true);
        adContainer = findViewById(R.id.lay_pre_ad);
        timeText = findViewById(R.id.tv_ad_pre_time);
    }

    // ----------------------------------------------------------------------------------------
    // apis

    public void addAdView(View view, boolean needCountDown) {
        // Only the label's visibility depends on needCountDown; the countdown still runs whenever
        // startCountdown is called.
        timeText.setVisibility(needCountDown ? VISIBLE : GONE);
        adContainer.addView(view);
    }

    /**
     * Replaces any earlier listener and stops the earlier timer, so only one tick loop runs at a
     * time.
     */
    public void startCountdown(CountdownListener listener) {
        this.listener = listener;
        remainingSeconds = COUNTDOWN_SECONDS;
        if (countdownTimer != null) {
            countdownTimer.stop();
        }
        countdownTimer = new CountdownTimer();
        // The Handler binds to the looper of the thread that builds it, so this must be called on
        // a looper thread such as the UI thread.
        countdownTimer.start();
    }

    public void updateTimeText(int seconds) {
        // With COUNTDOWN_SECONDS at 4, the first tick (4) shows a blank label with no background,
        // and 3, 2, 1 and 0 show the text on the rounded background.
        if (seconds > COUNTDOWN_SECONDS - 1) {
            timeText.setText("");
            timeText.setBackground(null);
        } else {
            timeText.setText("倒计时 : " + seconds + "s");
            timeText.setBackgroundResource(R.drawable.bg_ad_time_radius);
        }
    }

    /**
     * The listener is not cleared, so a second call notifies it again.
     */
    public void finishCountdown() {
        if (listener != null) {
            listener.onCountdownFinished();
        }
        if (countdownTimer != null) {
            countdownTimer.stop();
            countdownTimer = null;
        }
    }

    // ----------------------------------------------------------------------------------------
    // inner class

    public interface CountdownListener {
        void onCountdownFinished();
    }

    @SuppressLint("HandlerLeak")
    private class CountdownTimer extends Handler implements Runnable {

        public void start() {
            stop();
            post(this);
        }

        @Override
        public void run() {
            // Re-posting before the checks keeps ticks coming while paused. finishCountdown's stop
            // removes this pending post, which is what ends the loop. Trace: ticks show 4 (blank),
            // 3, 2, 1; on the fifth tick the count is 0, so the listener fires and the label shows
            // 0s.
            postDelayed(this, TICK_INTERVAL_MS);
            if (paused) {
                return;
            }
            if (remainingSeconds <= 0) {
                finishCountdown();
            }
            updateTimeText(remainingSeconds);
            remainingSeconds--;
        }

        public void stop() {
            removeCallbacksAndMessages(null);
        }
    }

    public AdThirdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AdThirdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Pausing leaves the handler posted; ticks keep arriving but change nothing.
     */
    public void setPause(boolean pause) {
        paused = pause;
    }
}
