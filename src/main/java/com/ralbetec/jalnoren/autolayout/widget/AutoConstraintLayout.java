/*
 * ConstraintLayout that passes both its own XML attributes and its children's layout params
 * through AutoLayoutWidgetHelper. During construction, init hands the layout's attributes to the
 * helper. Every child inflated from XML gets an AutoLayoutParams, which the helper adjusts as it
 * is created.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.taldavex.magina.autolayout.widget.AutoLayoutWidgetHelper;

public class AutoConstraintLayout extends ConstraintLayout {

    public AutoConstraintLayout(Context context) {
        this(context, null);
    }

    public AutoConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * attribute of view, such as height, width, margin, padding ...
     */
    @Override
    public ConstraintLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new AutoLayoutParams(this, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        AutoLayoutWidgetHelper.init(this, context, attrs);
    }

    private static class AutoLayoutParams extends LayoutParams {
        /**
         * The superclass parses the standard constraint attributes first. The helper then adjusts
         * these params, using the parent layout and the same attributes.
         */
        private AutoLayoutParams(View view, AttributeSet attrs) {
            super(view.getContext(), attrs);
            AutoLayoutWidgetHelper.applyLayoutParams(view, this, attrs);
        }
    }
}
