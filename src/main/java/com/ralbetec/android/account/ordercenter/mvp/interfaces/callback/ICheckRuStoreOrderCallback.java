/*
 * Callback that receives a single boolean result from an order check.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

public interface ICheckRuStoreOrderCallback extends ICallBack {

    void onResult(boolean success);
}
