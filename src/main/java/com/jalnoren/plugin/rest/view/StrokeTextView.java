/*
 * Draws text with a dark outline by keeping a second text view, never added to the hierarchy, that
 * mirrors this view's text, size, measurement, layout and layout params. Each draw first paints
 * that copy with a thick filled stroke and then draws this view's own text on top.
 */
package com.jalnoren.plugin.rest.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.jalnoren.plugin.rest.R;
import com.taldavex.magina.autolayout.AutoLayoutScale;
import com.taldavex.magina.autolayout.widget.AutoTextView;

public class StrokeTextView extends AutoTextView {
    /**
     * Built from the same attributes, so it starts with the same text style as this view.
     */
    private AutoTextView shadowText = null;

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shadowText = new AutoTextView(context, attrs, defStyleAttr);
    }

    public StrokeTextView(Context context) {
        this(context, null);
    }

    // called in draw
    public void applyStrokeStyle() {
        TextPaint tp = shadowText.getPaint();
        // An 8 px stroke with FILL_AND_STROKE widens each glyph by about 4 px on every side, which
        // shows as the outline around the normal text drawn over it.
        tp.setStrokeWidth(8f);
        tp.setFakeBoldText(getPaint().isFakeBoldText());//a boolean value to set our paint to fake bold text
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        shadowText.setTextColor(getResources().getColor(R.color.black50));
        shadowText.setGravity(getGravity());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        applyStrokeStyle();
        // Drawn before super so that the outline sits beneath the normal text.
        shadowText.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Same bounds as this view, so both texts wrap and align the same way.
        shadowText.layout(left, top, right, bottom);
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence s1 = shadowText.getText();
        // this is used to prevent calling setText every time onmeasure calls because setText calls requestLayout too !
        // in this way, only if the text changed, repaint is needed
        if (null == s1 || !s1.equals(getText())) {
            shadowText.setText(getText());
            postInvalidate();
        }
        // Measured with the same specs so that the shadow's lines break where this view's lines
        // do.
        shadowText.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        shadowText.setLayoutParams(params);
        super.setLayoutParams(params);
    }

    /**
     * 设置文字大小
     */
    public void setTextUnit(int size) {
        // Example: a size of 30 with a scale of 1.5 gives 45 px for both views.
        float tmp = size * AutoLayoutScale.scale();
        setTextSize(TypedValue.COMPLEX_UNIT_PX, tmp);
        shadowText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tmp);
    }
}
