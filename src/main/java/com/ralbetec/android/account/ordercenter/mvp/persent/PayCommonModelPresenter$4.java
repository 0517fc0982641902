/*
 * Reports the outcome of PayCommonModelPresenter.createReceiptData. A successful response triggers
 * submitSuccess, an error goes to the presenter's handleError, and onAfter hides the loading
 * dialog that createReceiptData showed.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ICreateInAppReceiptData;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class PayCommonModelPresenter$4 extends AccountCenterBaseObserver<Object> {
    public final PayCommonModelPresenter presenter;
    public final ICreateInAppReceiptData callback;

    public PayCommonModelPresenter$4(PayCommonModelPresenter presenter, ICreateInAppReceiptData callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public final void onData(BaseResponse baseResponse) {
        // The Object-typed body is never read; only the success flag decides the outcome, and a
        // failed response gets no call from onData.
        if (baseResponse.isSuccess()) {
            this.callback.submitSuccess();
        }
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
