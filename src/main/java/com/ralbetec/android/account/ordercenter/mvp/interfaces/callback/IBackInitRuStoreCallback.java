/*
 * Callback for an initialisation step that reports either onNoAccount or a bind-self outcome.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

public interface IBackInitRuStoreCallback extends ICallBack {
    void onNoAccount();

    void onBindSelf();

    /**
     * This overload ignores the UserBean and calls onBindSelf(), so implementers only need the
     * no-argument form.
     */
    default void onBindSelf(UserBean userBean) {
        onBindSelf();
    }
}
