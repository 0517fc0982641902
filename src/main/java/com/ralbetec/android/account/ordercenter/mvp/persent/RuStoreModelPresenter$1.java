/*
 * Delivers the result of RuStoreModelPresenter.syncOrder. A successful response passes its data
 * list to syncSuccess, errors go to the presenter's handleError, and onAfter hides loading through
 * BasePresenter.hideLoading.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.android.account.ordercenter.bean.SyncTradeResultBean;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ISyncRuStoreOrderCallBack;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.List;

class RuStoreModelPresenter$1 extends AccountCenterBaseObserver<List<SyncTradeResultBean>> {
    public final RuStoreModelPresenter presenter;
    public final ISyncRuStoreOrderCallBack callBack;

    public RuStoreModelPresenter$1(RuStoreModelPresenter presenter, ISyncRuStoreOrderCallBack callBack) {
        this.presenter = presenter;
        this.callBack = callBack;
    }

    @Override
    public final void onData(BaseResponse baseResponse) {
        if (baseResponse.isSuccess()) {
            // Reads the data field directly and casts it to a raw List with no null check. A
            // success with no data therefore hands null to syncSuccess, and a non-success response
            // reaches no callback from onData.
            List data = (List) baseResponse.data;
            this.callBack.syncSuccess(data);
        }
    }

    @Override
    public final void onError(ErrorEntity errorEntity) {
        this.presenter.handleError(errorEntity, this.callBack);
    }

    @Override
    public final void onAfter() {
        BasePresenter.hideLoading(this.callBack);
    }
}
