package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

/**
 * 第一次登录创建宝宝信息抽象接口
 */
public interface IBabyInfoCallBack extends ICallBack {

}
