/*
 * Sends own-ad click and view reports as GET requests to given URLs and returns each response body
 * as an Rx Observable of String; both calls share one Retrofit service that is created lazily on
 * first use.
 */
package com.ralbetec.jalnoren.ad.self.internal

import com.ralbetec.jalnoren.network.BBNetwork

import io.reactivex.Observable

import okhttp3.OkHttpClient
import okhttp3.OkHttpClientByCloned

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

/**
 * 自有广告点击与展示上报请求
 */
class SOMAdModel {

    private val ownAdModelService: OwnAdModelService by lazy {

        // If creation throws, a fixed base URL is set and the same build is tried once more; a
        // second failure escapes the lazy block, so the next access tries again.
        try {
            // Uses a plain OkHttp builder when no cloned builder is available.
            val okHttpClientBuilder = OkHttpClientByCloned.getBuilder()
                ?: OkHttpClient.Builder()
            BBNetwork.getInstance()
                .create(OwnAdModelService::class.java, okHttpClientBuilder.build())
        } catch (e: Exception) {
            // 创建失败时设置默认 baseUrl 后重试
            BBNetwork.getInstance().setBaseUrl("http://apishow.example")

            val okHttpClientBuilder = OkHttpClientByCloned.getBuilder()
                ?: OkHttpClient.Builder()
            BBNetwork.getInstance()
                .create(OwnAdModelService::class.java, okHttpClientBuilder.build())
        }
    }

    /**
     * 获取自有广告点击
     */
    fun getOwnAdClick(url: String): Observable<String> {
        return ownAdModelService.getOwnAdClick(url)
    }

    /**
     * 获取自有广告视图
     */
    fun getOwnAdView(url: String): Observable<String> {
        return ownAdModelService.getOwnAdView(url)
    }

    /**
     * 自有 Ad Model 服务
     */
    internal interface OwnAdModelService {

        @Headers("dynamic-header:com.ralbetec.jalnoren.ad.strategy.server.base.AdHeader")
        @GET
        fun getOwnAdClick(@Url url: String): Observable<String>

        @Headers("dynamic-header:com.ralbetec.jalnoren.ad.strategy.server.base.AdHeader")
        @GET
        fun getOwnAdView(@Url url: String): Observable<String>
    }
}
