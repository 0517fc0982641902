/*
 * Posts in-app receipt data to the PayClient/CreateInAppReceiptData endpoint. createReceiptData
 * shows the loading dialog, packs its arguments into a Gson JsonObject, and subscribes the
 * service's postPayRequest with a PayCommonModelPresenter$4 observer that reports back to the same
 * callback.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ICreateInAppReceiptData;
import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.mvp.BaseModel;
import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.IPayCommonModelOrder;
import com.ralbetec.android.account.ordercenter.mvp.model.PayCommonModel;
import com.ralbetec.jalnoren.network.BBNetwork;

public class PayCommonModelPresenter extends BaseOrderCenterPresenter implements IPayCommonModelOrder {
    public final PayCommonModel model;

    /**
     * The service must be set here, because createReceiptData reads model.payCommonService directly.
     */
    public PayCommonModelPresenter() {
        model = new PayCommonModel();
        model.payCommonService = BBNetwork.getInstance().create(PayCommonModel.PayCommonService.class);
    }

    public final void createReceiptData(String tradeNo, String merchantId, String receiptData,
                                  String packageName, String productId, int productType,
                                  int channelId, ICreateInAppReceiptData callback) {
        callback.showLoadingDialog();
        JsonObject object = new JsonObject();
        // Request keys differ from parameter names: merchantId is sent as MerchantNo and productId
        // as Product_ID, so the body carries these strings, not the parameter names.
        object.addProperty("TradeNo", tradeNo);
        object.addProperty("MerchantNo", merchantId);
        object.addProperty("ReceiptData", receiptData);
        object.addProperty("PackageName", packageName);
        object.addProperty("Product_ID", productId);
        object.addProperty("ProductType", productType);
        // The cast selects the String overload of addProperty; a bare null would be ambiguous
        // among its overloads and would not compile.
        object.addProperty("Sign", (String) null);
        object.addProperty("ChannelID", channelId);
        // The path is appended with no separator, so the base URL's own trailing form decides the
        // joined result.
        String url = BaseModel.getBaseUrl() + "PayClient/CreateInAppReceiptData";
        subscribe(model.payCommonService.postPayRequest(url, object), new PayCommonModelPresenter$4(this, callback));
    }
}
