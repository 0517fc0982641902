package com.jalnoren.confs;

import android.content.Context;

/**
 * The screen in portrait: width is the short side, height the long side (real pixels); see the
 * world module's PhoneConf for how they are measured.
 */
public class PhoneConf extends com.jalnoren.world.component.util.base.ui.PhoneConf {

    public PhoneConf(Context context) {
        super(context);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Long side over short side, e.g. 2.17 for 1080x2340. */
    public float getRatio() {
        return aspectRatio;
    }

    /** Pixels per design unit (the 1080x1920 design fitted to the screen). */
    public float getUnitSize() {
        return scale;
    }

    /** The design's short side scaled to the screen, in pixels. */
    public int getStandardWidth() {
        return scaledWidth;
    }

    /** The design's long side scaled to the screen, in pixels. */
    public int getStandardHeight() {
        return scaledHeight;
    }

    /** Screen density in dpi, e.g. 480. */
    public int getDpi() {
        return (int) density;
    }
}
