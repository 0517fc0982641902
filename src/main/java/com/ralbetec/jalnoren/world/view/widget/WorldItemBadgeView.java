package com.ralbetec.jalnoren.world.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * Holder for the badges drawn on a home item card (new, hot, VIP, lock). The item views put their
 * badge images into it.
 */
public class WorldItemBadgeView extends FrameLayout {

    public WorldItemBadgeView(Context context) {
        this(context, null);
    }

    public WorldItemBadgeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorldItemBadgeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
