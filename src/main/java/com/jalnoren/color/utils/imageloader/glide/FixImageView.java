/*
 * An ImageView that ignores requestLayout while its image is being replaced, so swapping the
 * drawable or resource does not trigger a layout pass. Layout requests at any other time pass
 * through unchanged.
 */
package com.jalnoren.color.utils.imageloader.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class FixImageView extends ImageView {

    public boolean layoutEnabled = true;
    public FixImageView(Context context) {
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
        // Any requestLayout the superclass setter issues while the flag is false is dropped by the
        // override above.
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
