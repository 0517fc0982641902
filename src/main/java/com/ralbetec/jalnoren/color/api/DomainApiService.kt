/*
 * Requests the area domain from an absolute URL fixed in the annotation, so the Retrofit base URL
 * plays no part.
 */
package com.ralbetec.jalnoren.color.api

import com.ralbetec.jalnoren.color.api.resp.DomainBean
import com.ralbetec.jalnoren.network.BaseResponse

import retrofit2.http.GET
import retrofit2.http.Headers

interface DomainApiService {

    @GET("https://areadataapi.example/AreaData/Domain")
    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    suspend fun initAreaDomain(): BaseResponse<DomainBean>

}
