/*
 * Turns the result of the email captcha request into the caller's sendSmsCodeSuccess, or into the
 * presenter's handleError for real failures. onAfter hides the loading dialog.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ISmsCodeCallBack;
import android.text.TextUtils;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class EmailCaptchaObserver extends AccountCenterBaseObserver<BaseResponse> {
    public final SmsCodePersonalCenterPresenter presenter;
    public final ISmsCodeCallBack callback;

    public EmailCaptchaObserver(SmsCodePersonalCenterPresenter presenter, ISmsCodeCallBack callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onData(BaseResponse result) {
        if (result.isSuccess()) {
            // A successful response carries no message to show, so an empty string is passed.
            callback.sendSmsCodeSuccess("");
        }
    }

    @Override
    public void onError(ErrorEntity result) {
        // A hint message counts as success and carries the text to show
        if ("HintMessage".equalsIgnoreCase(result.errType)) {
            // errMsg is preferred and message is the fallback. For example, an empty errMsg with
            // message "Sent" passes "Sent". If both are empty, an empty string is still reported
            // as success.
            String msg = "";
            if (!TextUtils.isEmpty(result.errMsg)) {
                msg = result.errMsg;
            } else if (!TextUtils.isEmpty(result.message)) {
                msg = result.message;
            }

            callback.sendSmsCodeSuccess(msg);
        } else {
            // Any other errType, including null, which equalsIgnoreCase rejects, is handled as a
            // failure.
            presenter.handleError(result, callback);
        }
    }

    @Override
    public void onAfter() {
        BasePresenter.hideLoadingDialog(callback);
    }
}
