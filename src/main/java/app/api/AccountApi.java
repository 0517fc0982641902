package app.api;

import com.jalnoren.bean.account.UserBean;
import com.jalnoren.bean.pay.OrderBean;
import com.jalnoren.plugin.account.bean.DomainBean;
import com.jalnoren.plugin.account.bean.request.DomainReq;
import com.jalnoren.plugin.account.bean.request.ForgetPasswordByEmailReq;
import com.jalnoren.plugin.account.bean.request.LoginEmailReq;
import com.jalnoren.plugin.account.bean.request.RegisterEmailReq;
import com.jalnoren.plugin.account.bean.resp.ForgotPasswordResp;
import com.jalnoren.plugin.account.bean.resp.GetVipPackageResp;
import com.google.gson.JsonObject;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * 账号相关 API 接口
 */
public interface AccountApi {

    // ==================== 域名相关 ====================

    /**
     * 获取域名地址（GET 请求）
     * 添加 XXTeaHeader 加密
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @GET("https://areadata.example/AreaData/Domain")
    Observable<BaseResponse<DomainBean>> getDomain();

    /**
     * 获取域名地址（POST 方式）
     * 添加 XXTeaHeader 加密
     *
     * @param url  完整的域名 URL
     * @param body 请求体
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @POST
    Observable<BaseResponse<DomainBean>> postDomain(@Url String url, @Body DomainReq body);

    // ==================== 邮箱验证码 ====================

    /**
     * 请求邮箱验证码（注册场景）
     * 添加 XXTeaHeader 加密
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @GET
    Observable<BaseResponse> requestEmailCaptchaForRegister(
            @Url String url,
            @Query("email") String email,
            @Query("CaptchaCount") int captchaCount);

    /**
     * 请求邮箱验证码（密码重置场景）
     * 添加 XXTeaHeader 加密
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @GET
    Observable<BaseResponse> requestEmailCaptchaForReset(
            @Url String url,
            @Query("email") String email,
            @Query("CaptchaCount") int captchaCount);

    /**
     * 请求邮箱验证码
     * 添加 XXTeaHeader 加密
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @GET
    Observable<BaseResponse> requestEmailCaptcha(
            @Url String url,
            @Query("email") String email,
            @Query("CaptchaCount") int captchaCount);

    // ==================== 用户注册登录 ====================

    /**
     * 邮箱注册
     * 添加 XXTeaHeader 加密
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @POST
    Observable<BaseResponse<UserBean>> registerByEmail(@Url String url, @Body RegisterEmailReq body);

    /**
     * 邮箱登录
     * 添加 XXTeaHeader 加密
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @POST
    Observable<BaseResponse<UserBean>> loginByEmail(@Url String url, @Body LoginEmailReq body);

    /**
     * 登录（JSON 请求体）
     * 添加 XXTeaHeader 加密
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @POST
    Observable<BaseResponse<UserBean>> loginWithJson(@Url String url, @Body JsonObject body);

    // ==================== 密码重置 ====================

    /**
     * 忘记密码（邮箱）
     * 添加 XXTeaHeader 加密
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @POST
    Observable<BaseResponse<ForgotPasswordResp>> forgotPasswordByEmail(@Url String url, @Body ForgetPasswordByEmailReq body);

    // ==================== 用户信息 ====================

    /**
     * 获取用户信息
     * 添加 XXTeaHeader 加密
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @GET
    Observable<BaseResponse<UserBean>> getUserInfo(@Url String url);

    /**
     * 获取用户资料
     * 添加 XXTeaHeader 加密
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @GET
    Observable<BaseResponse<UserBean>> getUserProfile(@Url String url);

    // ==================== VIP 套餐 ====================

    /**
     * 获取 VIP 套餐列表
     * 添加 XXTeaHeader 加密
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @GET
    Observable<BaseResponse<GetVipPackageResp>> getVipPackage(@Url String url);

    // ==================== 订单创建 ====================

    /**
     * 创建订单
     * 添加 XXTeaHeader 加密
     *
     * @param url  完整的订单创建 URL
     * @param body 请求体 JSON 对象
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @POST
    Observable<BaseResponse<OrderBean>> createOrder(
            @Url String url,
            @Body JsonObject body);

    // ==================== 通用请求 ====================

    /**
     * 通用请求方法
     * 添加 XXTeaHeader 加密
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @GET
    Observable<BaseResponse> requestRaw(@Url String url);

    /**
     * 通用 POST JSON 请求方法
     * 添加 XXTeaHeader 加密
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @POST
    Observable<BaseResponse<Object>> postJson(@Url String url, @Body JsonObject body);

}
