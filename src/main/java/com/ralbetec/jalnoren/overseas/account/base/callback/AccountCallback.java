package com.ralbetec.jalnoren.overseas.account.base.callback;

/**
 * Account changes a page listens to; each is optional.
 */
public interface AccountCallback {

    default void onChangeInAppOrder() {
    }

    default void onChangeUserData() {
    }

    default void onLoginStateChange(boolean isLogin) {
    }
}
