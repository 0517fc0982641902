package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

/** Reports the check before a Google order sync: true when the orders may be synced. */
public interface ICheckGoogleOrderCallback extends ICallBack {

    void onResult(boolean needsFlush);
}
