/*
 * Handles a CourseUserBean response. Unlike the UserBean observers, a successful response here
 * does not pass the payload to BBAccountPersonalCenter.updateUser. Success only sends the explicit
 * broadcast to CheckOnlyDeviceReceiver.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import android.content.Intent;

import com.ralbetec.android.account.base.bean.CourseUserBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.personalcenter.CheckOnlyDeviceReceiver;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class LoginPersonalCenterPresenter$12 extends AccountCenterBaseObserver<CourseUserBean> {
    @Override
    public void onData(BaseResponse<CourseUserBean> bean) {
        // The payload is not read at all, so success alone decides whether the broadcast is sent.
        if (bean.isSuccess()) {
            BBModuleManager.getContext().sendBroadcast(new Intent(BBModuleManager.getContext(), CheckOnlyDeviceReceiver.class));

        }

    }

    @Override
    public void onError(ErrorEntity errorEntity) {
        throw null;
    }

    @Override
    public void onAfter() {
        throw null;
    }
}
