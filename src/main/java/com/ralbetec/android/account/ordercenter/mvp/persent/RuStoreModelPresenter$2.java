/*
 * Reports whether RuStoreModelPresenter.checkSyncOrder succeeded as a boolean through onResult.
 * The error type decides between a false result and the general error path.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import android.text.TextUtils;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ICheckRuStoreOrderCallback;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class RuStoreModelPresenter$2 extends AccountCenterBaseObserver<Object> {
    public final RuStoreModelPresenter presenter;
    public final ICheckRuStoreOrderCallback callback;

    public RuStoreModelPresenter$2(RuStoreModelPresenter presenter, ICheckRuStoreOrderCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public final void onData(BaseResponse baseResponse) {
        // A non-success response produces no onResult call here.
        if (baseResponse.isSuccess()) {
            this.callback.onResult(true);
        }
    }

    @Override
    public final void onError(ErrorEntity errorEntity) {
        // Only errType SyncOrder becomes onResult(false), with the dialog hidden directly and
        // handleError bypassed. TextUtils.equals yields false for a null errType, so that case and
        // every other type go to presenter.handleError.
        if (TextUtils.equals("SyncOrder", errorEntity.errType)) {
            this.callback.onResult(false);
            this.callback.hideLoadingDialog();
            return;
        }
        this.presenter.handleError(errorEntity, this.callback);
    }

    @Override
    public final void onAfter() {
        BasePresenter.hideLoading(this.callback);
    }
}
