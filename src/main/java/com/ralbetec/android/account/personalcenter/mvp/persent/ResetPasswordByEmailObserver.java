/*
 * Handles the reply to a reset-password-by-email request. On success, if the reply carries a
 * non-empty login signature and BBAccountCenter holds a current user, that user object gets the
 * new signature, is marked as having a password, and is saved. Every successful reply then reports
 * modifySuccess, whether or not the user was updated. Errors go to handleError, and onAfter hides
 * the loading dialog.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.personalcenter.mvp.interfaces.callback.IModifyCallBack;
import android.text.TextUtils;

import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.base.BBAccountCenterImpl;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.android.account.personalcenter.BBAccountPersonalCenter;
import com.ralbetec.android.account.personalcenter.bean.ModifyPwdBean;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class ResetPasswordByEmailObserver extends AccountCenterBaseObserver<ModifyPwdBean> {
    public final ModifyPersonalCenterPresenter presenter;

    public final IModifyCallBack callback;

    public ResetPasswordByEmailObserver(ModifyPersonalCenterPresenter presenter, IModifyCallBack callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    /**
     * 处理成功回调
     */
    @Override
    public final void onData(BaseResponse<ModifyPwdBean> response) {
        if (response.isSuccess()) {
            if (response.getData() != null) {
                // TextUtils.isEmpty is true for both null and "". Either case skips the user
                // update, but success is still reported below.
                if (!TextUtils.isEmpty(response.getData().getLoginSignature())) {
                    // With no impl there is no current user to update, so userBean stays null and
                    // the update block is skipped.
                    BBAccountCenterImpl impl = BBAccountCenter.getInstance().impl;
                    UserBean userBean;
                    if (impl != null) {
                        userBean = impl.userBean;
                    } else {
                        userBean = null;
                    }
                    if (userBean != null) {
                        // Only 0 is changed, to 1. For example, 0 becomes 1, while 1 or any other
                        // value is left as it was.
                        if (userBean.getIsPassword() == 0) {
                            userBean.setIsPassword(1);
                        }
                        // This changes the same UserBean object that impl holds, and updateUser
                        // then stores it.
                        userBean.setLoginSignature(response.getData().getLoginSignature());
                        BBAccountPersonalCenter.updateUser(userBean);
                    }
                }
            }
            // This is reached for every successful reply, including one with null data or an empty
            // signature.
            callback.modifySuccess();
        }
    }

    /**
     * 处理失败回调
     */
    @Override
    public final void onError(ErrorEntity error) {
        this.presenter.handleError(error, this.callback);
    }

    /**
     * 请求结束
     */
    @Override
    public final void onAfter() {
        BasePresenter.hideLoadingDialog(this.callback);
    }
}
