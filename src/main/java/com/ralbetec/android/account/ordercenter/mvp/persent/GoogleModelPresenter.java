/*
 * Presenter for the Google purchase flows: checking and syncing receipts, verifying an account
 * bind, and running back-init. Each method shows loading on its callback and builds a URL and a
 * JSON body. It then passes the GoogleModel service call, with a matching observer, to
 * buildObservable, and the observer reports to the callback and hides loading. Check and sync
 * build their ReceiptData and PackageName body themselves, while bind verification and back-init
 * reuse GoogleModel.buildVerifyBody.
 */
package com.ralbetec.android.account.ordercenter.mvp.persent;

import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IBackInitGoogleCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ICheckGoogleOrderCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.IGoogleOrderBindAccountCallback;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.callback.ISyncGoogleOrderCallBack;
import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.mvp.BaseModel;
import com.ralbetec.android.account.ordercenter.mvp.BaseOrderCenterPresenter;
import com.ralbetec.android.account.ordercenter.mvp.interfaces.IGoogleModel;
import com.ralbetec.android.account.ordercenter.mvp.model.GoogleModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HashCombiner;

/**
 * Google 订单检查、同步和绑定账号的操作类
 */
public class GoogleModelPresenter extends BaseOrderCenterPresenter implements IGoogleModel {

    /**
     * One model, and so one service proxy, is created per presenter and shared by all four
     * requests.
     */
    public final GoogleModel googleModel;

    public GoogleModelPresenter() {
        googleModel = new GoogleModel();
    }

    /**
     * 在同步Google订单前，做的一个前置操作
     */
    @Override
    public final void checkGoogleOrder(List<String> payloadlist, String playerName, ICheckGoogleOrderCallback callback) {
        // Loading is shown before the request is built, and the matching hide happens in the
        // observer's onAfter.
        showLoading(callback);
        String url = BaseModel.getBaseUrl() + "PayClient/CreateCheckSyncGoogleOrder";
        JsonObject jsonObject = new JsonObject();
        JSONArray jsonArray = new JSONArray();
        // payloadlist must not be null. A receipt that is not a JSON object is printed and
        // skipped, so ['{"k":1}', 'x'] yields a ReceiptData of '[{"k":1}]'.
        for (String data : payloadlist) {
            try {
                jsonArray.put(new JSONObject(data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        jsonObject.addProperty("ReceiptData", jsonArray.toString());
        // The playerName argument is sent unchanged under the PackageName key.
        jsonObject.addProperty("PackageName", playerName);
        buildObservable(googleModel.googleService.checkSyncOrder(url, jsonObject), new GoogleModelPresenter$2(this, callback));
    }

    @Override
    public final void verifyAccountBind(List<String> verifyToken, List<String> orderId, List<String> payloadList, IGoogleOrderBindAccountCallback orderBindAccountData) {
        showLoading(orderBindAccountData);
        // Tokens and order IDs are comma-joined, and each key is omitted when its list is null or
        // empty. payloadList must not be null.
        JsonObject jsonObject = GoogleModel.buildVerifyBody(verifyToken, orderId, payloadList);
        // Unlike check and sync, this URL comes from HashCombiner.buildPath, given a fresh
        // StringBuilder and the path, rather than from BaseModel.getBaseUrl().
        String url = HashCombiner.buildPath(new StringBuilder(), "/OAuthApi/GoogleVerifyAccountBind");
        buildObservable(googleModel.googleService.verifyAccountBind(url, jsonObject), new GoogleModelPresenter$4(this, orderBindAccountData));
    }

    /**
     * 同步谷歌订单
     */
    @Override
    public final void syncGoogleOrder(List<String> payloadlist, String playerName, final ISyncGoogleOrderCallBack callback) {
        showLoading(callback);
        String url = BaseModel.getBaseUrl() + "PayClient/CreateSyncGoogleOrder";
        JsonObject jsonObject = new JsonObject();
        JSONArray jsonArray = new JSONArray();
        // Parsed the same way as in checkGoogleOrder: invalid entries are skipped and the array is
        // sent in string form.
        for (String data : payloadlist) {
            try {
                jsonArray.put(new JSONObject(data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        jsonObject.addProperty("ReceiptData", jsonArray.toString());
        jsonObject.addProperty("PackageName", playerName);
        // Results reach the callback through GoogleModelPresenter$1, which passes the trade list
        // to syncSuccess.
        buildObservable(googleModel.googleService.syncOrder(url, jsonObject), new GoogleModelPresenter$1(this, callback));
    }

    @Override
    public final void backInitGoogle(List<String> verifyToken, List<String> orderId, List<String> payloadList, IBackInitGoogleCallback callback) {
        showLoading(callback);
        // The body is built exactly as in verifyAccountBind, so the same null, empty and
        // invalid-receipt rules apply.
        JsonObject jsonObject = GoogleModel.buildVerifyBody(verifyToken, orderId, payloadList);
        String url = HashCombiner.buildPath(new StringBuilder(), "/OAuthApi/BackInitGoogle");
        // Only the endpoint and the observer differ from verifyAccountBind, and
        // GoogleModelPresenter$3 separates No_Account from other errors.
        buildObservable(googleModel.googleService.backInit(url, jsonObject), new GoogleModelPresenter$3(this, callback));
    }
}
