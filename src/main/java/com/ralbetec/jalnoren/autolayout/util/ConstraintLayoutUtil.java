/*
 * Resizes a view inside a ConstraintLayout by multiplying design units by the scale from
 * AutoLayoutScale.getScale(null) and writing the float2Int results back into its layout params.
 * Both overloads fetch the params, create fresh ConstraintLayout params when none are set, scale
 * width and height only when non-zero, and end with setLayoutParams so the parent lays the view
 * out again; the longer overload also scales all four margins.
 */
package com.ralbetec.jalnoren.autolayout.util;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.taldavex.magina.autolayout.AutoLayoutScale;

import autolayout.AutoLayoutUtil;

public class ConstraintLayoutUtil extends AutoLayoutUtil {

    public static void adapterView4CL(View view, float widthUnit, float heightUnit) {
        // The view's params must be ConstraintLayout.LayoutParams or null; params of any other
        // layout type fail this cast.
        ViewGroup.MarginLayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            Log.e("auto", "adapterView4CL null");
            layoutParams = new ConstraintLayout.LayoutParams(0, 0);
        }
        float scale;
        scale = AutoLayoutScale.getScale(null);

        // A zero unit keeps the current width; for example, widthUnit 100 with a scale of 1.5
        // stores float2Int(150.0).
        if (widthUnit != 0) {
            layoutParams.width = float2Int(widthUnit * scale);
        }
        if (heightUnit != 0) {
            layoutParams.height = float2Int(heightUnit * scale);
        }

        view.setLayoutParams(layoutParams);
    }

    public static void adapterView4CL(View view, float widthUnit, float heightUnit, float left, float top, float right, float bottom) {
        ViewGroup.MarginLayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams == null) {
            Log.e("auto", "adapterView4CL null");
            layoutParams = new ConstraintLayout.LayoutParams(0, 0);
        }
        float scale;
        scale = AutoLayoutScale.getScale(null);

        if (widthUnit != 0) {
            layoutParams.width = float2Int(widthUnit * scale);
        }
        if (heightUnit != 0) {
            layoutParams.height = float2Int(heightUnit * scale);
        }
        // Margins are written even when zero, so passing 0 for a side clears any margin already
        // set there.
        layoutParams.setMargins(
                float2Int(left * scale),
                float2Int(top * scale),
                float2Int(right * scale),
                float2Int(bottom * scale)
        );

        view.setLayoutParams(layoutParams);
    }

}
