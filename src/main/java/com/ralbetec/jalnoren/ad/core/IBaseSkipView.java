/*
 * Contract for a custom skip control. An implementation builds the view, supplies its layout
 * params for the ad container and reacts to countdown values. It may also name a separate
 * container for the control or ask for the view to be kept.
 */
package com.ralbetec.jalnoren.ad.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface IBaseSkipView {
    /**
     * 创建SkipView
     */
    View getSkipViewLayout(Context baseContext);

    /**
     * 跳过按钮的布局参数
     *
     * @param adContainer 广告容器
     */
    ViewGroup.LayoutParams getLayoutParams(ViewGroup adContainer);

    /**
     * 对倒计时的处理
     *
     * @param timeout
     */
    void handleCountdown(int timeout);

    /**
     * 提供跳过按钮所在的容器，默认返回null
     *
     * @param adContainer
     */
    default ViewGroup getSkipContainerView(ViewGroup adContainer) {
        return null;
    }

    /**
     * 是否保持view的引用
     */
    default boolean preserveSkipView() {
        return false;
    }
}
