/*
 * Observer for a response whose data is a list of DiscountCouponResultBean items; onData tests the
 * response's success flag.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.bean.DiscountCouponResultBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import java.util.List;

/**
 * The type argument fixes the data shape, so getData() here yields a List of
 * DiscountCouponResultBean.
 */
class DiscountCouponPersonalCenterPresenter$1 extends AccountCenterBaseObserver<List<DiscountCouponResultBean>> {
    @Override
    public final void onData(BaseResponse<List<DiscountCouponResultBean>> model) {
        if (model.isSuccess()) {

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
