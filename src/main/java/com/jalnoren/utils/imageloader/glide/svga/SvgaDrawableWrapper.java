package com.jalnoren.utils.imageloader.glide.svga;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * The drawable Glide hands out for an SVGA model: the SVGA drawable of the video entity, sized
 * to the requested width and height.
 */
public class SvgaDrawableWrapper extends SVGADrawable {
    private final int width;
    private final int height;

    public SvgaDrawableWrapper(SVGAVideoEntity videoEntity, int width, int height) {
        super(videoEntity);
        this.width = width;
        this.height = height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width > 0 ? width : super.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return height > 0 ? height : super.getIntrinsicHeight();
    }
}
