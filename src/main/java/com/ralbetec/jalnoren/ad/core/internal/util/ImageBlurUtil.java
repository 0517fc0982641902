package com.ralbetec.jalnoren.ad.core.internal.util;

import android.graphics.Bitmap;

/**
 * Blurs a copy of a bitmap that belongs to an image loader, so the loader's own bitmap stays as it
 * is (the blur itself is the API-ad ImageBlurUtil's).
 */
public class ImageBlurUtil {

    /** A blurred copy scaled to width x height, or null for a missing or recycled bitmap. */
    public static Bitmap blurBitmapForCopyResourceBitmap(Bitmap resource, int width, int height) {
        if (resource == null || resource.isRecycled() || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap copy = resource.copy(resource.getConfig() != null ? resource.getConfig() : Bitmap.Config.ARGB_8888, true);
        return com.ralbetec.jalnoren.ad.apibase.util.ImageBlurUtil.blurBitmap(copy, width, height);
    }
}
