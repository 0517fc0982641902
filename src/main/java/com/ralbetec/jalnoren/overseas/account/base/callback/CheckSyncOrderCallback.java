package com.ralbetec.jalnoren.overseas.account.base.callback;

import com.ralbetec.jalnoren.network.bean.ErrorEntity;

/**
 * Answer of the check whether the store purchases are bound to an account: bound, not bound, the
 * purchase's account must sign in, or that account is being deleted.
 */
public interface CheckSyncOrderCallback {

    void onBind();

    void onNotBind();

    default void onLogin(String message) {
    }

    default void onApplyDelete(String message) {
    }

    void onError(ErrorEntity error);
}
