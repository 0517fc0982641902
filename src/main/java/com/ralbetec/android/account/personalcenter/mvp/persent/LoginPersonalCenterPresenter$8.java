/*
 * Handles a successful UserBean response. It updates the stored user through
 * BBAccountPersonalCenter, broadcasts explicitly to CheckOnlyDeviceReceiver, and finally writes
 * the integer 34 under login_third_type through SpUtil. Other observers write 7, 11, 32 and 33 to
 * that same key.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import android.content.Intent;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.personalcenter.BBAccountPersonalCenter;
import com.ralbetec.android.account.personalcenter.CheckOnlyDeviceReceiver;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.SpUtil;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class LoginPersonalCenterPresenter$8 extends AccountCenterBaseObserver<UserBean> {
    @Override
    public void onData(BaseResponse<UserBean> bean) {
        // isSuccess gates all three steps, so a failed response changes no stored state.
        if (bean.isSuccess()) {
            UserBean userBean = bean.getData();
            BBAccountPersonalCenter.updateUser(userBean);
            BBModuleManager.getContext().sendBroadcast(new Intent(BBModuleManager.getContext(), CheckOnlyDeviceReceiver.class));
            // The write happens last, after the user update and the broadcast have both been
            // issued.
            SpUtil.getInstance("").putInt("login_third_type", 34);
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
