package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.overseas.account.adapter.jalnoren.runtime.JalnoRenAccountRequestRuntime$bindEmailInner$1;

class SmsCodePersonalCenterPresenter$4 extends AccountCenterBaseObserver<BaseResponse> {
    public final SmsCodePersonalCenterPresenter presenter;
    public final JalnoRenAccountRequestRuntime$bindEmailInner$1 callBack;

    public SmsCodePersonalCenterPresenter$4(SmsCodePersonalCenterPresenter presenter, JalnoRenAccountRequestRuntime$bindEmailInner$1 callBack) {
        this.presenter = presenter;
        this.callBack = callBack;
    }

    @Override
    public void onData(BaseResponse result) {
        if (result.isSuccess()) {
            callBack.sendSmsCodeSuccess("");
        } else {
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
