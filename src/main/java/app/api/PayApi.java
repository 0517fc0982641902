package app.api;

import com.jalnoren.plugin.account.bean.resp.CreateSyncGoogleOrderResp;
import com.jalnoren.plugin.account.bean.resp.GetPayChannelListResp;
import com.google.gson.JsonObject;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 支付相关 API 接口
 */
public interface PayApi {

    /**
     * 获取支付渠道列表
     * 添加 XXTeaHeader 加密
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @POST
    Observable<BaseResponse<GetPayChannelListResp>> getPayChannels(
            @Url String url,
            @Body JsonObject params);

    /**
     * 创建 Google 订单（同步）
     * 添加 XXTeaHeader 加密
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @POST
    Observable<BaseResponse<List<CreateSyncGoogleOrderResp>>> createGoogleOrders(
            @Url String url,
            @Body JsonObject params);

    /**
     * 同步 Google 订单
     * 添加 XXTeaHeader 加密
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @POST
    Observable<BaseResponse<Object>> syncGoogleOrder(
            @Url String url,
            @Body JsonObject params);

    /**
     * 上报支付结果
     * 添加 XXTeaHeader 加密
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @POST
    Observable<BaseResponse<Object>> reportPayResult(
            @Url String url,
            @Body JsonObject params);

}
