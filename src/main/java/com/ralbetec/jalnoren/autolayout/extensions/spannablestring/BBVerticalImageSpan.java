/*
 * Vertically centres an image inside a line of text. getSize reports the image's height as the
 * span's ascent and descent, centred on the middle of the paint's font. draw then places the
 * drawable so that its centre lands on that same middle. Both methods must use the same midpoint
 * formula, or the space reserved for the image and the place it is painted will drift apart.
 */
package com.ralbetec.jalnoren.autolayout.extensions.spannablestring;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class BBVerticalImageSpan extends ImageSpan {

    public BBVerticalImageSpan(Context context, Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }

    public BBVerticalImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    /**
     * Lets the drawable be garbage-collected between draws. loadCachedDrawable fetches it again
     * through getDrawable once the reference is cleared.
     */
    private WeakReference<Drawable> cachedDrawable;

    /**
     * Returns the cached drawable when the weak reference still holds it. Otherwise it calls
     * getDrawable and caches that result, so repeated draws reuse one instance.
     */
    @SuppressWarnings("ConstantConditions")
    private Drawable loadCachedDrawable() {
        Drawable d = null;
        if (cachedDrawable != null) {
            d = cachedDrawable.get();
        }

        if (d == null) {
            d = getDrawable();
            cachedDrawable = new WeakReference<>(d);
        }
        return d;
    }


    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = loadCachedDrawable();
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // y is the baseline, so y + descent - (descent - ascent) / 2 is the font's middle;
        // subtracting half the image height gives its top. With ascent -28, descent 8 and height
        // 40, the offset is 8 - 18 - 20 = -30, matching the ascent that getSize reports.
        canvas.translate(x, y + fm.descent - (fm.descent - fm.ascent) / 2 - (b.getBounds().bottom - b.getBounds().top) / 2);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Reads getDrawable directly instead of the cache. The returned width is bounds.right.
        Drawable b = getDrawable();
        Rect bounds = b.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt paintFmi = paint.getFontMetricsInt();
            int descent = paintFmi.descent;
            int ascent = paintFmi.ascent;
            int h = bounds.bottom - bounds.top;
            // Middle of the font box relative to the baseline. With ascent -28 and descent 8,
            // middle is -10, so a 40-pixel image yields an ascent of -30 and a descent of 10.
            int middle = ascent + (descent - ascent) / 2;
            fm.ascent = middle - h / 2;
            fm.descent = middle + h / 2;
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return bounds.right;
    }
}
