package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

/** Result of submitting an in-app receipt. */
public interface ICreateInAppReceiptData extends ICallBack {

    void submitSuccess();
}
