/*
 * Receives the in-app goods list response for InAppPurchaseModelPresenter.fetchInAppGoods and
 * routes it to the caller's callback. A successful response goes to onGetInAppGoodsSuccess, errors
 * go to the presenter's handleError, and onAfter hides the loading dialog that fetchInAppGoods
 * showed.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.base.interfaces.callback.IGetInAppGoodsCallback;
import com.ralbetec.android.account.base.bean.InAppGoodsInfo;
import com.ralbetec.android.account.base.bean.InAppGoodsListBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.List;

class InAppPurchaseModelPresenter$1 extends AccountCenterBaseObserver<InAppGoodsListBean> {
    /**
     * Kept only so onError can hand errors to the presenter's shared error handling.
     */
    public final InAppPurchaseModelPresenter presenter;
    public final IGetInAppGoodsCallback callback;

    public InAppPurchaseModelPresenter$1(InAppPurchaseModelPresenter presenter, IGetInAppGoodsCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public final void onData(BaseResponse baseResponse) {
        // Both checks must pass: a failed response, or one with null data, makes onData return
        // without telling the callback anything.
        if (baseResponse.isSuccess() && baseResponse.getData() != null) {
            List<InAppGoodsInfo> inAppGoodsInfoList = ((InAppGoodsListBean) baseResponse.getData()).getInAppGoodsInfoList();
            this.callback.onGetInAppGoodsSuccess(inAppGoodsInfoList);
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
