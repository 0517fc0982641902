/*
 * Observer for an untyped response that clears the stored user through
 * BBAccountPersonalCenter.updateUser(null), but only when the response reports success; its
 * constructor takes no arguments and keeps no state.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.personalcenter.BBAccountPersonalCenter;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class LogoutPersonalCenterPresenter$2 extends AccountCenterBaseObserver<Object> {
    LogoutPersonalCenterPresenter$2() {
    }

    @Override
    public final void onData(BaseResponse<Object> model) {
        // A response that reports failure leaves the current user in place.
        if (model.isSuccess())
            BBAccountPersonalCenter.updateUser(null);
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
