/*
 * Model declaring the Retrofit calls for VIP purchase: loading the packages together with their
 * pay channels, and creating an order.
 */
package com.ralbetec.android.account.ordercenter.mvp.model;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.bean.pay.OrderBean;
import com.ralbetec.android.account.base.mvp.BaseModel;
import com.ralbetec.android.account.ordercenter.bean.VipPackageAndPayChannelListBean;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class VipModel extends BaseModel {

    /**
     * Has no initializer and is not set in this class, so it stays null until it is assigned from
     * outside.
     */
    public VipService vipService;

    /**
     * getVipPackages is the only GET call here and takes just the URL, while createOrder POSTs a
     * JsonObject body. Both carry the dynamic-header naming a header class.
     */
    public interface VipService {

        /**
         * 获取VIP套餐和支付渠道列表
         */
        @GET @Headers("dynamic-header:com.ralbetec.android.account.base.header.AccountXXTeaHeader")
        Observable<BaseResponse<VipPackageAndPayChannelListBean>> getVipPackages(@Url String url);

        /**
         * 创建订单支付
         */
        @POST @Headers("dynamic-header:com.ralbetec.android.account.base.header.AccountXXTeaHeader")
        Observable<BaseResponse<OrderBean>> createOrder(@Url String url, @Body JsonObject param);
    }
}
