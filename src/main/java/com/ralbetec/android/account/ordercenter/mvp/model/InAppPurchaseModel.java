/*
 * Model declaring the Retrofit calls for in-app goods: fetching the goods list and creating an
 * order, both as POSTs to a URL the caller passes in.
 */
package com.ralbetec.android.account.ordercenter.mvp.model;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.bean.InAppGoodsListBean;
import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.account.base.mvp.BaseModel;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class InAppPurchaseModel extends BaseModel {

    /**
     * Declared without an initializer, so it holds null until it is assigned from outside; unlike
     * GoogleModel, this class does not create the service itself.
     */
    public InAppPurchaseService inAppPurchaseService;

    public interface InAppPurchaseService{

        /**
         * 获取商品列表
         */
        @POST @Headers("dynamic-header:com.ralbetec.android.account.base.header.AccountXXTeaHeader")
        Observable<BaseResponse<InAppGoodsListBean>> getGoodsList(@Url String url);


        /**
         * 创建订单支付
         */
        @POST @Headers("dynamic-header:com.ralbetec.android.account.base.header.AccountXXTeaHeader")
        Observable<BaseResponse<OrderBean>> createOrder(@Url String url, @Body JsonObject param);
    }
}
