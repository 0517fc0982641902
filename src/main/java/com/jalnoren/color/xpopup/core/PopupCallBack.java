package com.jalnoren.color.xpopup.core;

/**
 * BaseXPopup passes itself as the popup argument of both methods.
 */
public interface PopupCallBack<T> {

    /**
     * 展示弹窗
     * @param popup 当前弹窗实例对象
     */
    void onShow(Object popup);

    /**
     * 隐藏弹窗
     * @param popup 当前弹窗实例对象
     */
    void onDismiss(Object popup);


}
