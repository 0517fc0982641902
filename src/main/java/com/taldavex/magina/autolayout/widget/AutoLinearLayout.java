/*
 * Same wiring as the other auto groups. Init scales the layout's own attributes from XML, and each
 * inflated child gets AutoLayoutParams that apply its auto_* values. getScaleAllKey exposes the
 * group's auto_scale_all value for look-ups.
 */
package com.taldavex.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taldavex.magina.autolayout.AutoScreenSize;
import com.taldavex.magina.autolayout.bean.AutoCommonAttrs;

/** LinearLayout whose padding and children's sizes and margins scale with the design size (1920x1080). */
public class AutoLinearLayout extends LinearLayout {
    protected AutoCommonAttrs autoCommonAttrs;

    public AutoLinearLayout(Context context) {
        this(context, null);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        // A 0 style attribute means no theme default style is applied.
        this(context, attrs, 0);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        autoCommonAttrs = AutoLayoutWidgetHelper.init(this, context, attrs);
    }

    /** The layout's own scale key (auto_scale_all), or null. */
    public String getScaleAllKey() {
        // The null check covers calls made while the LinearLayout constructor is still running,
        // before init assigns the field.
        return autoCommonAttrs == null ? null : autoCommonAttrs.autoScaleAll;
    }

    @Override
    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new AutoLayoutParams(this, attrs);
    }

    public static class AutoLayoutParams extends LinearLayout.LayoutParams implements IAutoLayoutParams {
        public AutoLayoutParams(View parent, AttributeSet attrs) {
            // The base constructor reads layout_weight and layout_gravity before the auto values
            // are applied.
            super(parent.getContext(), attrs);
            AutoLayoutWidgetHelper.applyLayoutParams(parent, this, attrs);
        }

        @Override
        public AutoScreenSize getAutoScreenSize(View view) {
            return null;
        }
    }
}
