/*
 * Password-change endpoint as a Retrofit POST that sends a JSON body and returns an Observable of
 * ModifyPwdBean. Callers use the public modifyService field. Despite its name, the userId argument
 * is annotated @Url and so is used as the request URL.
 */
package com.ralbetec.android.account.personalcenter.mvp.model;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.base.mvp.BaseModel;
import com.ralbetec.android.account.personalcenter.bean.ModifyPwdBean;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Holds no state besides modifyService.
 */
public class ModifyModel extends BaseModel {


    /**
     * Does nothing; modifyService is not assigned here.
     */
    public ModifyModel() {

    }

    /**
     * 具体接口定义
     */
    public interface ModifyService {

        /**
         * post 请求
         */
        @POST
        @Headers("dynamic-header:com.ralbetec.android.account.base.header.AccountXXTeaHeader")
        Observable<BaseResponse<ModifyPwdBean>> postModifyPwd(@Url String userId, @Body JsonObject jsonObject);
    }

    /**
     * Public and not final, so code outside this class can set it.
     */
    public ModifyService modifyService;

}
