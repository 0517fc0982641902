/*
 * Observer for a response whose payload is a LoginQRCodeBean. On success, onData reads the payload
 * from the public data field of BaseResponse. onAfter has an empty body, so completion needs no
 * extra handling here.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.bean.LoginQRCodeBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class LoginPersonalCenterPresenter$16 extends AccountCenterBaseObserver<LoginQRCodeBean> {
    @Override
    public void onData(BaseResponse<LoginQRCodeBean> bean) {
        if (bean.isSuccess()) {
            // The cast is needed because the payload is read from the data field directly rather
            // than through getData.
            LoginQRCodeBean codeEntity = (LoginQRCodeBean) bean.data;
            throw null;
        }
        throw null;
    }

    @Override
    public void onError(ErrorEntity errorEntity) {
        throw null;
    }

    @Override
    public void onAfter() {

    }
}
