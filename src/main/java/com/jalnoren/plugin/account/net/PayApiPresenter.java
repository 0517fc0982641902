/*
 * Issues payment calls through a lazily created PayApi: listing pay channels, reporting Google
 * purchases, reporting one in-app receipt and checking Google orders for sync. Each URL is the pay
 * host for DomainManager's current domain plus a PayClient endpoint, and each request goes through
 * BasePresenter.subscribe. The two Google-order methods build the same body: each non-empty
 * original purchase JSON, parsed into a JSON array and stored as a string under ReceiptData, plus
 * the app package name. checkSyncGoogleOrder reports through OrderBindCheckCallBack events instead
 * of a caller-supplied observer.
 */
package com.jalnoren.plugin.account.net;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jalnoren.bean.GooglePurchaseBean;
import com.jalnoren.interfaces.OrderBindCheckCallBack;
import com.jalnoren.net.KidsNetwork;
import com.jalnoren.plugin.account.bean.resp.CreateSyncGoogleOrderResp;
import com.jalnoren.plugin.account.bean.resp.GetPayChannelListResp;
import com.jalnoren.utils.UrlUtil;
import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import app.api.PayApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayApiPresenter extends BasePresenter {

    /**
     * Created on first use by getApi.
     */
    private PayApi api;
    /**
     * The shared instance, created on the first getInstance call.
     */
    private static PayApiPresenter instance;

    @NonNull
    private PayApi getApi() {
        if (api == null) {
            api = KidsNetwork.getInstance().create(PayApi.class);
        }
        return api;
    }

    public static PayApiPresenter getInstance() {
        if (instance == null) {
            instance = new PayApiPresenter();
        }
        return instance;
    }

    /**
     * 获取支付渠道列表
     */
    public void getPayChannelList(@NonNull BaseObserver<GetPayChannelListResp> observer) {
        String url = UrlUtil.getPayHost(DomainManager.getInstance().getDomain()) + "PayClient/AppGetPayChannelList";
        JsonObject body = new JsonObject();
        // The commodity id is fixed and sent as a string, not a number.
        body.addProperty("commodityID", "1");
        subscribe(getApi().getPayChannels(url, body), observer);
    }

    /**
     * 向后台上报订单
     */
    public void createSyncGoogleOrder(List<GooglePurchaseBean> orders, @NonNull BaseObserver<List<CreateSyncGoogleOrderResp>> observer) {
        String url = UrlUtil.getPayHost(DomainManager.getInstance().getDomain()) + "PayClient/CreateSyncGoogleOrder";
        List<String> receiptList = new ArrayList<>();
        // A null list yields an empty receipt array rather than an error.
        if (orders != null) {
            for (GooglePurchaseBean bean : orders) {
                if (!TextUtils.isEmpty(bean.getOriginalJson())) {
                    receiptList.add(bean.getOriginalJson());
                }
            }
        }
        JsonObject body = new JsonObject();
        JSONArray gpReceiptData = new JSONArray();
        // Receipts that fail to parse are logged and skipped, so the array can be shorter than the
        // list of purchases.
        for (String receipt : receiptList) {
            try {
                gpReceiptData.put(new JSONObject(receipt));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // ReceiptData is the array's string form, "[]" when no receipts remain.
        body.addProperty("ReceiptData", gpReceiptData.toString());
        body.addProperty("PackageName", BBHelper.getPackageName());
        subscribe(getApi().createGoogleOrders(url, body), observer);
    }

    /**
     * 向后台上报信息
     */
    public void createInAppReceiptData(String googleOrder, String orderNo, String googleReceipt, String itemNo, String googleProductNo, int type, int channelId, @NonNull BaseObserver<Object> observer) {
        // Parameters are copied one-to-one into body fields; itemNo is sent under PackageName and
        // googleOrder under TradeNo.
        String url = UrlUtil.getPayHost(DomainManager.getInstance().getDomain()) + "PayClient/CreateInAppReceiptData";
        JsonObject body = new JsonObject();
        body.addProperty("TradeNo", googleOrder);
        body.addProperty("MerchantNo", orderNo);
        body.addProperty("ReceiptData", googleReceipt);
        body.addProperty("PackageName", itemNo);
        body.addProperty("Product_ID", googleProductNo);
        body.addProperty("ProductType", type);
        body.addProperty("ChannelID", channelId);
        subscribe(getApi().reportPayResult(url, body), observer);
    }

    /**
     * 校验是否有未绑定的订单
     */
    public void checkSyncGoogleOrder(List<GooglePurchaseBean> orders, @NonNull OrderBindCheckCallBack callBack) {
        String url = UrlUtil.getPayHost(DomainManager.getInstance().getDomain()) + "PayClient/CreateCheckSyncGoogleOrder";
        List<String> receiptList = new ArrayList<>();
        // The same receipt collection as in createSyncGoogleOrder: empty receipts and a null list
        // contribute nothing.
        if (orders != null) {
            for (GooglePurchaseBean bean : orders) {
                if (!TextUtils.isEmpty(bean.getOriginalJson())) {
                    receiptList.add(bean.getOriginalJson());
                }
            }
        }
        JsonObject body = new JsonObject();
        JSONArray gpReceiptData = new JSONArray();
        for (String receipt : receiptList) {
            try {
                gpReceiptData.put(new JSONObject(receipt));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        body.addProperty("ReceiptData", gpReceiptData.toString());
        body.addProperty("PackageName", BBHelper.getPackageName());
        // A raw BaseObserver is used, so the response is handled without a typed payload.
        subscribe(getApi().syncGoogleOrder(url, body), new BaseObserver() {

            @Override
            public void onError(ErrorEntity errorInfo) {
                // The error type "SyncOrder" is reported as onNotBind; other errors go to onError
                // with errMsg, or with message when errMsg is empty.
                if(TextUtils.equals("SyncOrder", errorInfo.errType)){
                    callBack.onNotBind();
                }else {
                    String message = !TextUtils.isEmpty(errorInfo.errMsg) ? errorInfo.errMsg : errorInfo.message;
                    callBack.onError(message);
                }
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onData(BaseResponse response) {
                // Any successful response is reported as onBind with null, carrying no data.
                callBack.onBind(null);
            }
        });
    }

    /**
     * Delegates to BasePresenter.releaseObserver; the shared instance is kept.
     */
    public void release() {
        releaseObserver();
    }
}
