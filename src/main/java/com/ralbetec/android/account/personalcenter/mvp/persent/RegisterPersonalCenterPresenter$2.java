/*
 * Observer for a request that returns a String. Its onError chooses among three failure cases: a
 * non-empty message that does not mention 网络 (network), a device with no network connection, or a
 * network-related or empty message while the device is connected.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import android.text.TextUtils;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.personalcenter.R;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class RegisterPersonalCenterPresenter$2 extends AccountCenterBaseObserver<String> {
    /**
     * 处理成功回调
     */
    @Override
    public final void onData(BaseResponse<String> response) {
        response.isSuccess();
    }

    /**
     * 处理失败回调
     */
    @Override
    public final void onError(ErrorEntity error) {
        // The message decides the case only if it is non-empty and lacks 网络; otherwise
        // connectivity decides. Example: errMsg "网络超时" with the device online reaches the last
        // branch, and the same message offline reaches the no-network branch.
        if (!TextUtils.isEmpty(error.errMsg) && !error.errMsg.contains("网络")) {
            throw null;
        } else if (!NetworkUtils.isConnected(BBModuleManager.getContext())) {
            // The no-network tip is read from resources in this branch only.
            BBModuleManager.getContext().getString(R.string.account_center_no_net_tip);
            throw null;
        } else {
            throw null;
        }
    }

    /**
     * 请求结束
     */
    @Override
    public final void onAfter() {
        throw null;
    }
}
