/*
 * Model for the RuStore purchase endpoints, built the same way as the Google model: a Retrofit
 * service with four POST calls plus a static body builder. createRequestBody adapts RuStore
 * purchase data to that builder. Both stores therefore send the same VerifyToken, OrderID and
 * ReceiptData keys.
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

public class RuStoreModel extends BaseModel {

    /**
     * Created at field initialization from the BBNetwork singleton. Its type is this class's own
     * nested GoogleService, which is a separate type from GoogleModel.GoogleService.
     */
    public final GoogleService ruStoreService = BBNetwork.getInstance().create(GoogleService.class);

    // VerifyToken、OrderID 以逗号拼接，ReceiptData 为收据组成的 JSON 数组
    public static JsonObject buildVerifyBody(List<String> verifyToken, List<String> orderId, List<String> receiptList){
        JsonObject jsonObject = new JsonObject();
        // A null or empty list omits its key, while ReceiptData is always written. With tokens
        // ["t1","t2"], the body gets VerifyToken "t1,t2".
        if (verifyToken != null && !verifyToken.isEmpty()) {
            StringBuilder tokens = new StringBuilder();
            for (int i = 0; i < verifyToken.size(); i++) {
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
        // receiptList must not be null. An entry that is not a JSON object is printed and dropped,
        // so the array may be shorter than the list.
        for (String data : receiptList) {
            try {
                jsonArray.put(new JSONObject(data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Stored as the array's string form, so ReceiptData is a string value, not a nested JSON
        // array.
        jsonObject.addProperty("ReceiptData", jsonArray.toString());
        return jsonObject;
    }

    /** RuStore receipts: the purchase tokens and product IDs go where the Google body has tokens and order IDs. */
    public static JsonObject createRequestBody(List<String> receiptList, List<String> productIdList, List<String> purchaseTokenList) {
        // The argument order differs from buildVerifyBody: receipts come first here but last
        // there. Passing the arguments in buildVerifyBody's order would send receipts as tokens.
        return buildVerifyBody(purchaseTokenList, productIdList, receiptList);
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
