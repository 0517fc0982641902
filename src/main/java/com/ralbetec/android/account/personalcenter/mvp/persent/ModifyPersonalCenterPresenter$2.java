/*
 * Observer for a password request whose success path updates the cached user held by the
 * BBAccountCenter singleton. onData reads that user from the singleton's impl, sets isPassword to
 * 1 when it was 0, copies the login signature from the response and then passes the updated user
 * to BBAccountPersonalCenter.updateUser.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.BBAccountCenter;
import com.ralbetec.android.account.base.BBAccountCenterImpl;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.personalcenter.BBAccountPersonalCenter;
import com.ralbetec.android.account.personalcenter.bean.ModifyPwdBean;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class ModifyPersonalCenterPresenter$2 extends AccountCenterBaseObserver<ModifyPwdBean> {
    /**
     * 处理成功回调
     */
    @Override
    public final void onData(BaseResponse<ModifyPwdBean> response) {
        if (response.isSuccess()) {
            // Either impl or its userBean may be absent; both cases leave userBean null, and the
            // whole update below is skipped.
            BBAccountCenterImpl impl = BBAccountCenter.getInstance().impl;
            UserBean userBean;
            if (impl != null) {
                userBean = impl.userBean;
            } else {
                userBean = null;
            }
            if (userBean != null) {
                // Only a value of 0 is changed, to 1; a user whose value is already 1, or any
                // other number, keeps it.
                if (userBean.getIsPassword() == 0) {
                    userBean.setIsPassword(1);
                }

                // A successful response with no data keeps the old login signature, but the user
                // is still passed to updateUser.
                if (response.getData() != null) {
                    userBean.setLoginSignature(response.getData().getLoginSignature());
                }
                BBAccountPersonalCenter.updateUser(userBean);
            }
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
