/*
 * Observer for the check that runs before a sync. Success reports true to the
 * ICheckGoogleOrderCallback, and a SyncOrder error reports false. Any other error goes to the
 * presenter's handleError.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import android.text.TextUtils;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ICheckGoogleOrderCallback;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class GoogleModelPresenter$2 extends AccountCenterBaseObserver<Object> {
    public final GoogleModelPresenter presenter;
    public final ICheckGoogleOrderCallback callback;

    public GoogleModelPresenter$2(GoogleModelPresenter presenter, final ICheckGoogleOrderCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public final void onData(BaseResponse<Object> data) {
        if (data.isSuccess()) {
            callback.onResult(true);
        }
    }

    @Override
    public final void onError(ErrorEntity apiError) {
        // A SyncOrder error type is answered with onResult(false) and an explicit
        // hideLoadingDialog instead of the generic handleError. TextUtils.equals returns false for
        // a null errType, so such errors fall through to handleError.
        if (TextUtils.equals("SyncOrder", apiError.errType)) {
            callback.onResult(false);
            callback.hideLoadingDialog();
            return;
        }
        presenter.handleError(apiError, callback);
    }

    @Override
    public final void onAfter() {
        // Closes the loading state that checkGoogleOrder opened.
        BasePresenter.hideLoading(callback);
    }
}
