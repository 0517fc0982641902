/*
 * Single-line text that scrolls its content endlessly as a marquee from the moment it is created,
 * and that can be switched between scrolling and a trailing ellipsis.
 */
package com.jalnoren.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * 滚动字幕
 */
public class MarqueeTextView extends AutoTextView {
    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        // A limit of -1 repeats the marquee without end.
        setMarqueeRepeatLimit(-1);
        startMarquee();
    }

    /**
     * TextView only runs a marquee while it is focused or selected, so always reporting focus
     * keeps the text scrolling without taking real input focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

    /**
     * 启动滚动
     */
    @Override
    public void startMarquee() {
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    /**
     * 停止滚动
     */
    @Override
    public void stopMarquee() {
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
