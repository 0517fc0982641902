package com.ralbetec.jalnoren.bbcrash.net;

import com.ralbetec.jalnoren.bbcrash.bean.req.ErrorInfosReq;
import com.ralbetec.jalnoren.bbcrash.network.header.BBCrashAesHeader;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Api声明
 *
 */
public interface ErrorReportApiService {

    /**
     * 错误日志上报
     * @param baseUrl baseUrl
     * @param req req
     * @return Observable
     */
    @POST
    @Headers(BBCrashAesHeader.BBCRASH_AES_HEADER)
    Observable<BaseResponse<Object>> errorData(@Url String baseUrl , @Body ErrorInfosReq req);
}
