package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;
import com.ralbetec.android.account.base.bean.UserBean;

/** Result of refreshing the user and VIP state. */
public interface IRefreshCallBack extends ICallBack {

    void refreshVipSuccess(UserBean userBean);
}
