/*
 * Observer typed to OrderInfoList, with no fields or constructor and so no presenter or callback.
 * Its onData queries the response's success flag and reads no order data from it.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.ordercenter.bean.OrderInfoList;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class VipModelPresenter$1 extends AccountCenterBaseObserver<OrderInfoList> {
    @Override
    public final void onData(BaseResponse baseResponse) {
        baseResponse.isSuccess();
    }

    @Override
    public final void onError(ErrorEntity errorEntity) {
        throw null;
    }

    @Override
    public final void onAfter() {
        throw null;
    }
}
