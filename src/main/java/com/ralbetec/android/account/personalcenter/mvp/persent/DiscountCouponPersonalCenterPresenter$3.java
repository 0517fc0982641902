/*
 * Observer for a response carrying a single DiscountCouponBean object; onData tests the response's
 * success flag.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.bean.DiscountCouponBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

/**
 * Unlike the list-shaped DiscountCouponResultBean observer, this one's data is one
 * DiscountCouponBean object.
 */
class DiscountCouponPersonalCenterPresenter$3 extends AccountCenterBaseObserver<DiscountCouponBean> {
    @Override
    public final void onData(BaseResponse<DiscountCouponBean> model) {
        if (model.isSuccess()){

        }
    }

    @Override
    public final void onError(ErrorEntity ex) {
        throw null;
    }

    @Override
    public final void onAfter() {
        throw null;
    }
}
