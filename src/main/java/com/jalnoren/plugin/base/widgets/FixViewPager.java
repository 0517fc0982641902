/*
 * A ViewPager whose touch handling swallows any IllegalArgumentException thrown by
 * ViewPager.onTouchEvent instead of letting it propagate.
 */
package com.jalnoren.plugin.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 描述：忽略触摸事件处理中抛出的IllegalArgumentException
 */
public class FixViewPager extends ViewPager {
    public FixViewPager(Context context) {
        super(context);
    }

    public FixViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ignored) {
        }
        // Reached only when the exception was caught; returning false reports the touch event as
        // not consumed.
        return false;
    }
}
