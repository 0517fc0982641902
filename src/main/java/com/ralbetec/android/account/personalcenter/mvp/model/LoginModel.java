/*
 * Login endpoints defined as a Retrofit interface and built once per model through the BBNetwork
 * singleton. Each method takes its URL as a @Url argument and returns a cold Observable, so
 * nothing is sent until something subscribes. Every request carries a dynamic-header entry that
 * names the AccountXXTeaHeader class.
 */
package com.ralbetec.android.account.personalcenter.mvp.model;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.bean.UserBean;
import com.ralbetec.android.account.base.mvp.BaseModel;
import com.ralbetec.jalnoren.network.BBNetwork;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The only model in this package that builds its service in the constructor.
 */
public class LoginModel extends BaseModel {

    /**
     * Final, so it is set exactly once, when the object is constructed.
     */
    public final LoginService loginService;

    /**
     * Building a new LoginModel creates a new service proxy from the shared BBNetwork instance.
     */
    public LoginModel() {
        // BBNetwork.getInstance() must be usable at construction time; if it is not ready,
        // building this model fails.
        loginService = BBNetwork.getInstance().create(LoginService.class);
    }

    /**
     * postLogin and postLoginData have the same signature and return type; they differ only in
     * their names.
     */
    public interface LoginService {

        /**
         * post 请求
         */
        @POST
        @Headers("dynamic-header:com.ralbetec.android.account.base.header.AccountXXTeaHeader")
        Observable<BaseResponse<UserBean>> postLogin(@Url String pathUrl, @Body JsonObject bodyFactor);

        /**
         * post 请求
         */
        @POST
        @Headers("dynamic-header:com.ralbetec.android.account.base.header.AccountXXTeaHeader")
        Observable<BaseResponse<UserBean>> postLoginData(@Url String pathUrl, @Body JsonObject jsonObject);

        /**
         * get 请求
         */
        @GET
        @Headers("dynamic-header:com.ralbetec.android.account.base.header.AccountXXTeaHeader")
        Observable<BaseResponse<UserBean>> getLogin(@Url String pathUrl);

        /**
         * 无请求体的 post 请求
         */
        @POST
        @Headers("dynamic-header:com.ralbetec.android.account.base.header.AccountXXTeaHeader")
        Observable<BaseResponse<Object>> postWithoutBody(@Url String pathUrl);


    }

}
