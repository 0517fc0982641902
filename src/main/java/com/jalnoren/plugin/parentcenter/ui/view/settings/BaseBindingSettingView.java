/*
 * Base for setting views that wrap a ViewBinding in an AutoFrameLayout. Construction runs
 * initView, which stores the subclass's createBinding result in binding and applies padding scaled
 * by AutoLayout's unit size.
 */
package com.jalnoren.plugin.parentcenter.ui.view.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewbinding.ViewBinding;

import com.taldavex.magina.autolayout.AutoLayout;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

/**
 * ViewBinding 适配
 */
public abstract class BaseBindingSettingView<V extends ViewBinding> extends AutoFrameLayout {

    public ViewBinding binding;

    public BaseBindingSettingView(Context context) {
        this(context, null, 0);
    }

    public BaseBindingSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs inside the superclass constructor, so createBinding is called before any
        // subclass field initialisers have run.
        initView();
    }

    public void initView() {
        binding = createBinding();
        // Padding is left 36, top 24, right 36 and bottom 0 units, each truncated to int; with a
        // unit size of 1.5 that gives 54, 36, 54 and 0 pixels.
        setPadding(
                (int) (AutoLayout.getUnitSize(null) * 36.0F),
                (int) (AutoLayout.getUnitSize(null) * 24.0F),
                (int) (AutoLayout.getUnitSize(null) * 36.0F),
                0
        );
    }

    public abstract ViewBinding createBinding();
}
