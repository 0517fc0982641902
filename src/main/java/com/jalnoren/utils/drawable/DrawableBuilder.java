/*
 * Collects fill, gradient, border and per-corner radius settings in package-visible fields, which
 * KidsDrawableUtil reads when build() is called. Each setter returns the builder so calls can be
 * chained.
 */
package com.jalnoren.utils.drawable;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Settings of a GradientDrawable; build() hands them to KidsDrawableUtil. Corners are given per
 * start/end side so that right-to-left layouts swap them.
 */
public class DrawableBuilder {
    View view;
    int color;
    /**
     * Stays null until gradientColor is called; the varargs array is stored as given.
     */
    int[] gradientColor;
    float gradientRadius;
    int borderSize;
    int borderColor;
    /**
     * The top corners can only be set through corners(). Corners are named by start and end sides,
     * not left and right.
     */
    float cornerTopStart;
    float cornerTopEnd;
    float cornerBottomStart;
    float cornerBottomEnd;

    public DrawableBuilder view(View view) {
        this.view = view;
        return this;
    }

    public DrawableBuilder color(int color) {
        this.color = color;
        return this;
    }

    public DrawableBuilder gradientColor(int... colors) {
        this.gradientColor = colors;
        return this;
    }

    public DrawableBuilder gradientRadius(float radius) {
        this.gradientRadius = radius;
        return this;
    }

    public DrawableBuilder borderSize(int borderSize) {
        this.borderSize = borderSize;
        return this;
    }

    public DrawableBuilder borderColor(int borderColor) {
        this.borderColor = borderColor;
        return this;
    }

    public DrawableBuilder corners(float radius) {
        // Sets all four corners at once. A later cornerBottomStart or cornerBottomEnd call
        // overrides just that corner, so the order of calls matters.
        cornerTopStart = cornerTopEnd = cornerBottomStart = cornerBottomEnd = radius;
        return this;
    }

    public DrawableBuilder cornerBottomStart(float radius) {
        cornerBottomStart = radius;
        return this;
    }

    public DrawableBuilder cornerBottomEnd(float radius) {
        cornerBottomEnd = radius;
        return this;
    }

    boolean isCorner() {
        // Returns true when any radius is positive; zero or negative radii all count as square
        // corners.
        return cornerTopStart > 0 || cornerTopEnd > 0 || cornerBottomStart > 0 || cornerBottomEnd > 0;
    }

    public Drawable build() {
        return KidsDrawableUtil.build(this);
    }
}
