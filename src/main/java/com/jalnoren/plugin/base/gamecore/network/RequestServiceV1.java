/*
 * Retrofit endpoints used by RequestProtocolV1.getService. Both take the complete address at call
 * time and return the raw ResponseBody, which GameRequestObserverV1 reads as text.
 */
package com.jalnoren.plugin.base.gamecore.network;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 1.0接口层，直接对接的线上接口
 */
public interface RequestServiceV1 {
    /**
     * The dynamic-header value names BusinessXXTeaHeader, a different header class from the one
     * RequestServiceAES uses.
     */
    @POST
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    Observable<ResponseBody> postBody(@Url String base64, @Body JSONObject json);

    @GET
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    Observable<ResponseBody> getBody(@Url String base64);
}
