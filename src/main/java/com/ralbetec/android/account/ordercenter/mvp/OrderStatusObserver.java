/*
 * Observes order-status responses and checks them in a fixed order: the success flag first, then,
 * when data is present, a non-empty channel code, then a non-empty provider code, and only then is
 * the trade status read. A successful response with null data is the only path that returns from
 * onData without throwing.
 */
package com.ralbetec.android.account.ordercenter.mvp;

import android.text.TextUtils;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.ordercenter.bean.OrderStatusBean;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

// Not supported: every callback fails with a NullPointerException
class OrderStatusObserver extends AccountCenterBaseObserver<OrderStatusBean> {
    @Override
    public void onError(ErrorEntity error) {
        throw null;
    }

    @Override
    public void onAfter() {
        throw null;
    }

    @Override
    public void onData(BaseResponse<OrderStatusBean> response) {
        if (!response.isSuccess()) {
            throw null;
        }
        OrderStatusBean data = response.getData();
        if (data != null) {
            if (TextUtils.isEmpty(data.getChannelCode())) {
                throw null;
            }

            if (TextUtils.isEmpty(data.getProviderCode())) {
                throw null;
            }

            data.getTradeStatus();
            throw null;
        }
    }
}
