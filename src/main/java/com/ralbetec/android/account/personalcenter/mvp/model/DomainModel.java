/*
 * Describes the domain endpoints as a Retrofit interface that returns RxJava Observables of
 * DomainBean. Callers reach them through the public domainService field. Each call takes the full
 * request path as a @Url argument, so the path is chosen per call rather than fixed in an
 * annotation.
 */
package com.ralbetec.android.account.personalcenter.mvp.model;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.bean.DomainBean;
import com.ralbetec.android.account.base.mvp.BaseModel;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Holds no state besides domainService.
 */
public class DomainModel extends BaseModel {

    /**
     * Does nothing, so this constructor leaves domainService unset.
     */
    public DomainModel() {

    }

    /**
     * 具体接口定义
     */
    public interface DomainService {

        /**
         * post 请求
         */
        @POST
        @Headers("dynamic-header:com.ralbetec.android.account.base.header.AccountXXTeaHeader")
        Observable<BaseResponse<DomainBean>> postDomain(@Url String pathUrl, @Body JsonObject jsonObject);


        /**
         * get 请求
         */
        @GET
        @Headers("dynamic-header:com.ralbetec.android.account.base.header.AccountXXTeaHeader")
        Observable<BaseResponse<DomainBean>> getDomain(@Url String pathUrl);
    }

    /**
     * Public and not final, so code outside this class can set it.
     */
    public DomainService domainService;

}
