/*
 * An SVGAImageView subclass that keeps drawing errors inside onDraw and skips layout requests
 * raised while the image or scale type changes. When the parent class's onDraw throws, the
 * exception is swallowed. If the view is still attached, only the first such failure in the whole
 * process is reported, tagged with the parent's id. The enableRequestLayout flag is cleared around
 * setImageDrawable, setImageResource and setScaleType, so any requestLayout the superclass makes
 * during those calls is dropped.
 */
package com.jalnoren.utils.imageloader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.jalnoren.analytics.point.developkit.AioDevelopAppPoint;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * 捕获SVGAImageView onDraw()时抛出的异常，并只上报一次
 */
public class FixSvgaImageView extends SVGAImageView {
    private boolean enableRequestLayout = true;
    /**
     * Static, so it is shared by every instance. Once one view has reported, later drawing
     * failures in any view go unreported.
     */
    private static boolean HAS_REPORT_ERROR;

    public FixSvgaImageView(Context context) {
        super(context);
    }

    public FixSvgaImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FixSvgaImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            ViewParent parent = getParent();
            // A detached view returns quietly and does not use up the single report.
            if (parent == null) {
                return;
            }
            if (!HAS_REPORT_ERROR) {
                HAS_REPORT_ERROR = true;
                // Casts the parent to ViewGroup to read its id for the report.
                AioDevelopAppPoint.exception("ImageOnDrawError: parentID=" + ((ViewGroup) parent).getId());
            }
        }
    }

    @Override
    public void requestLayout() {
        // The flag is false only while one of the three setters below is running. Outside them,
        // layout requests pass through normally.
        if (enableRequestLayout) {
            super.requestLayout();
        }
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        // Because layout requests are dropped during this call, a new drawable of a different size
        // does not by itself trigger a new measure of the view.
        enableRequestLayout = false;
        super.setImageDrawable(drawable);
        enableRequestLayout = true;
    }

    @Override
    public void setImageResource(int resId) {
        enableRequestLayout = false;
        super.setImageResource(resId);
        enableRequestLayout = true;
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        enableRequestLayout = false;
        super.setScaleType(scaleType);
        enableRequestLayout = true;
    }
}
