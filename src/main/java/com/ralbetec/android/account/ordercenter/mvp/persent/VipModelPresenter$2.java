/*
 * Delivers the result of VipModelPresenter.getVipGoods. A successful response's
 * VipPackageAndPayChannelListBean goes to getVipPackageAndPayChannel, errors go to the presenter's
 * handleError, and onAfter hides the loading dialog that getVipGoods showed.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IPackageAndPayChannelCallback;
import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

class VipModelPresenter$2 extends AccountCenterBaseObserver<VipPackageAndPayChannelListBean> {
    public final VipModelPresenter presenter;
    public final IPackageAndPayChannelCallback callback;

    public VipModelPresenter$2(VipModelPresenter presenter, IPackageAndPayChannelCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public final void onData(BaseResponse baseResponse) {
        // Unlike InAppPurchaseModelPresenter$1, this does not check the data for null, so a
        // success with no data passes null to the callback; a non-success response gets no call
        // from onData.
        if (baseResponse.isSuccess()) {
            VipPackageAndPayChannelListBean vipPackageAndPayChannelListBean = (VipPackageAndPayChannelListBean) baseResponse.getData();
            this.callback.getVipPackageAndPayChannel(vipPackageAndPayChannelListBean);
        }
    }

    @Override
    public final void onError(ErrorEntity errorEntity) {
        this.presenter.handleError(errorEntity, this.callback);
    }

    @Override
    public final void onAfter() {
        BasePresenter.hideLoading(this.callback);
    }
}
