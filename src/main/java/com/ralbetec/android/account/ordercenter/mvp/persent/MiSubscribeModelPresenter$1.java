/*
 * Observer over an untyped response that holds no presenter or callback. Its onData queries the
 * response's success flag and takes no further action on the data.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class MiSubscribeModelPresenter$1 extends AccountCenterBaseObserver {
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
