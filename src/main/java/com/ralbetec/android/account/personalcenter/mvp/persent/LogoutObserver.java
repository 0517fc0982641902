/*
 * Observer for the request sent by LogoutPersonalCenterPresenter.logout. It clears the stored user
 * on a successful response and on an error, reports success or routes the error through the
 * presenter, and always hides the loading dialog that logout showed.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.android.account.personalcenter.BBAccountPersonalCenter;
import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ILogoutCallBack;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class LogoutObserver extends AccountCenterBaseObserver<Object> {
    public final ILogoutCallBack callback;
    public final LogoutPersonalCenterPresenter presenter;

    public LogoutObserver(LogoutPersonalCenterPresenter presenter, ILogoutCallBack callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public final void onData(BaseResponse<Object> model) {
        if (model.isSuccess()) {
            BBAccountPersonalCenter.updateUser(null);
            this.callback.logoutSuccess();
        }
    }

    @Override
    public final void onError(ErrorEntity ex) {
        // The local user is cleared even though the request failed; an answered response with
        // isSuccess false clears nothing and calls no callback.
        BBAccountPersonalCenter.updateUser(null);
        this.presenter.handleError(ex, this.callback);
    }

    @Override
    public final void onAfter() {
        BasePresenter.hideLoadingDialog(this.callback);
    }
}
