/*
 * Static pass-throughs to AutoLayoutWidgetHelper for callers that use the older names; none of
 * them keeps state.
 */
package com.taldavex.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.taldavex.magina.autolayout.AutoScreenSize;

/** Entry points older widgets use; the work is in {@link AutoLayoutWidgetHelper}. */
public class AutoLayoutHelper {

    public static void init(ViewGroup view, Context context, AttributeSet attrs) {
        AutoLayoutWidgetHelper.init(view, context, attrs);
    }

    /**
     * Same call as init; the AutoCommonAttrs it returns is dropped, so callers cannot read the
     * scale key from it.
     */
    public static void applyAttributes(ViewGroup view, Context context, AttributeSet attrs) {
        AutoLayoutWidgetHelper.init(view, context, attrs);
    }

    /**
     * Passes a null screen size, like the three-argument AutoLayoutWidgetHelper overload.
     */
    public static void applyLayoutParams(View view, ViewGroup.LayoutParams params, AttributeSet attrs) {
        AutoLayoutWidgetHelper.applyLayoutParams(view, params, attrs);
    }

    public static void applyLayoutParams(View view, ViewGroup.LayoutParams params, AttributeSet attrs,
                                         AutoScreenSize screenSize) {
        AutoLayoutWidgetHelper.applyLayoutParams(view, params, attrs, screenSize);
    }
}
