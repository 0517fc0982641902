package com.jalnoren.interfaces;

import androidx.annotation.Nullable;

import com.jalnoren.bean.account.UserBean;

/**
 * 描述：订单绑定异步回调。
 */
public interface OrderBindCheckCallBack {
    /**
     * userBean may be null, so implementations must check it before use.
     */
    void onBind(@Nullable UserBean userBean);

    void onError(String orderId);

    void onNotBind();

    default void onLogin(String orderId) {
    }

    /** onLogin and onApplyDelete do nothing unless overridden: only the account look-up reports them. */
    default void onApplyDelete(String orderId) {
    }
}
