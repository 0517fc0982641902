/*
 * Callback interface that adds no methods beyond those inherited from ICallBack.
 */
package com.ralbetec.android.account.ordercenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

public interface ICoursePayCallBack extends ICallBack {

}
