/*
 * Deferred call for the email login request. It keeps the presenter, three string arguments and an
 * observer. When a string result arrives, they go with it to AccountApiPresenter.invokeLoginEmail,
 * and an error string is forwarded to CallbackUtil.reportError along with this callback.
 */
package com.jalnoren.plugin.account.net;

import com.ralbetec.jalnoren.network.BaseObserver;

import app.account.callback.CallbackUtil;
import app.account.callback.StringCallback;

public final class LoginEmailCallback implements StringCallback {

    public final AccountApiPresenter presenter;

    public final String firstArg;

    public final String secondArg;

    public final String thirdArg;

    public final BaseObserver observer;

    public LoginEmailCallback(AccountApiPresenter presenter, String firstArg, String secondArg, String thirdArg, BaseObserver observer) {
        this.presenter = presenter;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.observer = observer;
    }

    @Override
    public void onSuccess(String s) {
        // The received string is appended as the last argument, after the three stored ones.
        AccountApiPresenter.invokeLoginEmail(this.presenter, firstArg, secondArg, thirdArg, observer, s);
    }

    @Override
    public void onError(String s) {
        CallbackUtil.reportError(this, s);
    }
}
