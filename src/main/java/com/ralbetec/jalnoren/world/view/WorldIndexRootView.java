/*
 * Root layout of the index screen that can switch off or limit layout requests. requestLayout
 * drops calls while disabled, and otherwise passes them to the parent only when
 * ViewRequestLimiter, given this view and 500, allows it.
 */
package com.ralbetec.jalnoren.world.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ralbetec.jalnoren.world.util.ViewRequestLimiter;
import com.taldavex.magina.autolayout.widget.AutoRelativeLayout;

/**
 * Description: 首页根节点
 */
public class WorldIndexRootView extends AutoRelativeLayout {

    /**
     * 是否启用requestLayout方法
     */
    private boolean enableRequestLayout = true;

    public WorldIndexRootView(Context context) {
        super(context);
    }

    public WorldIndexRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WorldIndexRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void requestLayout() {
        if (!enableRequestLayout) {
            return;
        }
        // Calls the limiter rejects are discarded here, not queued.
        if (ViewRequestLimiter.getInstance().requestLayout(this, 500)) {
            super.requestLayout();
        }
    }

    public boolean isEnableRequestLayout() {
        return enableRequestLayout;
    }

    /**
     * 设置是否允许requestLayout方法
     *
     * @param enableRequestLayout 是否允许
     */
    public void setEnableRequestLayout(boolean enableRequestLayout) {
        // Takes effect on the next requestLayout; setting it back to true does not by itself
        // request a layout for calls dropped in the meantime.
        this.enableRequestLayout = enableRequestLayout;
    }
}
