/*
 * Logout endpoint declared as a single Retrofit GET that returns an Observable of a raw
 * BaseResponse; callers use the public logoutService field.
 */
package com.ralbetec.android.account.personalcenter.mvp.model;

import com.ralbetec.android.account.base.mvp.BaseModel;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

/**
 * Holds no state besides logoutService.
 */
public class LogoutModel extends BaseModel {

    /**
     * Does nothing; logoutService is not assigned here.
     */
    public LogoutModel() {

    }

    /**
     * 具体接口定义
     */
    public interface LogoutService {

        /**
         * get 请求
         */
        @GET
        @Headers("dynamic-header:com.ralbetec.android.account.base.header.AccountXXTeaHeader")
        Observable<BaseResponse> getLogout(@Url String pathUrl);
    }

    /**
     * Public and not final, so code outside this class can set it.
     */
    public LogoutService logoutService;

}
