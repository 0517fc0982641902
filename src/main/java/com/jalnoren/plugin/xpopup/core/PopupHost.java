/*
 * Contract for a popup host: create and initialise the real popup object of type Popup for a
 * Context, then show it, dismiss it, ask whether it is showing and release it.
 */
package com.jalnoren.plugin.xpopup.core;

import android.content.Context;

import androidx.annotation.NonNull;

public interface PopupHost<Popup> {

    /**
     * 获取弹窗对应的组件
     */
    Context getContext();

    /**
     * 获取真实的弹窗
     */
    Popup getPopup();

    /**
     * 初始化弹窗内容
     */
    void initPopup(Popup popup);

    /**
     * 创建弹窗实例
     */
    @NonNull
    Popup createPopup(Context context);

    /**
     * 显示弹窗
     */
    boolean show();

    /**
     * 隐藏弹窗
     */
    void dismiss();

    /**
     * 弹窗是否处于显示到界面上的状态
     */
    boolean isShowing();

    /**
     * 销毁资源
     */
    void destroy();
}
