package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.ralbetec.jalnoren.autolayout.helper.AutoRoundViewHelper;
import com.taldavex.magina.autolayout.widget.AutoTextView;

/**
 * A text view whose corners are rounded by AutoRoundViewHelper, like AutoRoundLinearLayout.
 */
public class AutoRoundTextView extends AutoTextView {

    /**
     * Only assigned in init, so draw and the setters need init to have run first. It has no
     * initializer, so if init runs inside the superclass constructor, its assignment is not reset
     * afterwards.
     */
    AutoRoundViewHelper roundHelper;

    public AutoRoundTextView(Context context) {
        super(context);
    }

    public AutoRoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoRoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void draw(Canvas canvas) {
        // Runs before super.draw so whatever the helper does to the canvas is in place before the
        // layout and its children draw.
        roundHelper.draw(canvas);
        super.draw(canvas);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        // Parent setup runs first, then the helper reads the same attrs.
        super.init(context, attrs);
        roundHelper = new AutoRoundViewHelper();
        roundHelper.bindView(this, attrs);
    }

    public void setRound(float radius) {
        roundHelper.setRound(radius);
    }

    /**
     * 设置圆角 对左上、右上、右下、左下圆角
     *
     * @param tlRound 左上
     * @param trRound 右上
     * @param brRound 右下
     * @param blRound 左下
     */
    public void setRound(float tlRound, float trRound, float brRound, float blRound) {
        roundHelper.setRound(tlRound, trRound, brRound, blRound);
    }

    /**
     * 设置圆角 对左上、右上、右下、左下圆角
     *
     * @param tlRound 左上
     * @param trRound 右上
     * @param brRound 右下
     * @param blRound 左下
     */
    public void setRoundRelative(float tlRound, float trRound, float brRound, float blRound) {
        roundHelper.setRoundRelative(this, tlRound, trRound, brRound, blRound);
    }
}
