/*
 * Retrofit interface with one GET to a caller-supplied full URL, returning the VIP package list
 * wrapped in BaseResponse as an RxJava Observable. getInstance() asks KidsNetwork for the service
 * on every call.
 */
package com.jalnoren.world.business.base.module.subscribe.product

import com.jalnoren.plugin.base.network.KidsNetwork
import com.jalnoren.world.business.base.module.subscribe.bean.GetVipPackageResp
import com.ralbetec.jalnoren.network.BaseResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

/**
 * 商品接口：ProductManager 的 VIP 套餐列表（XXTea 加密）
 */
interface Api {

    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @GET
    fun getVipPackage(@Url url: String): Observable<BaseResponse<GetVipPackageResp>>

    companion object {
        fun getInstance(): Api = KidsNetwork.getInstance().create(Api::class.java) as Api
    }
}
