/*
 * Observer of BaseResponse results on AccountCenterBaseObserver, with overrides for onAfter,
 * onError and onData.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class ThirdProcessPersonalCenterPresenter$9 extends AccountCenterBaseObserver<BaseResponse> {
    @Override
    public void onAfter() {
        throw null;
    }

    @Override
    public void onError(ErrorEntity result) {
        throw null;
    }

    @Override
    public void onData(BaseResponse result) {
        // isSuccess is invoked directly on the response, so onData requires it to be non-null.
        result.isSuccess();
    }

}
