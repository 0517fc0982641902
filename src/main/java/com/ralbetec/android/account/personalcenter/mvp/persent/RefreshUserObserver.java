/*
 * Handles the reply to a user-refresh request. A successful reply saves the returned user through
 * BBAccountPersonalCenter and then calls refreshVipSuccess with the same object. Errors go to the
 * presenter's handleError, and onAfter hides the loading dialog.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IRefreshCallBack;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.android.account.personalcenter.BBAccountPersonalCenter;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class RefreshUserObserver extends AccountCenterBaseObserver<UserBean> {
    public final RefreshPersonalCenterPresenter presenter;

    public final IRefreshCallBack callback;

    public RefreshUserObserver(RefreshPersonalCenterPresenter presenter, IRefreshCallBack callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    /**
     * 处理成功回调
     */
    @Override
    public final void onData(BaseResponse<UserBean> response) {
        // An unsuccessful reply that still arrives here calls neither updateUser nor the callback.
        // Only onAfter then runs for it.
        if (response.isSuccess()) {
            UserBean userBean = response.getData();
            // The user is saved before refreshVipSuccess runs, so the stored user already matches
            // what the callback receives.
            BBAccountPersonalCenter.updateUser(userBean);
            callback.refreshVipSuccess(userBean);
        }
    }

    /**
     * 处理失败回调
     */
    @Override
    public final void onError(ErrorEntity error) {
        this.presenter.handleError(error, callback);
    }

    /**
     * 请求结束
     */
    @Override
    public final void onAfter() {
        BasePresenter.hideLoadingDialog(callback);
    }
}
