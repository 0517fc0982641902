/*
 * Observer for the response to creating a VIP order, typed to OrderBean. Its data callback
 * consults only the success flag.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

/**
 * Description:创建VIP订单
 */
class GoldModelPresenter$2 extends AccountCenterBaseObserver<com.ralbetec.android.account.base.bean.pay.OrderBean> {

    @Override
    public final void onData(BaseResponse<com.ralbetec.android.account.base.bean.pay.OrderBean> data) {
        // Only the wrapper's isSuccess() is consulted, and the OrderBean payload is not read here.
        data.isSuccess();
    }

    @Override
    public final void onError(ErrorEntity apiError) {
        throw null;
    }

    @Override
    public final void onAfter() {
        throw null;
    }
}
