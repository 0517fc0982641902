/*
 * Caps a ScrollView's height: the cap is read from a layout attribute in the constructor and
 * applied in onMeasure. Content shorter than the cap wraps, and taller content scrolls inside it.
 */
package com.jalnoren.world.business.base.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.jalnoren.business.base.R;
import com.taldavex.magina.autolayout.AutoLayout;

public class MaxHeightScrollView extends ScrollView {
    /**
     * Cap in unscaled units. 380 is both this initial value and the attribute default, so a
     * missing attribute gives the same cap.
     */
    public int maxHeight = 380;

    public MaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
        maxHeight = typedArray.getInt(R.styleable.MaxHeightScrollView_auto_measure_height, 380);
        typedArray.recycle();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's height spec and measures against AT_MOST of the scaled cap. For
        // example, a scale of 1.5 gives 1.5 × 380 = 570 px.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec((int) (AutoLayout.getScale(null) * maxHeight), View.MeasureSpec.AT_MOST));
    }
}
