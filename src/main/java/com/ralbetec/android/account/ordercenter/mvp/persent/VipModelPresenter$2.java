package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.base.mvp.AccountCenterBaseObserver;
import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.overseas.account.adapter.jalnoren.backend.JalnoRenOrderBackend$getVipGoods$1;

/**
 * Observer for getVipGoods; it passes the package and pay channel bean to the callback.
 */
class VipModelPresenter$2 extends AccountCenterBaseObserver<VipPackageAndPayChannelListBean> {
    public final VipModelPresenter presenter;
    public final JalnoRenOrderBackend$getVipGoods$1 callback;

    public VipModelPresenter$2(VipModelPresenter presenter, JalnoRenOrderBackend$getVipGoods$1 callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public final void onData(BaseResponse baseResponse) {
        // Only success is checked, not null data, so getVipPackageAndPayChannel may receive null.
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
        // Pairs with showLoadingDialog in getVipGoods.
        BasePresenter.hideLoading(this.callback);
    }
}
