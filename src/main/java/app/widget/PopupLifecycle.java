/*
 * Maps XPopupCallback onto a smaller set of hooks: onCreated runs onStart, onBackPressed returns
 * interceptBack, and beforeShow does nothing.
 */
package app.widget;

import com.lxj.xpopup.interfaces.XPopupCallback;

/**
 * description ：弹窗生命周期回调接口
 *
 * <p>定义弹窗显示生命周期的各个阶段回调，允许调用方监听并响应弹窗状态变化。</p>
 */
public interface PopupLifecycle extends XPopupCallback {

    /**
     * 是否拦截返回按键
     *
     * @return true 表示拦截返回键，false 表示不拦截
     */
    boolean interceptBack();

    /**
     * 弹窗开始显示
     */
    void onStart();

    /**
     * 弹窗显示
     */
    void onShow();

    /**
     * 弹窗已关闭
     */
    void onDismiss();

    /**
     * 弹窗取消
     */
    void onCancel();

    /**
     * Routes creation to onStart, so implementers get one start hook.
     */
    @Override
    default void onCreated() {
        onStart();
    }

    /**
     * This default is empty, so implementers need not handle the pre-show stage.
     */
    @Override
    default void beforeShow() {
    }

    @Override
    default boolean onBackPressed() {
        return interceptBack();
    }
}
