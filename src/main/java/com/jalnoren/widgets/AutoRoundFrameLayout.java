/*
 * FrameLayout whose corner rounding, set through setRound with one radius or four per-corner
 * values, is delegated to an AutoRoundViewHelper. The helper is bound to the view, with the XML
 * attributes when the view is inflated. The constructors that take attributes also run
 * AutoLayoutHelper.applyAttributes on the view itself. Children inflated into the layout get
 * params adapted by AutoLayoutHelper.applyLayoutParams.
 */
package com.jalnoren.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.autolayout.helper.AutoRoundViewHelper;
import com.taldavex.magina.autolayout.widget.AutoLayoutHelper;

public class AutoRoundFrameLayout extends FrameLayout {

    AutoRoundViewHelper helper;

    /**
     * Built in code with no attributes, so AutoLayoutHelper.applyAttributes is skipped and the
     * helper is bound with null.
     */
    public AutoRoundFrameLayout(Context context) {
        super(context);
        helper = new AutoRoundViewHelper();
        helper.bindView(this, null);
    }

    private void init(Context context, AttributeSet attrs) {
        AutoLayoutHelper.applyAttributes(this, context, attrs);
        helper = new AutoRoundViewHelper();
        helper.bindView(this, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        // Called before super.draw, so anything the helper sets on the canvas is in place when the
        // frame and its children draw.
        helper.draw(canvas);
        super.draw(canvas);
    }

    public void setRound(float radius) {
        helper.setRound(radius);
    }

    public AutoRoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Used when children are inflated from XML; params built in code do not pass through
        // AutoLayoutParams.
        return new AutoLayoutParams(this, attrs);
    }

    public void setRound(float leftTop, float rightTop, float rightBottom, float leftBottom) {
        helper.setRound(leftTop, rightTop, rightBottom, leftBottom);
    }

    public AutoRoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private static class AutoLayoutParams extends LayoutParams {
        private AutoLayoutParams(View ownerView, AttributeSet attrs) {
            super(ownerView.getContext(), attrs);

            AutoLayoutHelper.applyLayoutParams(ownerView, this, attrs);
        }
    }
}
