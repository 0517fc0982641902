/*
 * Gives settings panels a frame layout that creates their view binding and pads itself by sizes
 * scaled with the auto-layout factor. Both shorter constructors reach the three-argument one,
 * which calls initView. That takes the binding from the subclass and then applies the four padding
 * methods, all inside the superclass constructor, so subclass field initializers have not yet run
 * when initViewBinding is called.
 */
package com.jalnoren.plugin.worldparentcenter.ui.view.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewbinding.ViewBinding;

import com.taldavex.magina.autolayout.AutoLayoutScale;
import com.taldavex.magina.autolayout.widget.AutoFrameLayout;

public abstract class BaseBindingSettingView<V extends ViewBinding> extends AutoFrameLayout {

    protected V binding;

    public BaseBindingSettingView(Context context) {
        this(context, null);
    }

    protected abstract V initViewBinding();

    protected void initView() {
        binding = initViewBinding();
        setPadding(autoPaddingLeft(), autoPaddingTop(), autoPaddingRight(), autoPaddingBottom());
    }

    public BaseBindingSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBindingSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private int getAutoSize(int value) {
        // The result is truncated toward zero; 36 at scale 0.75 gives 27.
        return (int) (value * AutoLayoutScale.getScale());
    }

    protected int autoPaddingLeft() {
        return getAutoSize(36);
    }

    protected int autoPaddingRight() {
        return getAutoSize(36);
    }

    protected int autoPaddingTop() {
        return getAutoSize(24);
    }

    protected int autoPaddingBottom() {
        return 0;
    }
}
