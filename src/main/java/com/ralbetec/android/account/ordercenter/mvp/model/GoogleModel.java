/*
 * Model for the Google purchase endpoints. It creates a Retrofit service with four POST calls and
 * offers a static builder for the verify-style request body. Presenters build a URL and a body,
 * call a GoogleService method and subscribe to the returned Observable. The builder is shared by
 * the account-bind and back-init flows.
 */
package com.ralbetec.android.account.ordercenter.mvp.model;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.mvp.BaseModel;
import com.ralbetec.android.account.ordercenter.bean.SyncTradeResultBean;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class GoogleModel extends BaseModel {

    /**
     * Created at field initialization from the BBNetwork singleton, so each GoogleModel holds its
     * own proxy and reuses it for every request.
     */
    public final GoogleService googleService = BBNetwork.getInstance().create(GoogleService.class);

    // VerifyToken、OrderID 以逗号拼接，ReceiptData 为收据组成的 JSON 数组
    public static JsonObject buildVerifyBody(List<String> verifyToken, List<String> orderId, List<String> receiptList){
        JsonObject jsonObject = new JsonObject();
        // A null or empty list leaves its key out of the body, while ReceiptData is always
        // written. For example, verifyToken ["a","b"] with an empty orderId gives VerifyToken
        // "a,b" and no OrderID.
        if (verifyToken != null && !verifyToken.isEmpty()) {
            StringBuilder tokens = new StringBuilder();
            for (int i = 0; i < verifyToken.size(); i++) {
                // The separator goes before every element except the first, so a single token
                // gives "a" with no comma.
                if (i != 0) {
                    tokens.append(",");
                }
                tokens.append(verifyToken.get(i));
            }
            jsonObject.addProperty("VerifyToken", tokens.toString());
        }

        if (orderId != null && !orderId.isEmpty()) {
            StringBuilder orderIds = new StringBuilder();
            for (int i = 0; i < orderId.size(); i++) {
                if (i != 0) {
                    orderIds.append(",");
                }
                orderIds.append(orderId.get(i));
            }
            jsonObject.addProperty("OrderID", orderIds.toString());
        }
        JSONArray jsonArray = new JSONArray();
        // receiptList must not be null. Each entry is parsed as a JSON object, and an entry that
        // fails to parse is printed and skipped, so the array can be shorter than the list.
        for (String data : receiptList) {
            try {
                jsonArray.put(new JSONObject(data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The array is stored in its string form, so ReceiptData is a JSON string that holds an
        // array, not a nested array.
        jsonObject.addProperty("ReceiptData", jsonArray.toString());
        return jsonObject;
    }


    public interface GoogleService {

        @Headers("dynamic-header:com.ralbetec.android.account.base.header.AccountXXTeaHeader")
        @POST
        Observable<BaseResponse<List<SyncTradeResultBean>>> syncOrder(@Url String url, @Body JsonObject param);


        @Headers("dynamic-header:com.ralbetec.android.account.base.header.AccountXXTeaHeader")
        @POST
        Observable<BaseResponse<Object>> checkSyncOrder(@Url String url, @Body JsonObject param);


        @Headers("dynamic-header:com.ralbetec.android.account.base.header.AccountXXTeaHeader")
        @POST
        Observable<BaseResponse<UserBean>> backInit(@Url String url, @Body JsonObject param);

        @Headers("dynamic-header:com.ralbetec.android.account.base.header.AccountXXTeaHeader")
        @POST
        Observable<BaseResponse<Object>> verifyAccountBind(@Url String url, @Body JsonObject param);

    }

}
