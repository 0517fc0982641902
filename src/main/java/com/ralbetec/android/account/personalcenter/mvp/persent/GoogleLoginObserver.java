/*
 * Handles the reply to a Google login request. A successful reply stores the returned user, sends
 * a broadcast to CheckOnlyDeviceReceiver in the module context, then calls loginSuccess with that
 * user. Errors go to the presenter's handleError with the same callback, and onAfter dismisses the
 * loading UI. A reply that arrives but is not marked successful runs none of the success steps.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.ILoginCallBack;
import android.content.Intent;

import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.android.account.personalcenter.BBAccountPersonalCenter;
import com.ralbetec.android.account.personalcenter.CheckOnlyDeviceReceiver;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class GoogleLoginObserver extends AccountCenterBaseObserver<UserBean> {
    public final LoginPersonalCenterPresenter presenter;
    public final ILoginCallBack callback;

    public GoogleLoginObserver(LoginPersonalCenterPresenter presenter, ILoginCallBack callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onData(BaseResponse<UserBean> bean) {
        if (bean.isSuccess()) {
            UserBean userBean = bean.getData();
            // The user is saved before the broadcast is sent and before loginSuccess is called.
            BBAccountPersonalCenter.updateUser(userBean);
            // The intent names the receiver class explicitly, so it is delivered only to
            // CheckOnlyDeviceReceiver.
            BBModuleManager.getContext().sendBroadcast(new Intent(BBModuleManager.getContext(), CheckOnlyDeviceReceiver.class));
            callback.loginSuccess(userBean);
        }
    }

    @Override
    public void onError(ErrorEntity errorEntity) {
        presenter.handleError(errorEntity, callback);
    }

    @Override
    public void onAfter() {
        BasePresenter.dismissLoading(callback);
    }
}
