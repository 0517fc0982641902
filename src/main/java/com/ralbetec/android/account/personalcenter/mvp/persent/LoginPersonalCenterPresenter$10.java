/*
 * Observer for a ShareSignAppInfo response in which onData, onError and onAfter all have empty
 * bodies. Subscribing a request with it runs the request but takes no action on its data, its
 * error or its completion.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.bean.ShareSignAppInfo;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class LoginPersonalCenterPresenter$10 extends AccountCenterBaseObserver<ShareSignAppInfo> {
    @Override
    public void onData(BaseResponse<ShareSignAppInfo> bean) {
    }

    @Override
    public void onError(ErrorEntity errorEntity) {

    }

    @Override
    public void onAfter() {

    }
}
