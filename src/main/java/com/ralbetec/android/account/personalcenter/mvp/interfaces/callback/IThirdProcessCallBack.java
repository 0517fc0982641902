package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

/**
 * 第三方注册第一步
 */
public interface IThirdProcessCallBack extends ICallBack {

}
