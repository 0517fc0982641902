package com.ralbetec.jalnoren.wmrecommend.core.interfaces;

/**
 * 自定义提示弹窗点击事件监听
 */
public interface IWMRDialogCallback {

    /**
     * 弹窗-确定
     */
    void confirm();

    /**
     * 弹窗-取消
     */
    void cancel();

    /**
     * 弹窗-显示时
     */
    default void show() {

    }

    /**
     * 弹窗-复位数据
     */
    default void dismiss() {

    }

}
