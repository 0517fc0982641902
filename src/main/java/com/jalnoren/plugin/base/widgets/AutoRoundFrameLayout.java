/*
 * A FrameLayout that delegates rounding to an AutoRoundViewHelper and routes the layout params of
 * inflated children through AutoLayoutHelper. Each constructor creates and binds the helper, and
 * only those given an AttributeSet call AutoLayoutHelper.init. The draw override gives the helper
 * the canvas before the frame's own drawing, and setRound updates the helper's value.
 */
package com.jalnoren.plugin.base.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.autolayout.helper.AutoRoundViewHelper;
import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.widget.AutoLayoutHelper;

/**
 * 描述：可自适应的带圆角的FrameLayout
 */
public class AutoRoundFrameLayout extends FrameLayout {


    /**
     * Every constructor creates this helper. The context-only constructor binds it without
     * an AttributeSet.
     */
    public AutoRoundViewHelper roundHelper;

    public AutoRoundFrameLayout(Context context) {
        // No attributes exist here, so AutoLayoutHelper.init is not called and the helper binds
        // with null.
        super(context);
        roundHelper = new AutoRoundViewHelper();
        roundHelper.bindView(this, null);
    }

    public AutoRoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        AutoLayoutHelper.init(this, context, attrs);
        roundHelper = new AutoRoundViewHelper();
        roundHelper.bindView(this, attrs);
    }

    public AutoRoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AutoLayoutHelper.init(this, context, attrs);
        roundHelper = new AutoRoundViewHelper();
        roundHelper.bindView(this, attrs);
    }

    @Override
    public final void draw(Canvas canvas) {
        // Running ahead of super.draw means any canvas change made by the helper affects
        // everything drawn after it.
        roundHelper.draw(canvas);
        super.draw(canvas);
    }

    @Override
    public final FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // For every child declared in XML, params come from its attributes and are then adjusted
        // by AutoLayoutHelper with this view's AutoLayout config.
        AutoLayoutParams params = new AutoLayoutParams(getContext(), attrs);
        AutoLayoutHelper.applyLayoutParams(this, params, attrs, AutoLayout.getConfig(this));
        return params;
    }

    public static class AutoLayoutParams extends FrameLayout.LayoutParams {

        public AutoLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

    }

    public void setRound(float round) {
        roundHelper.setRound(round);
    }
}
