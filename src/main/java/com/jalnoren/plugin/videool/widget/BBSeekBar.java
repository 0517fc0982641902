package com.jalnoren.plugin.videool.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The control bar's seek bar (written from ControlBarLayout's calls): progress and maximum in
 * milliseconds; the listener hears each progress change and, when the user lets go, the seek.
 */
public class BBSeekBar extends SeekBar {
    private SeekListener listener;
    private boolean touching;

    public BBSeekBar(Context context) {
        this(context, null);
    }

    public BBSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) listener.onProgressChanged(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                touching = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                touching = false;
                if (listener != null) listener.onSeek(getProgress(), true);
            }
        });
    }

    public void setOnSeekBarChangeListener(SeekListener listener) {
        this.listener = listener;
    }

    public void setProgress(long progress) {
        setProgress((int) progress);
    }

    public void setMaxProgress(long max) {
        setMax((int) max);
    }

    /** True while the user drags the bar. */
    public boolean isTouching() {
        return touching;
    }

    public interface SeekListener {
        void onSeek(int position, boolean fromUser);

        void onProgressChanged(int position);
    }
}
