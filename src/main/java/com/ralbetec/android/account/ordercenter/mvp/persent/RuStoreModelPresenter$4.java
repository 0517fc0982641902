/*
 * Completes RuStoreModelPresenter.verifyAccountBind. onData calls onBind, errors go to the
 * presenter's handleError, and onAfter hides the loading dialog.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IRuStoreOrderBindAccountCallback;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class RuStoreModelPresenter$4 extends AccountCenterBaseObserver<Object> {
    /**
     * Used only by onError, for the shared error handling.
     */
    public final RuStoreModelPresenter presenter;
    public final IRuStoreOrderBindAccountCallback callback;

    public RuStoreModelPresenter$4(RuStoreModelPresenter presenter, IRuStoreOrderBindAccountCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public final void onData(BaseResponse baseResponse) {
        // onBind is called without checking isSuccess or reading the body, so any response
        // delivered to onData is reported as a bind.
        this.callback.onBind();
    }

    @Override
    public final void onError(ErrorEntity errorEntity) {
        this.presenter.handleError(errorEntity, this.callback);
    }

    @Override
    public final void onAfter() {
        BasePresenter.hideLoading(this.callback);
    }
}
