/*
 * Raw-typed observer with an untyped BaseResponse payload; onData makes only the isSuccess call,
 * and failure and request end are taken by onError and onAfter.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class ModifyPersonalCenterPresenter$6 extends AccountCenterBaseObserver {
    /**
     * 处理成功回调
     */
    @Override
    public final void onData(BaseResponse response) {
        response.isSuccess();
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
