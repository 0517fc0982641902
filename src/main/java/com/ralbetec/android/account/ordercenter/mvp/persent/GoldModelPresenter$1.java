/*
 * Observer for the response listing VIP packages with their pay channels. Its data callback
 * consults only the response's success flag.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

/**
 * Description:获取vip套餐列表
 */
class GoldModelPresenter$1 extends AccountCenterBaseObserver<com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean> {

    @Override
    public final void onData(BaseResponse<com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean> data) {
        // Only the wrapper's isSuccess() is consulted, and the payload from getData() is not read.
        data.isSuccess();
    }

    @Override
    public final void onError(ErrorEntity apiError) {
        throw null;
    }

    @Override
    public final void onAfter() {
        throw null;
    }
}
