/*
 * A playback bar with a play button, a seek bar and a "position / duration" label. beginProgress
 * stores the duration and position and starts a handler that asks the callback for the position
 * every 200 ms, updating the bar and label unless the user is touching the bar. endProgress stops
 * that loop. Seek events go to the callback, and while dragging the label follows the bar.
 */
package com.jalnoren.plugin.videool.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.plugin.videool.R;
import com.ralbetec.jalnoren.autolayout.extensions.utils.TimeUtil;
import com.jalnoren.utils.UIUtil;

public class ControlBarLayout extends RelativeLayout {
    private ImageView playButton;
    private BBSeekBar seekBar;
    private TextView timeText;
    private ProgressCallback callback;
    private ProgressUpdater progressUpdater;
    private long duration;
    private long position;

    public ControlBarLayout(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_control_bar, this, true);
        playButton = findViewById(R.id.iv_play);
        seekBar = findViewById(R.id.bbsb);
        timeText = findViewById(R.id.tv_time);
        seekBar.setOnSeekBarChangeListener(new BBSeekBar.SeekListener() {
            @Override
            public void onSeek(int position, boolean fromUser) {
                if (callback != null) {
                    callback.onSeek(position, fromUser);
                }
            }

            @Override
            public void onProgressChanged(int position) {
                // Before the first beginProgress the duration is 0, so dragging leaves the label
                // unchanged.
                if (duration > 0) {
                    timeText.setText(formatTime(position) + " / " + formatTime(duration));
                }
            }
        });
    }

    // ----------------------------------------------------------------------------------------
    // apis

    public void resetProgress() {
        // Does nothing until beginProgress has created the updater.
        if (progressUpdater != null) {
            progressUpdater.reset();
        }
    }

    public void beginProgress(long duration, long position) {
        this.duration = duration;
        this.position = position;
        // The updater is created on first use, so its Handler binds to the looper of the thread
        // calling beginProgress.
        if (progressUpdater == null) {
            progressUpdater = new ProgressUpdater();
        }
        progressUpdater.start();
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                // The play button's icon is set through UIUtil.postTaskSafely, not directly in
                // this method.
                playButton.setImageResource(R.mipmap.ic_play);
            }
        });
    }

    public void endProgress() {
        if (progressUpdater != null) {
            progressUpdater.stop();
        }

        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                playButton.setImageResource(R.mipmap.ic_pause);
            }
        });
    }

    // ----------------------------------------------------------------------------------------
    // inner class

    private class ProgressUpdater extends Handler implements Runnable {
        private String durationText;

        public ProgressUpdater() {
            // Resetting in the constructor puts the bar and label at zero before start sets the
            // maximum.
            reset();
        }

        void reset() {
            stop();
            seekBar.setProgress(0);
            timeText.setText(formatTime(0) + " / " + formatTime(0));
        }

        void start() {
            stop();
            // The duration text is formatted once per start; the duration is not re-read on each
            // tick.
            durationText = formatTime(duration);
            seekBar.setMaxProgress(duration);
            post(this);
        }

        @Override
        public void run() {
            // Same keep-alive pattern as the ad countdown: the next tick is queued first, and only
            // stop removes it.
            postDelayed(this, 200);
            if (callback != null) {
                // Without a callback the position stays at the value given to beginProgress.
                position = callback.getCurrentPosition();
            }
            // While the user drags the bar, leave its progress alone
            if (!seekBar.isTouching()) {
                seekBar.setProgress(position);
                timeText.setText(formatTime(position) + " / " + durationText);
            }
        }

        void stop() {
            removeCallbacksAndMessages(null);
        }
    }

    private String formatTime(long millis) {
        // Integer division drops the milliseconds, so 65999 ms becomes 65 seconds before
        // formatting.
        return TimeUtil.formatSecond(millis / 1000);
    }

    public void clickPlay() {
        // Runs the listener from setPlayClickListener just as a tap would.
        playButton.performClick();
    }

    public interface ProgressCallback {
        void onSeek(int position, boolean fromUser);

        long getCurrentPosition();
    }

    /** The album page's callback (GameVideoActivityControlBarCallback): the progress callback under its other names. */
    public interface Callback extends ProgressCallback {
        void onSeek(int position);

        long getProgress();

        /**
         * The defaults route the two-argument seek to onSeek(int) without fromUser, and
         * getCurrentPosition to getProgress, so implementers supply only those two.
         */
        @Override
        default void onSeek(int position, boolean fromUser) {
            onSeek(position);
        }

        @Override
        default long getCurrentPosition() {
            return getProgress();
        }
    }

    public void setCallback(ProgressCallback callback) {
        this.callback = callback;
    }

    public void setPlayClickListener(View.OnClickListener listener) {
        playButton.setOnClickListener(listener);
    }

    public ControlBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ControlBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
