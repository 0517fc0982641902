/*
 * The callback that AccountApiPresenter.sendForgetPasswordCaptcha hands to
 * DomainManager.selectDomain. On success, it sends the forgot-password email captcha through
 * invokeSendForgetPasswordEmailCaptcha, using the received string as the host key; on error, it
 * passes the message to CallbackUtil.reportError.
 */
package com.jalnoren.plugin.account.net;

import com.ralbetec.jalnoren.network.BaseObserver;

import app.account.callback.CallbackUtil;
import app.account.callback.StringCallback;

public final class ForgetPasswordCaptchaCallback implements StringCallback {

    public final AccountApiPresenter presenter;
    /**
     * Receives the email address from sendForgetPasswordCaptcha and forwards it as the email
     * argument.
     */
    public final String url;
    public final int type;
    public final BaseObserver observer;

    public ForgetPasswordCaptchaCallback(AccountApiPresenter presenter, String url, int type, BaseObserver observer) {
        this.presenter = presenter;
        this.url = url;
        this.type = type;
        this.observer = observer;
    }

    @Override
    public final void onSuccess(String str) {
        AccountApiPresenter.invokeSendForgetPasswordEmailCaptcha(this.presenter, url, type, this.observer, str);
    }

    @Override
    public void onError(String err) {
        CallbackUtil.reportError(this, err);
    }
}
