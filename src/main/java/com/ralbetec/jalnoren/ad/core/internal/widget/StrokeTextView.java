/*
 * Renders text with a dark outline by keeping a second, detached TextView that copies this view's
 * text, gravity, layout params, bounds and measure specs. Its paint is switched to a 2-pixel
 * stroke, and onDraw paints it before this view's own fill, so the filled glyphs sit inside the
 * stroke.
 */
package com.ralbetec.jalnoren.ad.core.internal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

public class StrokeTextView extends TextView {

    /**
     * Never added to a parent: it is only measured, laid out and drawn by hand from this view's
     * callbacks.
     */
    private TextView outlineTextView = null;

    public StrokeTextView(Context context) {
        super(context);
        outlineTextView = new TextView(context);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlineTextView = new TextView(context, attrs);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        outlineTextView = new TextView(context, attrs, defStyle);
        init();
    }

    /**
     * Gravity is copied once here, so a later setGravity on this view is not mirrored.
     */
    public void init() {
        TextPaint outlinePaint = outlineTextView.getPaint();
        outlinePaint.setStrokeWidth(2.0f);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlineTextView.setTextColor(Color.parseColor("#84000000"));
        outlineTextView.setGravity(getGravity());
    }

    @Override
    public void onDraw(Canvas canvas) {
        outlineTextView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        outlineTextView.layout(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence tt = outlineTextView.getText();
        // Text is copied only during measure, so the outline picks up new text on the next measure
        // pass; the posted redraw shows the update.
        if (tt == null || !tt.equals(this.getText())) {
            outlineTextView.setText(getText());
            this.postInvalidate();
        }
        // Uses the same specs as this view so both wrap and place the text identically.
        outlineTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        outlineTextView.setLayoutParams(params);
    }
}
