/*
 * A single-line AutoTextView that scrolls its text as a marquee, repeating without limit, by
 * selecting itself once drawing is possible. startMarquee deselects the view, sets the scrolling
 * flag and posts scrollTask for the next animation frame. The task selects the view only when it
 * is attached, shown, focused, laid out, one line long and non-empty. Attach, layout, text,
 * visibility and focus callbacks request a start or call stopMarquee, and stopMarquee cancels any
 * pending task.
 */
package com.jalnoren.plugin.base.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.taldavex.magina.autolayout.widget.AutoTextView;

public class MarqueeTextView extends AutoTextView {


    public final boolean marqueeEnabled;
    // Gates restarting the marquee when text or visibility changes.
    public final boolean scrollOnChange;
    /**
     * True while a start is requested but not yet applied; scrollTask clears it on success, and
     * onLayout reposts the task while it stays true.
     */
    public boolean scrolling;
    public final Runnable scrollTask = new Runnable() {
        @Override
        public final void run() {
            // If any check fails, scrolling stays true and nothing is selected, so the next layout
            // pass retries, for example once the width becomes greater than zero.
            if (scrolling && marqueeEnabled
                && isAttachedToWindow()
                && isShown()
                && getWindowVisibility() == View.VISIBLE
                && hasWindowFocus()
                && getWidth() > 0
                && getLayout() != null
                && getLineCount() == 1
                && !TextUtils.isEmpty(getText())) {
                scrolling = false;
                setSelected(true);
            }
        }
    };

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSingleLine(true);
        // A repeat limit of -1 makes the marquee repeat indefinitely.
        setMarqueeRepeatLimit(-1);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        marqueeEnabled = true;
        scrollOnChange = true;
    }

    public final void stopMarquee() {
        this.scrolling = false;
        removeCallbacks(this.scrollTask);
        setSelected(false);
    }

    public final void startMarquee(boolean reset) {
        // A non-reset call exits when the view is already selected and nothing is pending, meaning
        // a marquee is already running, so attach or visibility events don't restart it.
        if (!this.scrollOnChange || (!reset && isSelected() && !this.scrolling)) {

            return;
        }

        // The old task is dropped and the view is deselected first, so the later setSelected(true)
        // starts the scroll again instead of stacking requests.
        removeCallbacks(this.scrollTask);
        setSelected(false);
        this.scrolling = true;
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        postOnAnimation(this.scrollTask);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (marqueeEnabled) {
            startMarquee(false);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Stopping before super removes the posted task, so it can't run after detach.
        stopMarquee();
        setSelected(false);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Each layout retries a pending start, because the task needs a non-null layout and a
        // positive width.
        if (scrolling && getLayout() != null) {
            postOnAnimation(this.scrollTask);
        }
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        if (this.scrollOnChange && this.marqueeEnabled) {
            // Text changes pass reset=true, so new text restarts scrolling even while a marquee is
            // already running.
            startMarquee(true);
        }
    }

    @Override
    public final void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        if (marqueeEnabled) {
            if (isVisible) {
                // Becoming visible only starts a marquee if none is running, while hiding cancels
                // any pending start.
                startMarquee(false);
            } else {
                stopMarquee();
                setSelected(false);
            }
        }
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (marqueeEnabled) {
            if (visibility == View.VISIBLE) {
                startMarquee(false);
            } else {
                stopMarquee();
                setSelected(false);
            }
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (marqueeEnabled) {
            if (hasWindowFocus) {
                startMarquee(false);
            } else {
                stopMarquee();
                setSelected(false);
            }
        }
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (marqueeEnabled) {
            if (visibility == View.VISIBLE) {
                startMarquee(false);
            } else {
                stopMarquee();
                setSelected(false);
            }
        }
    }

}
