/*
 * Wraps a LayerDrawable built from the given layers in a fluent builder. Each inset call targets
 * one layer index and returns the builder, and build either returns the drawable or sets it as a
 * view's background.
 */
package com.ralbetec.jalnoren.autolayout.extensions.shape;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

/**
 * Desc 创建多层次的Drawable
 */
public class LayerBuilder {
    private LayerDrawable layerDrawable;

    /**
     * Array order is drawing order, so index 0 is drawn first, at the bottom.
     */
    public LayerBuilder(Drawable[] shape) {
        layerDrawable = new LayerDrawable(shape);
    }

    public void build(View view) {
        // Every build call reuses the same drawable instance, so views given it share one
        // drawable.
        view.setBackground(layerDrawable);
    }

    public Drawable build() {
        return layerDrawable;
    }

    public static LayerBuilder create(Drawable... shape) {
        return new LayerBuilder(shape);
    }

    /**
     * The single-side setters zero the other three insets of that layer. For example bottom(0,
     * 10).left(0, 5) leaves layer 0 at left 5 and bottom 0, so use setLayerInset to set several
     * sides at once.
     */
    public LayerBuilder bottom(int index, int bottom) {
        layerDrawable.setLayerInset(index, 0, 0, 0, bottom);
        return this;
    }

    public LayerBuilder left(int index, int left) {
        layerDrawable.setLayerInset(index, left, 0, 0, 0);
        return this;
    }

    public LayerBuilder right(int index, int right) {
        layerDrawable.setLayerInset(index, 0, 0, right, 0);
        return this;
    }

    public LayerBuilder setLayerInset(int index, int left, int top, int right, int bottom) {
        layerDrawable.setLayerInset(index, left, top, right, bottom);
        return this;
    }

    public LayerBuilder top(int index, int top) {
        layerDrawable.setLayerInset(index, 0, top, 0, 0);
        return this;
    }
}
