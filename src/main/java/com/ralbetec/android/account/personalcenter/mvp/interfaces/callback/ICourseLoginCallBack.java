package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

/**
 * 课程第二步登录
 */
public interface ICourseLoginCallBack extends ICallBack {

}
