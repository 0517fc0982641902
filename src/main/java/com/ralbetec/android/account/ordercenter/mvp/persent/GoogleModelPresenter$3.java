/*
 * Observer for the Google back-init request. Success passes the returned UserBean to onBindSelf,
 * and a No_Account error calls onNoAccount. Every other error goes to the presenter's handleError.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import android.text.TextUtils;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IBackInitGoogleCallback;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class GoogleModelPresenter$3 extends AccountCenterBaseObserver<com.ralbetec.android.account.base.bean.UserBean> {
    public final GoogleModelPresenter presenter;
    public final IBackInitGoogleCallback callback;

    public GoogleModelPresenter$3(GoogleModelPresenter presenter, final IBackInitGoogleCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public final void onData(BaseResponse<com.ralbetec.android.account.base.bean.UserBean> data) {
        // The UserBean is passed on as received, without a null check, and only when the success
        // flag is true.
        if (data.isSuccess()) {
            com.ralbetec.android.account.base.bean.UserBean userBean = data.data;
            callback.onBindSelf(userBean);
        }
    }

    @Override
    public final void onError(ErrorEntity apiError) {
        // No_Account is routed to its own callback and returns before handleError, so it is not
        // handled as a generic error. A null errType does not match and falls through.
        if (TextUtils.equals(apiError.errType, "No_Account")) {
            callback.onNoAccount();
            return;
        }
        presenter.handleError(apiError, callback);
    }

    @Override
    public final void onAfter() {
        // Closes the loading state that backInitGoogle opened.
        BasePresenter.hideLoading(callback);
    }
}
