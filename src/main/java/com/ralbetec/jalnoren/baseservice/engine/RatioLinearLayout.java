/*
 * A linear layout that takes neither clicks nor focus. Unless UIUtil reports that memory use must
 * be limited, it also shows the game background image. Both constructors go through the same
 * setup.
 */
package com.ralbetec.jalnoren.baseservice.engine;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.jalnoren.R;
import com.jalnoren.utils.UIUtil;

public class RatioLinearLayout extends LinearLayout {


    public RatioLinearLayout(Context context) {
        this(context, null);
    }

    public RatioLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    private void initLayout() {
        setClickable(false);
        setFocusable(false);
        if (!UIUtil.needLimitMemoryUsage()) {
            setBackgroundResource(R.mipmap.game_bg);
        }
    }
}
