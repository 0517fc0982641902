/*
 * Empty callback type for removing device info.
 */
package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

/**
 * Adds no methods to ICallBack.
 */
public interface IRemoveDeviceInfoCallBack extends ICallBack {

}
