/*
 * Blocks requestLayout while setImageDrawable or setImageResource runs by clearing layoutEnabled
 * around the super call. Layout requests from anywhere else pass through unchanged.
 */
package com.jalnoren.widgets.magiciv;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * A MagicImageView that does not ask for a new layout when only its image changes.
 */
public class FixedImageView extends MagicImageView {
    /**
     * The flag is public, so callers can also switch layout off for their own changes. While it is
     * false, every requestLayout on this view is dropped.
     */
    public boolean layoutEnabled = true;

    public FixedImageView(Context context) {
        super(context);
    }

    public FixedImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void requestLayout() {
        if (layoutEnabled) {
            super.requestLayout();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // A new image still redraws the view but does not remeasure it, so an image of a different
        // size is shown within the old bounds.
        layoutEnabled = false;
        super.setImageDrawable(drawable);
        layoutEnabled = true;
    }

    @Override
    public void setImageResource(int resId) {
        layoutEnabled = false;
        super.setImageResource(resId);
        layoutEnabled = true;
    }
}
