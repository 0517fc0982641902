/*
 * Fetches the VIP package and pay channel list. getVipGoods builds the VipApi/GetVipSuperPackage
 * URL with HashCombiner.buildUrl, asks model.vipService for the observable, shows the loading
 * dialog, and subscribes with a VipModelPresenter$2 observer bound to the same callback.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IPackageAndPayChannelCallback;
import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean;
import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.IVipModelOrder;
import com.ralbetec.android.account.ordercenter.mvp.model.VipModel;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import unnamed.HashCombiner;

public class VipModelPresenter extends BaseOrderCenterPresenter implements IVipModelOrder {

    public final VipModel model;

    /**
     * The service must be set here, because getVipGoods reads model.vipService directly.
     */
    public VipModelPresenter() {
        model = new VipModel();
        model.vipService = BBNetwork.getInstance().create(VipModel.VipService.class);
    }

    /**
     * The one callback receives the loading, data and error signals for this request.
     */
    public final void getVipGoods(IPackageAndPayChannelCallback callback) {
        StringBuilder builder = new StringBuilder();
        String url = HashCombiner.buildUrl(builder, "VipApi/GetVipSuperPackage");
        Observable<BaseResponse<VipPackageAndPayChannelListBean>> observable = model.vipService.getVipPackages(url);
        // Shown before subscribe so that VipModelPresenter$2.onAfter, which calls hideLoading for
        // this callback, has a dialog to close.
        callback.showLoadingDialog();
        subscribe(observable, new VipModelPresenter$2(this, callback));
    }
}
