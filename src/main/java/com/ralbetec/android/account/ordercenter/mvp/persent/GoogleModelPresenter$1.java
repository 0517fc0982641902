/*
 * Observer for the Google order sync request. On success it hands the synced trade results to the
 * ISyncGoogleOrderCallBack. Errors are routed through the presenter, and the loading state is
 * closed afterwards.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.android.account.ordercenter.bean.SyncTradeResultBean;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ISyncGoogleOrderCallBack;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.List;

class GoogleModelPresenter$1 extends AccountCenterBaseObserver<List<SyncTradeResultBean>> {
    /**
     * Kept for its shared handleError, so errors from this request are handled the same way as the
     * presenter's other Google calls.
     */
    public final GoogleModelPresenter presenter;
    public final ISyncGoogleOrderCallBack callback;

    public GoogleModelPresenter$1(GoogleModelPresenter presenter, final ISyncGoogleOrderCallBack callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public final void onData(BaseResponse<List<SyncTradeResultBean>> data) {
        // The list is passed on as received, with no null or empty check. A response whose success
        // flag is false calls nothing on the callback from here.
        if (data.isSuccess()) {
            List<SyncTradeResultBean> syncTradeResultBeans = data.data;
            callback.syncSuccess(syncTradeResultBeans);
        }
    }

    @Override
    public final void onError(ErrorEntity apiError) {
        presenter.handleError(apiError, callback);
    }

    @Override
    public final void onAfter() {
        // Closes the loading state that GoogleModelPresenter.syncGoogleOrder opened with
        // showLoading before sending the request.
        BasePresenter.hideLoading(callback);
    }

}
