/*
 * Draws a circular progress ring with two stroked arcs: a faint full-circle track and a white arc
 * whose sweep is proportional to progress. Each setter changes the state and calls invalidate, so
 * onDraw recomputes the ring from the current size, stroke width and offset on every frame.
 */
package com.jalnoren.plugin.base.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress (0..100), e.g. a download.
 */
public class ArcSeekBar extends View {

    /**
     * The track paint uses semi-transparent white (alpha 0x66), and the progress paint uses opaque
     * white with round ends.
     */
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float strokeOffset;
    /**
     * The progress value is always kept within 0..100 by setProgress.
     */
    private int progress;

    public ArcSeekBar(Context context) {
        this(context, null);
    }

    public ArcSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(0x66FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
        // The width goes through setStrokeWidth so both paints get it; the paint fields are
        // already built before this constructor body runs.
        setStrokeWidth(8f);
    }

    public void setStrokeWidth(float width) {
        trackPaint.setStrokeWidth(width);
        progressPaint.setStrokeWidth(width);
        invalidate();
    }

    /** Gap between the view's edge and the ring. */
    public void setStrokeOffset(float offset) {
        strokeOffset = offset;
        invalidate();
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped rather than rejected, so 150 becomes 100 and -5 becomes
        // 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke is added so the ring's outer edge stays inside the view. For example,
        // with offset 4 and stroke 8 the inset is 8, so a 100px view gets an oval from 8 to 92.
        float inset = strokeOffset + progressPaint.getStrokeWidth() / 2f;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // The arc starts at -90 degrees (the top) and sweeps clockwise. Progress 25 gives 360 × 25
        // / 100 = 90 degrees, ending at the right-hand side.
        canvas.drawArc(oval, -90, 360f * progress / 100f, false, progressPaint);
    }
}
