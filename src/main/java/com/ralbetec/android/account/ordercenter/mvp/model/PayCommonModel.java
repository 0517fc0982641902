/*
 * Model declaring the Retrofit calls shared by payment flows: listing the pay channels and sending
 * a pay request, both POSTs with a JsonObject body.
 */
package com.ralbetec.android.account.ordercenter.mvp.model;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.mvp.BaseModel;
import com.ralbetec.android.account.ordercenter.bean.PayChannelBean;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class PayCommonModel extends BaseModel {

    /**
     * Has no initializer and is not set in this class, so it holds null until it is assigned from
     * outside.
     */
    public PayCommonService payCommonService;

    /**
     * The postPayRequest payload is typed Object, so callers get only the wrapper's success flag
     * and message, not a typed result.
     */
    public interface PayCommonService {
        /**
         * 获取支付的渠道
         */
        @POST @Headers("dynamic-header:com.ralbetec.android.account.base.header.AccountXXTeaHeader")
        Observable<BaseResponse<PayChannelBean>> getPayChannels(@Url String url, @Body JsonObject param);

        /**
         * 向支付渠道发起支付
         */
        @POST @Headers("dynamic-header:com.ralbetec.android.account.base.header.AccountXXTeaHeader")
        Observable<BaseResponse<Object>> postPayRequest(@Url String url, @Body JsonObject param);
    }
}
