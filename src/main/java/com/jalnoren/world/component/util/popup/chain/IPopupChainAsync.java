package com.jalnoren.world.component.util.popup.chain;

/**
 * Desc：Asynchronous pop-up window task interface
 */
public interface IPopupChainAsync extends IPopupChain {

    /**
     * Returns false by default; asynchronous tasks display through [showAsync(CallBack)].
     */
    @Override
    default boolean show() {
        // Always false here; implementers report whether anything was shown through
        // CallBack.onResult.
        return false;
    }

    /**
     * 显示异步
     */
    default void showAsync(CallBack callBack) {
    }

    /**
     * 回调
     */
    interface CallBack {
        void onResult(boolean show);
    }
}
