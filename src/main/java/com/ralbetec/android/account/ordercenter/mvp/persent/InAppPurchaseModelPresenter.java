package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.base.interfaces.callback.IGetInAppGoodsCallback;
import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.IInAppPurchase;
import com.ralbetec.android.account.ordercenter.mvp.model.InAppPurchaseModel;
import com.ralbetec.jalnoren.network.BBNetwork;

import unnamed.HashCombiner;

/**
 * 内购
 */
public class InAppPurchaseModelPresenter extends BaseOrderCenterPresenter implements IInAppPurchase {

    /**
     * Holds the network service used by every request this presenter makes; it is assigned once,
     * in the constructor.
     */
    public final InAppPurchaseModel model;

    /**
     * The service has to be set here, because fetchInAppGoods reads model.inAppPurchaseService directly.
     */
    public InAppPurchaseModelPresenter() {
        model = new InAppPurchaseModel();
        model.inAppPurchaseService = BBNetwork.getInstance().create(InAppPurchaseModel.InAppPurchaseService.class);
    }

    /**
     * The callback must be a IGetInAppGoodsCallback, since it is cast to that type;
     * the loading dialog shown here is hidden by the observer's onAfter.
     */
    public final void fetchInAppGoods(IGetInAppGoodsCallback callback) {
        callback.showLoadingDialog();
        StringBuilder builder = new StringBuilder();
        String url = HashCombiner.buildUrl(builder, "InAppApi/GetInAppGoods");
        subscribe(model.inAppPurchaseService.getGoodsList(url),
                new InAppPurchaseModelPresenter$1(this, (IGetInAppGoodsCallback) callback));
    }
}
