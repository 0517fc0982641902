/*
 * Collects fill, stroke and corner settings into one GradientDrawable rectangle. Radii are scaled
 * as soon as they are set, while colours and stroke are resolved only in build, where a view's
 * context is available. The same drawable is reused, so building twice returns the same object.
 * Resource colours need a view, given either by create(view) or by build(view).
 */
package com.ralbetec.jalnoren.autolayout.extensions.shape;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.taldavex.magina.autolayout.AutoLayoutScale;

/**
 * Builds a rectangle background: fill colour (a colour resource, or an ARGB value), stroke, and
 * corner radii given in design pixels, scaled by AutoLayoutScale. Colour resources are looked up
 * with the view's (or the create view's) context when built.
 */
public class ShapeBuilder {
    private final GradientDrawable drawable = new GradientDrawable();
    private View view;
    private int solidRes;
    /**
     * Null means no ARGB fill was set; when set it wins over solidRes in build.
     */
    private Integer solidArgb;
    private int strokeWidth;
    private int strokeRes;

    private ShapeBuilder(View view) {
        this.view = view;
        drawable.setShape(GradientDrawable.RECTANGLE);
    }

    public static ShapeBuilder create() {
        return new ShapeBuilder(null);
    }

    public static ShapeBuilder create(View view) {
        return new ShapeBuilder(view);
    }

    public ShapeBuilder solid(int colorRes) {
        solidRes = colorRes;
        // Clearing the ARGB value lets solid win when it follows solidArgb; solidArgb wins when it
        // comes later, because build checks it first.
        solidArgb = null;
        return this;
    }

    public ShapeBuilder solidArgb(int argb) {
        solidArgb = argb;
        return this;
    }

    public ShapeBuilder stroke(int width, int colorRes) {
        strokeWidth = width;
        strokeRes = colorRes;
        return this;
    }

    /**
     * The width is truncated before scaling, so 1.9f becomes 1.
     */
    public ShapeBuilder stroke(float width, int colorRes) { return stroke((int) width, colorRes); }

    public ShapeBuilder radius(float radius) {
        // For example, radius 10 at scale 1.5 gives a 15 px corner.
        drawable.setCornerRadius(radius * AutoLayoutScale.getScale());
        return this;
    }

    /** Top-left, top-right, bottom-right, bottom-left. */
    public ShapeBuilder radius(float tl, float tr, float br, float bl) {
        float s = AutoLayoutScale.getScale();
        // Each corner takes an x and a y radius, so each value appears twice.
        drawable.setCornerRadii(new float[]{tl * s, tl * s, tr * s, tr * s, br * s, br * s, bl * s, bl * s});
        return this;
    }

    public void build(View view) {
        this.view = view;
        view.setBackground(build());
    }

    public Drawable build() {
        // Without a view there is no context, so resource fills and the stroke are skipped and
        // only an ARGB fill is applied.
        Context context = view != null ? view.getContext() : null;
        if (solidArgb != null) {
            drawable.setColor(solidArgb);
        } else if (solidRes != 0 && context != null) {
            drawable.setColor(context.getResources().getColor(solidRes));
        }
        if (strokeWidth > 0 && strokeRes != 0 && context != null) {
            // Width 2 at scale 1.5 gives 3 after the int cast.
            drawable.setStroke((int) (strokeWidth * AutoLayoutScale.getScale()), context.getResources().getColor(strokeRes));
        }
        return drawable;
    }
}
