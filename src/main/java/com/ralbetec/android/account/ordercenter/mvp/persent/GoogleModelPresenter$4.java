/*
 * Observer for the Google account-bind verification. Any response that reaches onData counts as
 * bound, errors go to the presenter's handleError, and onAfter closes the loading state.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IGoogleOrderBindAccountCallback;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class GoogleModelPresenter$4 extends AccountCenterBaseObserver<Object> {
    public final GoogleModelPresenter presenter;
    public final IGoogleOrderBindAccountCallback callback;

    public GoogleModelPresenter$4(GoogleModelPresenter presenter, final IGoogleOrderBindAccountCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public final void onData(BaseResponse<Object> data) {
        //如果请求成功，不管data是否包含数据，都走到了 onData 回调，没有报异常的情况下，都是成功
        callback.onBind();
    }

    @Override
    public final void onError(ErrorEntity apiError) {
        // Unlike the check and back-init observers, this one singles out no error type, so every
        // failure goes through the generic handleError.
        presenter.handleError(apiError, callback);
    }

    @Override
    public final void onAfter() {
        // Closes the loading state that verifyAccountBind opened.
        BasePresenter.hideLoading(callback);
    }
}
