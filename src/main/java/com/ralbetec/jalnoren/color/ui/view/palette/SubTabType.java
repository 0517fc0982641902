/*
 * Sub-tab item sizes in layout units; convertAutoWidth and convertAutoHeight scale them by
 * AutoLayout's unit size into whole pixels, and EffectItemDecoration spaces items by Effect's
 * width.
 */
package com.ralbetec.jalnoren.color.ui.view.palette;

import com.taldavex.magina.autolayout.AutoLayout;

enum SubTabType {
    None(0, 0),

    Effect(94, 110),

    Gradient(176, 110);

    private final int width;

    private final int height;

    SubTabType(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int convertAutoWidth() {
        return (int) (AutoLayout.getUnitSize(null) * width);
    }

    public int convertAutoHeight() {
        return (int) (AutoLayout.getUnitSize(null) * height);
    }
}
