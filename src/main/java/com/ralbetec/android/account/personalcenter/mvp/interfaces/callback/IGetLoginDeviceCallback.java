/*
 * Empty callback type for fetching login devices, built on ICallBack.
 */
package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

/**
 * Adds no methods to ICallBack.
 */
public interface IGetLoginDeviceCallback extends ICallBack {

}
