/*
 * Draws a filled blue rounded bar under each line of text, behind the text itself. Every line but
 * the last gets a bar across the full view width. The last line's bar is its text width plus half
 * a line height, capped at the view width and centred. Each bar ends a tenth of a line height
 * above its line's bottom and is a quarter of a line height tall.
 */
package com.jalnoren.plugin.videool.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * 带有背景圆角矩形的TextView
 */
public class LineTextView extends AutoTextView {
    public LineTextView(Context context) {
        super(context);
        initPaint();
    }

    public LineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public LineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();

    }

    public Paint paint;

    /**
     * Each constructor calls this, so the paint exists before the first onDraw.
     */
    public final void initPaint() {
        paint = new Paint();
        paint.setColor(0xFF168DC4);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        //绘制圆角矩形
        float lineHeight = getHeight() / getLineCount();
        for (int i = 0; i < getLineCount(); i++) {
            float lineWidth = getLayout().getLineWidth(i);
            if (i == getLineCount() - 1) {
                float roundRectWidth = lineWidth + lineHeight / 2;
                if (roundRectWidth > getWidth()) {
                    roundRectWidth = getWidth();
                }
                float left = (getWidth() - roundRectWidth) / 2;
                float roundRectBottom = (i + 1) * lineHeight;
                roundRectBottom -= lineHeight / 10;
                float roundRectTop = roundRectBottom - lineHeight / 4;
                RectF rectF = new RectF(left, roundRectTop, roundRectWidth + left, roundRectBottom);
                canvas.drawRoundRect(rectF, 50, 50, paint);
            } else {
                float left = 0;
                float roundRectWidth = getWidth();
                float roundRectBottom = (i + 1) * lineHeight - lineHeight / 10;
                float roundRectTop = roundRectBottom - lineHeight / 4;
                RectF rectF = new RectF(left, roundRectTop, roundRectWidth, roundRectBottom);
                canvas.drawRoundRect(rectF, 50, 50, paint);
            }
        }
        // The text is drawn after the bars so it sits on top of them.
        super.onDraw(canvas);
    }
}
