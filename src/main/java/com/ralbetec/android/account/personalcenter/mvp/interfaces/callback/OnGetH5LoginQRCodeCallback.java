/*
 * Empty callback type for fetching an H5 login QR code.
 */
package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

/**
 * Adds no methods to ICallBack.
 */
public interface OnGetH5LoginQRCodeCallback extends ICallBack {


}
