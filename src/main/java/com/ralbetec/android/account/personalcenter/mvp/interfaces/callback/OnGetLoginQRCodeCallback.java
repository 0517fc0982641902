package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

/**
 * 获取登录二维码 URL
 */
public interface OnGetLoginQRCodeCallback extends ICallBack {

}
