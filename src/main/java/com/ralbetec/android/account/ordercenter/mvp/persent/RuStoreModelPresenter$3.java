/*
 * Handles the response of RuStoreModelPresenter.backInit. A successful response hands the returned
 * UserBean to onBindSelf, errors are split by type, and onAfter hides the loading dialog.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import android.text.TextUtils;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IBackInitRuStoreCallback;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class RuStoreModelPresenter$3 extends AccountCenterBaseObserver<UserBean> {
    public final RuStoreModelPresenter presenter;
    public final IBackInitRuStoreCallback callback;

    public RuStoreModelPresenter$3(RuStoreModelPresenter presenter, IBackInitRuStoreCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public final void onData(BaseResponse baseResponse) {
        if (baseResponse.isSuccess()) {
            // The data field is cast without a null check, so a success response with no data
            // reaches onBindSelf as null.
            UserBean userBean = (UserBean) baseResponse.data;
            this.callback.onBindSelf(userBean);
        }
    }

    @Override
    public final void onError(ErrorEntity errorEntity) {
        // No_Account is the one error type routed to onNoAccount instead of handleError; a null
        // errType does not match and falls through to handleError.
        if (TextUtils.equals(errorEntity.errType, "No_Account")) {
            this.callback.onNoAccount();
        } else {
            this.presenter.handleError(errorEntity, this.callback);
        }
    }

    @Override
    public final void onAfter() {
        BasePresenter.hideLoading(this.callback);
    }
}
