/*
 * Wraps a decoded PAGFile as a Drawable so Glide can hand it out as a resource, and reports the
 * file's size as the intrinsic size. Callers get the file through a use counter. The first caller
 * of getPagFile receives the wrapped file itself and each later caller receives a copyOriginal
 * copy. onClear lowers the count, so once it is back at zero the next caller gets the wrapped file
 * again.
 */
package com.jalnoren.utils.imageloader.glide.pag;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicInteger;

import org.libpag.PAGFile;

public class PagDrawable extends Drawable {

    private final PAGFile          pagFile;
    /**
     * Counts getPagFile calls not yet matched by onClear; getAndIncrement reads and bumps in one
     * atomic step, so of several concurrent first callers only one sees zero.
     */
    private final AtomicInteger    acquire = new AtomicInteger(0);

    public PagDrawable(PAGFile pagFile) {
        this.pagFile = pagFile;
    }


    @Override
    public void draw(@NonNull Canvas canvas) {
        
    }

    @Override
    public void setAlpha(int alpha) {
        
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicHeight() {
        // A non-positive reported height falls back to the composition bounds, e.g. height 0 with
        // bounds height 300.0 gives 300; width below uses the same rule.
        int height = pagFile.height();
        return height > 0 ? height : (int) pagFile.getBounds().height();
    }

    @Override
    public int getIntrinsicWidth() {
        int width = pagFile.width();
        return width > 0 ? width : (int) pagFile.getBounds().width();
    }

    public PAGFile getPagFile() {
        // the first user gets the original file, later users get a copy
        if (acquire.getAndIncrement() == 0) {
            return pagFile;
        }
        return pagFile.copyOriginal();
    }

    public void onClear() {
        // Skips the decrement at zero, so an onClear with no matching getPagFile does not push the
        // count below zero.
        if (acquire.get() == 0) {
            return;
        }
        acquire.decrementAndGet();
    }

}
