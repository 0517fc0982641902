/*
 * Observer for an untyped response that, unlike most observers here, tolerates a null model before
 * testing isSuccess; its onAfter does nothing.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class LoginDevicePresenter$2 extends AccountCenterBaseObserver<Object> {
    @Override
    public final void onData(BaseResponse<Object> model) {
        if (model != null && model.isSuccess()){

        }
    }

    @Override
    public final void onError(ErrorEntity ex) {
        throw null;
    }

    @Override
    public final void onAfter() {
    }
}
