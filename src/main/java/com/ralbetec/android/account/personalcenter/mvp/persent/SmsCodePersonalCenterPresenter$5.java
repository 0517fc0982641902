/*
 * Observer of BaseResponse results whose onError branches on the error's errType string, alongside
 * onData and onAfter overrides from AccountCenterBaseObserver.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class SmsCodePersonalCenterPresenter$5 extends AccountCenterBaseObserver<BaseResponse> {


    @Override
    public void onData(BaseResponse result) {
        result.isSuccess();
    }

    @Override
    public void onError(ErrorEntity result) {
        // The comparison ignores letter case, so hintmessage and HINTMESSAGE both match and return
        // normally; errType must be non-null because equalsIgnoreCase is called on it.
        if (!result.errType.equalsIgnoreCase("HintMessage")) {
            throw null;
        }
    }

    @Override
    public void onAfter() {
        throw null;
    }
}
