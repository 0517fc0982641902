/*
 * An AutoRoundImageView that drops layout requests made while its drawable or image resource is
 * being replaced. Requests at any other time reach the superclass normally.
 */
package com.jalnoren.color.utils.imageloader.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ralbetec.jalnoren.autolayout.widget.AutoRoundImageView;

public class FixRoundImageView extends AutoRoundImageView {
    /**
     * Starts true so layout requests during construction and ordinary view changes go through.
     */
    public boolean layoutEnabled = true;
    public FixRoundImageView(Context context) {
        super(context);
    }

    @Override
    public final void requestLayout() {
        if (layoutEnabled) {
            super.requestLayout();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // 在此处关闭requestLayout
        layoutEnabled = false;
        super.setImageDrawable(drawable);
        layoutEnabled = true;
    }

    @Override
    public void setImageResource(int resId) {
        // 在此处关闭requestLayout
        layoutEnabled = false;
        super.setImageResource(resId);
        layoutEnabled = true;
    }
}
