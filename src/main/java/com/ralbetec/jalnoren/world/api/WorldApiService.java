package com.ralbetec.jalnoren.world.api;

import com.google.gson.JsonObject;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * World module requests that are not page data: the rate dialog's feedback post.
 */
public interface WorldApiService {

    @POST
    Observable<BaseResponse> postFeedback(@Url String url, @Body JsonObject body);
}
