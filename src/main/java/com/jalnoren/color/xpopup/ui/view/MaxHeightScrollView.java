/*
 * A ScrollView whose height is capped at 380 AutoLayout-scaled units; the width spec passes
 * through unchanged.
 */
package com.jalnoren.color.xpopup.ui.view;

import android.content.Context;
import android.widget.ScrollView;

import com.taldavex.magina.autolayout.AutoLayout;

/**
 * 高度最多为适配后380单位的ScrollView
 */
public class MaxHeightScrollView extends ScrollView {
    public MaxHeightScrollView(Context context) {
        super(context);
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        // With a scale of 2.0 the cap is 760 pixels, and the int cast drops fractions.
        int desiredHeight = (int) (AutoLayout.getScale(null) * 380.0F);
        int heightMode = MeasureSpec.AT_MOST;
        // AT_MOST lets shorter content stay short, and the parent's own height spec is replaced
        // entirely.
        int maxHeightMeasureSpec = MeasureSpec.makeMeasureSpec(desiredHeight, heightMode);
        super.onMeasure(widthSpec, maxHeightMeasureSpec);
    }
}
