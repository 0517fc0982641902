/*
 * An SVGA player view that catches exceptions thrown while drawing a frame, so a bad frame is
 * skipped instead of crashing. Like the other Fix views, it drops layout requests made while its
 * image is being replaced. The first draw failure that happens while the view has a parent is
 * reported once as an analytics exception event carrying the parent's id; every later failure is
 * ignored.
 */
package com.jalnoren.color.utils.imageloader.glide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.jalnoren.color.analytics.point.AiolosEvent;
import com.jalnoren.color.analytics.point.AiolosPoint;
import com.jalnoren.color.analytics.point.developkit.AioDevelopAppPoint;
import com.opensource.svgaplayer.SVGAImageView;

import java.net.MalformedURLException;
import java.security.NoSuchAlgorithmException;

public class FixSvgaImageView extends SVGAImageView {

    public boolean layoutEnabled = true;

    public FixSvgaImageView(Context context) throws MalformedURLException, NoSuchAlgorithmException {
        super(context);
    }

    public FixSvgaImageView(Context context, AttributeSet attrs) throws MalformedURLException, NoSuchAlgorithmException {
        super(context, attrs);
    }

    public FixSvgaImageView(Context context, AttributeSet attrs, int defStyleAttr) throws MalformedURLException, NoSuchAlgorithmException {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Static, so the one-time report is shared by every instance in the process rather than
     * tracked per view.
     */
    public static boolean drawErrorReported;
    @Override
    public final void onDraw(Canvas canvas) {
        // 捕获 svga 绘制异常，避免崩溃
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            // 崩溃需要上报数据
            final ViewParent viewParent = this.getParent();
            // A failure while the view has no parent is neither reported nor counted, so a later
            // failure with a parent can still be the one reported.
            if (viewParent != null) {
                if (!drawErrorReported) {
                    drawErrorReported = true;
                    // 上报崩溃 ImageOnDrawError，只上报一次
                    String pageName = "ImageOnDrawError: parentID=" + ((ViewGroup) viewParent).getId();
                    AiolosPoint point = new AioDevelopAppPoint(AiolosEvent.EXCEPTION);
                    point.pageName = pageName;
                    point.report();
                }
            }
        }
    }

    @Override
    public final void requestLayout() {
        if (layoutEnabled) {
            super.requestLayout();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // 在此处关闭requestLayout
        layoutEnabled = false;
        super.setImageDrawable(drawable);
        layoutEnabled = true;
    }

    @Override
    public void setImageResource(int resId) {
        // 在此处关闭requestLayout
        layoutEnabled = false;
        super.setImageResource(resId);
        layoutEnabled = true;
    }
}
