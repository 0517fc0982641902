/*
 * Retrofit interface for the order calls. Each method POSTs a JSON body to a full URL supplied per
 * call through @Url, so no path is fixed here, and returns an RxJava Observable of BaseResponse
 * wrapping the typed result.
 */
package com.jalnoren.world.business.base.module.pay.order

import com.google.gson.JsonObject
import com.jalnoren.plugin.base.network.KidsNetwork
import com.jalnoren.world.business.base.module.pay.bean.GetPayChannelListResp
import com.jalnoren.world.business.base.module.pay.bean.OrderBean
import com.jalnoren.world.business.base.module.pay.bean.OrderStatusBean
import com.ralbetec.jalnoren.network.BaseResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * 订单接口：OrderFlowHelper 的支付通道、下单、票据上传、订单查询（XXTea 加密）
 */
interface Api {

    /**
     * Retrofit sends this as a request header named dynamic-header whose value is a class name.
     * All four methods carry the same header.
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @POST
    fun getChannels(@Url url: String, @Body params: JsonObject): Observable<BaseResponse<GetPayChannelListResp>>

    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @POST
    fun createOrder(@Url url: String, @Body params: JsonObject): Observable<BaseResponse<OrderBean>>

    /**
     * The data type is Any, so the response data is left untyped for the caller.
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @POST
    fun uploadReceipt(@Url url: String, @Body params: JsonObject): Observable<BaseResponse<Any>>

    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @POST
    fun queryOrder(@Url url: String, @Body params: JsonObject): Observable<BaseResponse<OrderStatusBean>>

    /**
     * invoke() makes Api() read like a constructor call, but it returns the service built by
     * KidsNetwork.
     */
    companion object {
        operator fun invoke(): Api = KidsNetwork.getInstance().create(Api::class.java) as Api
    }
}
