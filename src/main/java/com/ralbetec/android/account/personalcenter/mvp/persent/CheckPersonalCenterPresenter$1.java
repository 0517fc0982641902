/*
 * Observer for a response with an untyped Object body; onData looks only at the success flag and
 * never reads any returned data.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class CheckPersonalCenterPresenter$1 extends AccountCenterBaseObserver<Object> {
    @Override
    public final void onData(BaseResponse<Object> model) {
        if (model.isSuccess()) {
        }
    }

    @Override
    public final void onError(ErrorEntity ex) {
        throw null;
    }

    @Override
    public final void onAfter() {
        throw null;
    }
}
