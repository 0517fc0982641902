/*
 * Draws text with an outline by keeping a second, unattached AutoTextView in step with this one
 * and drawing it, filled and stroked, underneath the normal text. Text, text size, gravity, max
 * lines, max width, layout params and bounds are copied onto the twin as they change, and
 * onMeasure recopies the text whenever it differs. The outline width comes from the stroke_width
 * attribute times the AutoLayout scale, and its colour from stroke_color.
 */
package com.jalnoren.plugin.base.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.autolayout.R;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public class StrokeTextView extends AutoTextView {
    /**
     * Never added to a parent: it is measured, laid out and drawn only through this view's
     * overrides, so any property not forwarded here keeps the twin's default.
     */
    public final AutoTextView strokeView; //仅用于绘制描边
    /**
     * In pixels; read on every onDraw, so a new value shows at the next redraw.
     */
    public float strokeWidth; // 描边宽度

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutoStrokeTextView);
        float width = ta.getFloat(R.styleable.AutoStrokeTextView_stroke_width, 0);
        // Without the attributes the width falls back to 0 and the colour to white.
        strokeWidth = width * AutoLayout.getScale(null);
        int strokeColor = ta.getColor(R.styleable.AutoStrokeTextView_stroke_color, Color.WHITE);
        ta.recycle();
        // Built without attributes, so it starts with default text settings until the forwarding
        // overrides copy them over.
        strokeView = new AutoTextView(context, null, 0);
        strokeView.setTextColor(strokeColor);
        // Replaces all paint flags with anti-aliasing alone.
        strokeView.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
        strokeView.setGravity(getGravity());
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The twin is drawn before super.onDraw so the outline lies under the real glyphs;
        // FILL_AND_STROKE widens each glyph by half the stroke width on every side.
        TextPaint strokePaint = strokeView.getPaint();
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // Copying fake bold keeps the outline the same shape as the bold glyphs drawn on top.
        strokePaint.setFakeBoldText(this.getPaint().isFakeBoldText());
        strokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Gravity is recopied on each draw because setGravity on this view is not forwarded.
        strokeView.setGravity(getGravity());
        strokeView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        strokeView.layout(left, top, right, bottom);
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Catches text set through plain setText, which does not reach the twin; postInvalidate
        // makes sure the new outline gets drawn.
        CharSequence text = strokeView.getText();
        CharSequence newText = this.getText();
        if (text == null || !TextUtils.equals(text, newText)) {
            strokeView.setText(newText);
            this.postInvalidate();
        }
        // Measuring with the same specs keeps the twin's line breaks matching this view's.
        strokeView.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Both views get the same params object.
        strokeView.setLayoutParams(params);
        super.setLayoutParams(params);
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        strokeView.setMaxLines(maxLines);
    }

    @Override
    public void setMaxWidth(int maxPixels) {
        super.setMaxWidth(maxPixels);
        strokeView.setMaxWidth(maxPixels);
    }

    public void setStrokeColor(int color) {
        // Only the twin's text colour changes; the main text colour is untouched.
        strokeView.setTextColor(color);
    }

    public void setStrokeText(String text) {
        this.setText(text);
        strokeView.setText(text);
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    @Override
    public final void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // strokeView is still null if this runs from the superclass constructor, before the final
        // field is assigned.
        if (strokeView != null)
            strokeView.setTextSize(unit, size);
    }

    public void setStrokeText(CharSequence text) {
        this.setText(text);
        if (strokeView != null)
            strokeView.setText(text);
    }

    public void setStrokeText(int id) {
        this.setText(id);
        if (strokeView != null)
            strokeView.setText(id);
    }
}
