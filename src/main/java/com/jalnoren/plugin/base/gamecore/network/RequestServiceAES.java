/*
 * Retrofit endpoints that take the complete address at call time and return the whole Response
 * with a String body. Each is tagged with a dynamic-header value naming
 * PackageBusinessAesHeaderV2.
 */
package com.jalnoren.plugin.base.gamecore.network;

import io.reactivex.Observable;

import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface RequestServiceAES {
    @POST
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.PackageBusinessAesHeaderV2")
    Observable<Response<String>> postResponse(@Url String base64, @Body JSONObject json);

    @GET
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.PackageBusinessAesHeaderV2")
    Observable<Response<String>> getResponse(@Url String base64);
}
