/*
 * Observer for a UserBean response. onAfter has an empty body, so completion of the request causes
 * no action here. Data and errors are handled only by onData and onError.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class LoginPersonalCenterPresenter$21 extends AccountCenterBaseObserver<UserBean> {
    @Override
    public void onData(BaseResponse<UserBean> bean) {
        throw null;
    }

    @Override
    public void onError(ErrorEntity errorEntity) {
        throw null;
    }

    @Override
    public void onAfter() {
    }
}
