/*
 * Observer for a request that returns a RestSettingResult. onData reads the result only for a
 * successful response, and failure and request end are taken by onError and onAfter.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.personalcenter.bean.RestSettingResult;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class RestSettingPresenter$1 extends AccountCenterBaseObserver<RestSettingResult> {
    /**
     * 处理成功回调
     */
    @Override
    public final void onData(BaseResponse<RestSettingResult> response) {
        // An unsuccessful response skips getData entirely, so the payload is read only after
        // isSuccess reports true.
        if (response.isSuccess()) {
            response.getData();
            throw null;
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
