/*
 * Builds the default skip button: white centered text on a rounded, translucent black background,
 * placed in the top right corner with 16dp margins. handleCountdown writes the seconds left into
 * the view that getSkipViewLayout made last, and does nothing before that call.
 */
package com.ralbetec.jalnoren.ad.core.internal.skipview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralbetec.jalnoren.ad.core.IBaseSkipView;
import com.ralbetec.jalnoren.ad.core.internal.util.ScreenUtil;

/**
 * The default skip button over an ad when the host gives none: "Skip N" in the top right corner.
 */
public class SkipView implements IBaseSkipView {

    /**
     * Set by getSkipViewLayout; each call replaces it, so the countdown updates only the newest
     * view.
     */
    private TextView mTextView;

    @Override
    public View getSkipViewLayout(Context baseContext) {
        mTextView = new TextView(baseContext);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setGravity(Gravity.CENTER);
        int padding = ScreenUtil.dip2px(baseContext, 8);
        // The horizontal padding is twice the vertical one: 16dp at the sides and 8dp at the top
        // and bottom.
        mTextView.setPadding(padding * 2, padding, padding * 2, padding);
        GradientDrawable background = new GradientDrawable();
        // An ARGB color: alpha 0x99 (153 of 255, about 60% opaque) over black.
        background.setColor(0x99000000);
        background.setCornerRadius(ScreenUtil.dip2px(baseContext, 16));
        mTextView.setBackground(background);
        mTextView.setText("Skip");
        return mTextView;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams(ViewGroup adContainer) {
        // The gravity field takes effect only when the ad container is a FrameLayout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.END;
        int margin = ScreenUtil.dip2px(adContainer.getContext(), 16);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    @Override
    public void handleCountdown(int timeout) {
        if (mTextView != null) {
            // The value is shown as given; for example, timeout 3 reads "Skip 3".
            mTextView.setText("Skip " + timeout);
        }
    }
}
