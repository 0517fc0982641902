/*
 * Declares one STS token request in two call styles that share the same URL and BusinessCode
 * query.
 */
package com.ralbetec.jalnoren.color.api

import com.ralbetec.jalnoren.color.api.resp.StsTokenDataResp
import com.ralbetec.jalnoren.network.BaseResponse

import io.reactivex.Observable

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url

interface ConfigApiService {

    @GET
    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    fun getStsToken(@Url url: String, @Query("BusinessCode") businessCode: String): Observable<BaseResponse<StsTokenDataResp>>

    /**
     * Returns an unstarted Call that the caller runs once with execute() or enqueue(), unlike the
     * Observable variant above.
     */
    @GET
    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    fun getStsTokenCall(@Url url: String, @Query("BusinessCode") businessCode: String): Call<BaseResponse<StsTokenDataResp>>
}
