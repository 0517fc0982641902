/*
 * Observer for an untyped response with no side effects of its own: onData tests a non-null model
 * for success, and onError and onAfter are empty.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class LogoutPersonalCenterPresenter$3 extends AccountCenterBaseObserver<Object> {
    LogoutPersonalCenterPresenter$3() {
    }

    @Override
    public final void onData(BaseResponse<Object> model) {
        if (model != null && model.isSuccess()){
        }
    }

    @Override
    public final void onError(ErrorEntity ex) {

    }

    @Override
    public final void onAfter() {
    }
}
