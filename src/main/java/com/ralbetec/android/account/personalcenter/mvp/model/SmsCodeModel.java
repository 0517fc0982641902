/*
 * SMS code endpoints as six Retrofit POSTs with identical shapes: a @Url path plus a JSON body,
 * returning an Observable of a raw BaseResponse. Only the method names tell the actions apart, so
 * the caller must pass the URL that matches each action. Callers use the public smsCodeService
 * field.
 */
package com.ralbetec.android.account.personalcenter.mvp.model;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.mvp.BaseModel;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 短信验证码相关处理 M层
 */
public class SmsCodeModel extends BaseModel {


    /**
     * Does nothing; smsCodeService is not assigned here.
     */
    public SmsCodeModel() {

    }

    /**
     * Every method returns a raw BaseResponse, so the response data is not typed.
     */
    public interface SmsCodeService {

        /**
         * Sends the first code request to whatever URL the caller passes.
         */
        @POST
        @Headers("dynamic-header:com.ralbetec.android.account.base.header.AccountXXTeaHeader")
        Observable<BaseResponse> sendSmsCode(@Url String url, @Body JsonObject body);

        /**
         * Has the same signature as sendSmsCode; only the URL and body the caller passes make it a
         * resend.
         */
        @POST
        @Headers("dynamic-header:com.ralbetec.android.account.base.header.AccountXXTeaHeader")
        Observable<BaseResponse> resendSmsCode(@Url String url, @Body JsonObject body);

        /**
         * Posts the code the user entered, in the body, to the given URL.
         */
        @POST
        @Headers("dynamic-header:com.ralbetec.android.account.base.header.AccountXXTeaHeader")
        Observable<BaseResponse> submitSmsCode(@Url String url, @Body JsonObject body);

        /**
         * Has the same shape as submitSmsCode; which server action runs depends on the URL.
         */
        @POST
        @Headers("dynamic-header:com.ralbetec.android.account.base.header.AccountXXTeaHeader")
        Observable<BaseResponse> verifySmsCode(@Url String url, @Body JsonObject body);

        /**
         * Requests a voice code; it is built the same way as the text-message calls.
         */
        @POST
        @Headers("dynamic-header:com.ralbetec.android.account.base.header.AccountXXTeaHeader")
        Observable<BaseResponse> requestVoiceSmsCode(@Url String url, @Body JsonObject body);


        /**
         * 重试发送短信
         */
        @POST
        @Headers("dynamic-header:com.ralbetec.android.account.base.header.AccountXXTeaHeader")
        Observable<BaseResponse> retrySmsCode(@Url String url, @Body JsonObject body);

    }

    /**
     * Public and not final, so code outside this class can set it.
     */
    public SmsCodeService smsCodeService;

}
