package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

/** Result of a change to the account (password, nickname, ...). */
public interface IModifyCallBack extends ICallBack {

    void modifySuccess();
}
