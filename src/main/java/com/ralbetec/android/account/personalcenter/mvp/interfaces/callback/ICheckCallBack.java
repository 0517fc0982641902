package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

/**
 * 手机号 账号以及密码扩展校验
 */
public interface ICheckCallBack extends ICallBack {

}
