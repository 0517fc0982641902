/*
 * Sends four order-center requests through model.ruStoreService and reports each result to a
 * caller-supplied callback. Each request method passes the callback to
 * BasePresenter.attachCallback, builds a URL and a JSON body, then subscribes with its own
 * observer: verifyAccountBind uses $4, backInit $3, syncOrder $1 and checkSyncOrder $2. The first
 * two use RuStoreModel.createRequestBody and HashCombiner.buildUrl; the last two append a
 * PayClient path to BaseModel.getBaseUrl.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IBackInitRuStoreCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ICheckRuStoreOrderCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IRuStoreOrderBindAccountCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ISyncRuStoreOrderCallBack;
import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.mvp.BaseModel;
import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.IRuStoreModel;
import com.ralbetec.android.account.ordercenter.mvp.model.RuStoreModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HashCombiner;

public class RuStoreModelPresenter extends BaseOrderCenterPresenter implements IRuStoreModel {

    /**
     * Each request method reads its ruStoreService directly.
     */
    public final RuStoreModel model;

    public RuStoreModelPresenter() {
        model = new RuStoreModel();
    }

    public final void verifyAccountBind(List<String> receiptList, List<String> productIdList, List<String> purchaseTokenList, IRuStoreOrderBindAccountCallback callback) {
        BasePresenter.attachCallback(callback);
        // The three lists go unchanged to RuStoreModel.createRequestBody, which builds the body.
        JsonObject object = RuStoreModel.createRequestBody(receiptList, productIdList, purchaseTokenList);
        String url = HashCombiner.buildUrl(new StringBuilder(), "/OAuthApi/RuStoreVerifyAccountBind");
        subscribe(model.ruStoreService.verifyAccountBind(url, object), new RuStoreModelPresenter$4(this, callback));
    }

    public final void backInit(List<String> receiptList, List<String> productIdList, List<String> purchaseTokenList, IBackInitRuStoreCallback callback) {
        BasePresenter.attachCallback(callback);
        JsonObject object = RuStoreModel.createRequestBody(receiptList, productIdList, purchaseTokenList);
        String url = HashCombiner.buildUrl(new StringBuilder(), "/OAuthApi/BackInitRuStore");
        subscribe(model.ruStoreService.backInit(url, object), new RuStoreModelPresenter$3(this, callback));
    }

    /**
     * receiptList must not be null, since the enhanced for loop dereferences it; an empty list
     * sends ReceiptData as the text [].
     */
    public final void syncOrder(List<String> receiptList, String packageName, ISyncRuStoreOrderCallBack callBack) {
        BasePresenter.attachCallback(callBack);
        String url = BaseModel.getBaseUrl() + "PayClient/CreateSyncRuStoreOrder";
        JsonObject object = new JsonObject();
        JSONArray array = new JSONArray();
        for (String receipt : receiptList) {
            try {
                // Each receipt must be JSON object text. One that fails to parse is logged and
                // skipped, so three receipts with one malformed give a two-element array.
                array.put(new JSONObject(receipt));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The array goes in as a string, so ReceiptData carries JSON text rather than a nested
        // JSON array.
        object.addProperty("ReceiptData", array.toString());
        object.addProperty("PackageName", packageName);
        subscribe(model.ruStoreService.syncOrder(url, object), new RuStoreModelPresenter$1(this, callBack));
    }

    public final void checkSyncOrder(List<String> receipt, String packageName, ICheckRuStoreOrderCallback callback) {
        BasePresenter.attachCallback(callback);
        String url = BaseModel.getBaseUrl() + "PayClient/CreateCheckSyncRuStoreOrder";
        JsonObject object = new JsonObject();
        JSONArray array = new JSONArray();
        // Same parsing as syncOrder: malformed entries are skipped after their stack trace is
        // printed, and a null list fails at this loop.
        for (String receiptItem : receipt) {
            try {
                array.put(new JSONObject(receiptItem));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        object.addProperty("ReceiptData", array.toString());
        object.addProperty("PackageName", packageName);
        subscribe(model.ruStoreService.checkSyncOrder(url, object), new RuStoreModelPresenter$2(this, callback));
    }
}
