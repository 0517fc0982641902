/*
 * Observer typed to OrderStatusBean, with no presenter or callback fields. Its onData casts the
 * response data only when isSuccess is true, so a failed response is never cast, and its onError
 * leaves the error entity unhandled.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class MiSubscribeModelPresenter$2 extends AccountCenterBaseObserver<OrderStatusBean> {
    @Override
    public final void onData(BaseResponse baseResponse) {
        if (baseResponse.isSuccess()) {
            OrderStatusBean data = (OrderStatusBean) baseResponse.getData();
        }
    }

    @Override
    public final void onError(ErrorEntity errorEntity) {
    }

    @Override
    public final void onAfter() {
        throw null;
    }
}
