/*
 * Collects the fill color, stroke and per-corner radii, either through the public fields or the
 * setters, and build() makes a new GradientDrawable from them on each call. Corners are given as
 * left and right; when the attached layout resolves to right-to-left, build mirrors them
 * horizontally. A zero fill color, all-zero radii or a non-positive stroke width leave that part
 * of the drawable untouched. equals and hashCode cover only the fill color and the four radii, so
 * builders that differ only in stroke or view compare equal.
 */
package com.jalnoren.color.utils.drawable;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.taldavex.magina.autolayout.widget.AutoLinearLayout;

import java.util.Objects;

/**
 * 背景Drawable，设置圆角和颜色.
 *
 */

public class DrawableBuilder {

    /**
     * Used only when strokeWidth is positive; otherwise build ignores it.
     */
    public int strokeColor;
    public int strokeWidth;
    /**
     * Zero means unset: build then skips setColor, so a fully transparent color of 0 cannot be
     * chosen on purpose.
     */
    public int solidColor;
    /**
     * Each radius is used as both the x and y radius of its corner, so corners are circular arcs.
     */
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;

    /**
     * Read only by build to find the layout direction; null counts as left-to-right.
     */
    public AutoLinearLayout view;

    public final void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public final void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public final void setSolidColor(int solidColor) {
        this.solidColor = solidColor;
    }

    /**
     * Returns only the top-left radius; all four match after setCornerRadius, but not always after
     * the fields are set one by one.
     */
    public final float getCornerRadius() {
        return topLeftRadius;
    }

    /**
     * Sets all four corners to one value; a radius of 0 on every corner makes build skip the
     * corner radii entirely.
     */
    public final void setCornerRadius(float radius) {
        this.topLeftRadius = radius;
        this.topRightRadius = radius;
        this.bottomLeftRadius = radius;
        this.bottomRightRadius = radius;
    }

    /**
     * Reads the current field values without changing them, so calling it again gives a new, equal
     * drawable.
     */
    public final GradientDrawable build() {
        GradientDrawable gradientDrawable = new GradientDrawable();

        // 设置背景颜色
        if (this.solidColor != 0)
            gradientDrawable.setColor(this.solidColor);

        // 设置四个角圆角信息
        if (this.topLeftRadius > 0 || this.bottomLeftRadius > 0 || this.topRightRadius > 0 || this.bottomRightRadius > 0) {
            // 布局方向已解析时取View的方向，否则取系统配置的方向
            boolean isRtl = view != null && (view.isLayoutDirectionResolved()
                    ? view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                    : view.getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL);
            // Example: topLeft 8 and the rest 0 in RTL gives the array {0,0,8,8,0,0,0,0}, which
            // puts the 8 on the drawn top-right corner.
            if (isRtl) {
                gradientDrawable.setCornerRadii(new float[]{this.topRightRadius, this.topRightRadius, this.topLeftRadius, this.topLeftRadius, this.bottomLeftRadius, this.bottomLeftRadius, this.bottomRightRadius, this.bottomRightRadius});
            } else {
                // setCornerRadii takes pairs in top-left, top-right, bottom-right, bottom-left
                // order, so the bottom values are listed right before left.
                gradientDrawable.setCornerRadii(new float[]{this.topLeftRadius, this.topLeftRadius, this.topRightRadius, this.topRightRadius, this.bottomRightRadius, this.bottomRightRadius, this.bottomLeftRadius, this.bottomLeftRadius});
            }
        }

        // 设置边框
        if (this.strokeWidth > 0) {
            gradientDrawable.setStroke(this.strokeWidth, this.strokeColor);
        }

        return gradientDrawable;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DrawableBuilder)) return false;
        DrawableBuilder that = (DrawableBuilder) obj;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==;
        // the stroke and view are not compared.
        return solidColor == that.solidColor && Float.compare(that.topLeftRadius, topLeftRadius) == 0 && Float.compare(that.topRightRadius, topRightRadius) == 0 && Float.compare(that.bottomLeftRadius, bottomLeftRadius) == 0 && Float.compare(that.bottomRightRadius, bottomRightRadius) == 0;
    }


    @Override
    public final int hashCode() {
        // Hashes the same five fields that equals compares, so equal builders hash alike.
        return Objects.hash(solidColor, topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius);
    }
}
