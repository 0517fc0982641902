/*
 * Observer for a response whose payload is a LoginH5QRCodeBean. On success, onData reads that
 * payload through the public data field and casts it. onAfter is empty, so completion of the
 * request triggers nothing in this class.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.bean.LoginH5QRCodeBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class LoginPersonalCenterPresenter$18 extends AccountCenterBaseObserver<LoginH5QRCodeBean> {
    @Override
    public void onData(BaseResponse<LoginH5QRCodeBean> bean) {
        if (bean.isSuccess()) {
            // The field is read directly and cast, because the typed getData accessor is not used
            // here.
            LoginH5QRCodeBean codeEntity = (LoginH5QRCodeBean) bean.data;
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
