/*
 * Observer for a request that returns a UserBean. A successful response stores the returned user
 * through BBAccountPersonalCenter.updateUser, and failure and request end go to onError and
 * onAfter.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.personalcenter.BBAccountPersonalCenter;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class RegisterPersonalCenterPresenter$3 extends AccountCenterBaseObserver<UserBean> {
    /**
     * 处理成功回调
     */
    @Override
    public final void onData(BaseResponse<UserBean> response) {
        // Unlike RegisterPersonalCenterPresenter$1, this observer sends no CheckOnlyDeviceReceiver
        // broadcast before the update. A failed response does not call updateUser.
        if (response.isSuccess()) {
            BBAccountPersonalCenter.updateUser(response.getData());
        }
    }

    /**
     * 处理失败回调
     */
    @Override
    public final void onError(ErrorEntity error) {
        throw null;
    }

    /**
     * 请求结束
     */
    @Override
    public final void onAfter() {
        throw null;
    }
}
