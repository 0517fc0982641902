package com.ralbetec.android.account.personalcenter.mvp.interfaces.callback;

import com.ralbetec.android.account.base.interfaces.callback.ICallBack;

/**
 * Adds only logoutSuccess, which has no default and takes no arguments.
 */
public interface ILogoutCallBack extends ICallBack {

    void logoutSuccess();

    /** SDK area, added for the overseas account (PAY): the account was deleted; nothing by default. */
    default void deleteAccountSuccess() {
    }
}
