/*
 * Observer for an untyped response whose onData reads the message text from the public message
 * field of BaseResponse; onAfter is left empty.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class DiscountCouponPersonalCenterPresenter$2 extends AccountCenterBaseObserver<Object> {
    @Override
    public final void onData(BaseResponse<Object> model) {
        String name = model.message;
        throw null;
    }

    @Override
    public final void onError(ErrorEntity ex) {
        throw null;
    }

    @Override
    public final void onAfter() {
    }
}
