/*
 * Two paths share this class. A group's constructor calls init to read and apply its own
 * AutoCommonAttrs. Each child's AutoLayoutParams constructor calls applyLayoutParams, which reads
 * the child's attributes through readLayoutAttrs into a fresh AutoLayoutAttrs and hands them, with
 * the parent, to applyToParams. Nothing is cached, so each inflated child costs one
 * styled-attribute read.
 */
package com.taldavex.magina.autolayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.autolayout.R;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.AutoScreenSize;
import com.taldavex.magina.autolayout.bean.AutoCommonAttrs;
import com.taldavex.magina.autolayout.bean.AutoLayoutAttrs;

/**
 * Shared steps of the auto layouts: a group scales its own padding and minimum size, and each
 * child's params get the scaled auto_width/auto_height/auto_margin_* values read from XML.
 */
public class AutoLayoutWidgetHelper {

    public static AutoCommonAttrs init(ViewGroup view, Context context, AttributeSet attrs) {
        AutoCommonAttrs commonAttrs = new AutoCommonAttrs();
        // With no XML, the attrs object keeps its defaults and is still applied, so groups built
        // in code get the same apply step.
        if (attrs != null) {
            commonAttrs.readAttributes(context, attrs);
        }
        // A baseScreenSize already set on commonAttrs wins over the size
        // AutoLayout.getViewScreenSize gives for the view.
        commonAttrs.applyScreenSize(view, commonAttrs.baseScreenSize != null
            ? commonAttrs.baseScreenSize : AutoLayout.getViewScreenSize(view));
        return commonAttrs;
    }

    public static AutoLayoutAttrs readLayoutAttrs(Context context, AttributeSet attrs) {
        AutoLayoutAttrs la = new AutoLayoutAttrs();
        // Without attributes, the result is an unread AutoLayoutAttrs, never null.
        if (attrs == null) {
            return la;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoView);
        // Each missing attribute reads as 0, false or null, so an absent value and a zero look the
        // same. Sizes and margins are read as ints, while the extra margins, percents and aspect
        // ratio are floats.
        la.width = a.getInt(R.styleable.AutoView_auto_width, 0);
        la.height = a.getInt(R.styleable.AutoView_auto_height, 0);
        la.marginLeft = a.getInt(R.styleable.AutoView_auto_margin_left, 0);
        la.marginTop = a.getInt(R.styleable.AutoView_auto_margin_top, 0);
        la.marginRight = a.getInt(R.styleable.AutoView_auto_margin_right, 0);
        la.marginBottom = a.getInt(R.styleable.AutoView_auto_margin_bottom, 0);
        la.marginStart = a.getInt(R.styleable.AutoView_auto_margin_start, 0);
        la.marginEnd = a.getInt(R.styleable.AutoView_auto_margin_end, 0);
        la.marginLeftExtra = a.getFloat(R.styleable.AutoView_auto_margin_left_extra, 0);
        la.marginTopExtra = a.getFloat(R.styleable.AutoView_auto_margin_top_extra, 0);
        la.marginRightExtra = a.getFloat(R.styleable.AutoView_auto_margin_right_extra, 0);
        la.marginBottomExtra = a.getFloat(R.styleable.AutoView_auto_margin_bottom_extra, 0);
        la.marginStartExtra = a.getFloat(R.styleable.AutoView_auto_margin_start_extra, 0);
        la.marginEndExtra = a.getFloat(R.styleable.AutoView_auto_margin_end_extra, 0);
        la.widthPercent = a.getFloat(R.styleable.AutoView_auto_width_percent, 0);
        la.heightPercent = a.getFloat(R.styleable.AutoView_auto_height_percent, 0);
        la.keepAspect = a.getBoolean(R.styleable.AutoView_auto_keep_aspect, false);
        la.aspectRatio = a.getFloat(R.styleable.AutoView_auto_aspect_ratio, 0);
        la.ratioBase = a.getInt(R.styleable.AutoView_auto_ratio_base, 0);
        la.gravity = a.getInt(R.styleable.AutoView_auto_gravity, 0);
        la.autoScaleAll = a.getString(R.styleable.AutoView_auto_scale_all);
        // Recycle only after the last read: a recycled TypedArray must not be read again.
        a.recycle();
        return la;
    }

    public static void applyLayoutParams(View parent, ViewGroup.LayoutParams params, AttributeSet attrs) {
        applyLayoutParams(parent, params, attrs, null);
    }

    public static void applyLayoutParams(View parent, ViewGroup.LayoutParams params, AttributeSet attrs,
                                         AutoScreenSize screenSize) {
        // Params without margins, such as plain ViewGroup.LayoutParams, and params made without
        // XML attributes are left unchanged.
        if (!(params instanceof ViewGroup.MarginLayoutParams) || attrs == null) {
            return;
        }
        // The parent's context resolves the styleable; screenSize is null on the three-argument
        // path.
        readLayoutAttrs(parent.getContext(), attrs)
            .applyToParams(parent, (ViewGroup.MarginLayoutParams) params, screenSize);
    }
}
