/*
 * Callback that receives a sync result as a raw, untyped List passed to syncSuccess.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

import java.util.List;

public interface ISyncRuStoreOrderCallBack extends ICallBack {

    void syncSuccess(List list);
}
