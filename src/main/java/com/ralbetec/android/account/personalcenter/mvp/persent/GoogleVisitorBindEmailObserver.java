/*
 * Handles the reply to a request made through SmsCodePersonalCenterPresenter. Success reports
 * sendSmsCodeSuccess with an empty string. A reply marked unsuccessful is turned into an
 * ErrorEntity, so it takes the same handleError path as a failed request. onAfter hides the
 * loading dialog.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ISmsCodeCallBack;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class GoogleVisitorBindEmailObserver extends AccountCenterBaseObserver<BaseResponse> {
    public final SmsCodePersonalCenterPresenter presenter;
    public final ISmsCodeCallBack callBack;

    public GoogleVisitorBindEmailObserver(SmsCodePersonalCenterPresenter presenter, ISmsCodeCallBack callBack) {
        this.presenter = presenter;
        this.callBack = callBack;
    }

    @Override
    public void onData(BaseResponse result) {
        if (result.isSuccess()) {
            // No value comes back from this request, so an empty string is passed.
            callBack.sendSmsCodeSuccess("");
        } else {
            // The server's message is wrapped under code "1002", so a rejected reply reaches
            // handleError in the same form as a request error.
            ErrorEntity errorEntity = new ErrorEntity("1002", result.getMsg());
            presenter.handleError(errorEntity, callBack);
        }
    }

    @Override
    public void onError(ErrorEntity result) {
        presenter.handleError(result, callBack);
    }

    @Override
    public void onAfter() {
        BasePresenter.hideLoadingDialog(callBack);
    }
}
