/*
 * Observer for the GoldInfo account response. Its data callback consults only the response's
 * success flag.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.ordercenter.bean.GoldInfo;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

/**
 * Description:获取帐号信息
 */
class GoldModelPresenter$3 extends AccountCenterBaseObserver<com.ralbetec.android.account.ordercenter.bean.GoldInfo> {

    @Override
    public final void onData(BaseResponse<com.ralbetec.android.account.ordercenter.bean.GoldInfo> data) {
        // Only the wrapper's isSuccess() is consulted, and the GoldInfo payload is not read here.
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
