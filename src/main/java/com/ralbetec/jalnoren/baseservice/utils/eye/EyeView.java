/*
 * A plain View that paints a fixed tint colour over its whole bounds. It uses a flat background by
 * default, or a rounded drawable built with KidsDrawableUtil once a corner radius is set.
 */
package com.ralbetec.jalnoren.baseservice.utils.eye;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.jalnoren.utils.drawable.KidsDrawableUtil;

/**
 * <des>绘制护眼模式遮罩
 */
public class EyeView extends View {
    private float radius;

    public EyeView(Context context) {
        this(context, null);
    }

    public EyeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EyeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        updateBackground();
    }

    private void updateBackground() {
        // radius is still 0 while the constructor runs, so every new view starts with the flat
        // colour. Only setRadius switches it to the rounded drawable.
        if (radius == 0) {
            setBackgroundColor(0x408C5600);
        } else {
            setBackground(KidsDrawableUtil
                    .newBuilder()
                    .color(0x408C5600)
                    .corners(radius)
                    .build());
        }
    }

    /**
     * Rebuilds the background right away. Setting 0 again goes back to the flat colour.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        updateBackground();
    }
}
