/*
 * A text view that reads its auto attributes once, after the AppCompat constructor, and applies
 * them for the view's target screen size. It then answers its auto_scale_all key to anything that
 * asks through IAutoListener.
 */
package com.taldavex.magina.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.bean.AutoTextViewAttrs;
import com.taldavex.magina.autolayout.listener.IAutoListener;

/** TextView whose text size, padding and size limits scale with the design size (1920x1080). */
public class AutoTextView extends AppCompatTextView implements IAutoListener {
    protected AutoTextViewAttrs autoAttrs;

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Protected and called from the constructors, so a subclass override runs before the
     * subclass's own field initializers.
     */
    protected void init(Context context, AttributeSet attrs) {
        autoAttrs = new AutoTextViewAttrs(context, attrs);
        autoAttrs.applyScreenSize(this, AutoLayout.getViewScreenSize(this));
    }

    @Override
    public String getScaleAllKey() {
        // Guarded because the field is unset during the super constructor.
        return autoAttrs == null ? null : autoAttrs.autoScaleAll;
    }
}
