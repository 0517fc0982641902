/*
 * Gives a relative layout the same bordered-card look as its constraint-layout twin. Each of the
 * three constructors calls init after the super constructor has run.
 */
package com.ralbetec.jalnoren.world.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.jalnoren.utils.drawable.KidsDrawableUtil;
import com.taldavex.magina.autolayout.AutoLayoutScale;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

/**
 * Description: Item带圆角边框的RelativeLayout
 */
public class ItemRelativeLayout extends AutoRelativeLayout {
    public ItemRelativeLayout(Context context) {
        super(context);
        init();
    }

    public ItemRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Radius and border are 54 and 12 design units times AutoLayoutScale, cast down to int, so
     * scale 1.5 gives 81 and 18. The equal padding on all four sides keeps content clear of the
     * white border.
     */
    private void init() {
        int radius = (int) (54 * AutoLayoutScale.getScale());
        int borderWidth = (int) (12 * AutoLayoutScale.getScale());

        setPadding(borderWidth, borderWidth, borderWidth, borderWidth);

        Drawable background = KidsDrawableUtil
                .newBuilder()
                .corners(radius)
                .borderColor(Color.WHITE)
                .borderSize(borderWidth)
                .build();

        setBackground(background);
    }
}
