/*
 * Callback that adds one notification, onBind, which takes no arguments, to ICallBack.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

public interface IGoogleOrderBindAccountCallback extends ICallBack {

    void onBind();
}
