/*
 * Declares the Retrofit contract for page-center, community, follow, like, message and DIY
 * endpoints. Retrofit turns each annotated method into an HTTP request and decodes the body into a
 * BaseResponse wrapper. Two call styles coexist. The first three page-data methods return RxJava
 * Observables, which report failure as an error event. The rest are suspend functions that return
 * the wrapper directly and throw on transport or non-2xx failure. Methods with a fixed path
 * resolve against the client's base URL, while those taking @Url use whatever address the caller
 * passes; fetchNewMessageData, for example, builds it with DomainRequestManager.getDomainUrl.
 * Callers read data only after checking isSuccess.
 */
package com.ralbetec.jalnoren.color.api

import com.ralbetec.jalnoren.color.api.req.BatchCreationPublishReq
import com.ralbetec.jalnoren.color.api.req.BindAccountReq
import com.ralbetec.jalnoren.color.api.req.CreationDeleteReq
import com.ralbetec.jalnoren.color.api.req.CreationLikeReq
import com.ralbetec.jalnoren.color.api.req.CreationPublishReq
import com.ralbetec.jalnoren.color.api.req.FollowUserReq
import com.ralbetec.jalnoren.color.api.req.UserInfoReq
import com.ralbetec.jalnoren.color.api.resp.ColorCommunityBatchDataResp
import com.ralbetec.jalnoren.color.api.resp.ColorCommunityPageDataResp
import com.ralbetec.jalnoren.color.api.resp.ColorPageDataResp
import com.ralbetec.jalnoren.color.api.resp.CommunityDetailResp
import com.ralbetec.jalnoren.color.api.resp.CommunityFollowDataResp
import com.ralbetec.jalnoren.color.api.resp.CreationLikeResp
import com.ralbetec.jalnoren.color.api.resp.DiyPageDataResp
import com.ralbetec.jalnoren.color.api.resp.FollowCreationNewResp
import com.ralbetec.jalnoren.color.api.resp.FollowUserListResp
import com.ralbetec.jalnoren.color.api.resp.MaterialColorDataResp
import com.ralbetec.jalnoren.color.api.resp.MessageCountResp
import com.ralbetec.jalnoren.color.api.resp.MessageDataResp
import com.ralbetec.jalnoren.color.api.resp.MessageNewResp
import com.ralbetec.jalnoren.color.api.resp.ModelConfigPageDataResp
import com.ralbetec.jalnoren.color.api.resp.MyPaintsResp
import com.ralbetec.jalnoren.color.api.resp.NewFansMsgResp
import com.ralbetec.jalnoren.color.api.resp.OfficialFollowResp
import com.ralbetec.jalnoren.color.api.resp.PendantListResp
import com.ralbetec.jalnoren.color.api.resp.RoutePageDataResp
import com.ralbetec.jalnoren.color.api.resp.SearchUserResp
import com.ralbetec.jalnoren.color.api.resp.UserFansListResp
import com.ralbetec.jalnoren.color.api.resp.UserHasFollowResp
import com.ralbetec.jalnoren.color.api.resp.UserInfoResp
import com.ralbetec.jalnoren.color.data.bean.CommunityPublishPaintBean
import com.ralbetec.jalnoren.network.BaseResponse

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Every method sends a header named dynamic-header whose value is a class name; Retrofit adds it
 * as written, so any effect it has depends on the client this interface is built on. Several
 * methods share the PageCenter/PageData path and differ only in their query keys (routeCode or
 * pageID) and the type they decode to. getPendantList fixes routeCode=Pendant in the path itself.
 * Some query keys differ from the Kotlin parameter names: newFansCountMsg sends updateTime as
 * latestTime, and getSearchUser sends keyword as Keyword. The server sees the annotation's key,
 * not the parameter name.
 */
interface ColorMainApiService {

    /**
     * Holds page-size defaults as const vals so they can appear as default argument values in the
     * signatures below. Kotlin fills in those defaults at the call site before Retrofit builds the
     * request, so an omitted pageSize is still sent as a query parameter. In getUserPaints the
     * defaulted pageSize comes before accountID, which has no default. A caller relying on the
     * default must therefore pass accountID by name.
     */
    companion object {
        /**
         * Default pageSize for getCommunityPageData, which also defaults categoryID to 0 and score
         * to the string "0". A call giving only the URL therefore requests categoryID=0, score=0
         * and pageSize=12. The PageCenter/PageData methods take pageSize without a default and
         * never use this constant.
         */
        const val DEFAULT_PAGE_SIZE = 12

        /**
         * Default pageSize for getUserFollows and getUserFans. myFans and myFollows also default
         * to 100, but they write the literal instead of this constant. Changing this value
         * therefore leaves those two requests unchanged.
         */
        const val DEFAULT_FANS_PAGE_SIZE = 100

        // 关注作品默认拉取量
        const val DEFAULT_FOLLOW_CREATIONS_PAGE_SIZE = 50

        //我的作品默认拉取量
        const val DEFAULT_MY_PAINTS_PAGE_SIZE = 50
    }

    /*******配置相关接口-CTV*********************************************************************************************/

    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    @GET(value = "PageCenter/PageData")
    fun getModelConfigPageData(
        @Query("routeCode") routeCode: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<BaseResponse<ModelConfigPageDataResp>>


    /*******浏览相关接口*********************************************************************************************/

    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    @GET(value = "PageCenter/PageData")
    fun getPageData(
        @Query("pageID") pageID: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<BaseResponse<ColorPageDataResp>>

    /*****预下载接口信息*******************************************************************************************/
    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    @GET(value = "PageCenter/PageData")
    fun getMaterialColorData(
        @Query("routeCode") routeCode: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int
    ): Observable<BaseResponse<MaterialColorDataResp>>

    /*****官方推荐用户接口*******************************************************************************************/
    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    @GET
    suspend fun officialFollow(@Url url: String): BaseResponse<OfficialFollowResp>

    /**
     * 获取社区首页数据
     */
    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    @GET
    suspend fun getCommunityPageData(
        @Url url: String,
        @Query("categoryID") categoryID: Int = 0,
        @Query("score") score: String = "0",
        @Query("pageSize") pageSize: Int = DEFAULT_PAGE_SIZE,
    ): BaseResponse<ColorCommunityPageDataResp>

    /**
     * Reads the profile from the caller-supplied URL. bindAccount, userInit and setUserInfo decode
     * the same UserInfoResp type, so a change to that class affects all four calls. A non-2xx
     * status surfaces as an exception from this suspend call rather than as a wrapper.
     */
    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    @GET
    suspend fun getUserInfo(@Url url: String): BaseResponse<UserInfoResp>

    /**
     * Sends the request object as the POST body, serialized by whatever converter the Retrofit
     * instance uses, and returns the profile in the same wrapper as getUserInfo. The URL is used
     * as given, so a relative one resolves against the base URL.
     */
    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    @POST
    suspend fun setUserInfo(@Url url: String, @Body req: UserInfoReq): BaseResponse<UserInfoResp>

    /**
     * 搜索用户
     */
    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    @GET
    suspend fun getSearchUser(
        @Url url: String,
        @Query("Keyword") keyword: String
    ): BaseResponse<SearchUserResp>

    /**
     * 创建作品发布
     */
    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    @POST
    suspend fun creationPublish(@Url url: String, @Body request: CreationPublishReq): BaseResponse<CommunityPublishPaintBean>

    /**
     *批量发布
     */
    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    @POST
    suspend fun batchCreatePublish(@Url url: String, @Body request: BatchCreationPublishReq): BaseResponse<ColorCommunityBatchDataResp>


    /**
     * 作品详情
     */
    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    @GET
    suspend fun creationDetail(
        @Url url: String,
        @Query("publishID") publishID: String
    ): BaseResponse<CommunityDetailResp>

    /**
     * 获取关注列表
     */
    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    @GET
    suspend fun getUserFollows(
        @Url url: String,
        @Query("userID") userId: Int,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int = DEFAULT_FANS_PAGE_SIZE
    ): BaseResponse<FollowUserListResp>

    /**
     * 获取粉丝列表
     */
    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    @GET
    suspend fun getUserFans(
        @Url url: String,
        @Query("userID") userId: Int,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int = DEFAULT_FANS_PAGE_SIZE
    ): BaseResponse<UserFansListResp>



    /**
     * 绑定的环境id
     */
    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    @POST
    suspend fun bindAccount(@Url url: String, @Body req: BindAccountReq): BaseResponse<UserInfoResp>

    /**
     * 关注or取关
     */
    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    @POST
    suspend fun followUser(@Url url: String, @Body req: FollowUserReq): BaseResponse<Any>

    /**
     * 用户是否已经关注
     */
    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    @GET
    suspend fun hasFollow(
        @Url url: String,
        @Query("deviceID") deviceID: String,
        @Query("accountID") accountID: String
    ): BaseResponse<UserHasFollowResp>

    /**
     * 我的作品列表
     */
    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    @GET
    suspend fun getMyPaints(
        @Url url: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int = DEFAULT_MY_PAINTS_PAGE_SIZE,
    ): BaseResponse<MyPaintsResp>

    /**
     * 用户作品列表
     */
    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    @GET
    suspend fun getUserPaints(
        @Url url: String,
        @Query("deviceId") deviceId: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int = DEFAULT_MY_PAINTS_PAGE_SIZE,
        @Query("accountID")accountID:String
    ): BaseResponse<MyPaintsResp>

    /**
     * 删除作品
     */
    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    @POST
    suspend fun createDelete(@Url url: String, @Body req: CreationDeleteReq): BaseResponse<Any>

    /**
     * 我的关注的用户的作品列表
     */
    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    @GET
    suspend fun followCreations(
        @Url url: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int = DEFAULT_FOLLOW_CREATIONS_PAGE_SIZE,
    ): BaseResponse<CommunityFollowDataResp>

    /**
     * 更新添加点赞
     */
    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    @POST
    suspend fun creationLike(@Url url: String, @Body req: CreationLikeReq): BaseResponse<CreationLikeResp>

    /**
     * 取消点赞
     */
    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    @POST
    suspend fun creationDislike(@Url url: String, @Body req: CreationLikeReq): BaseResponse<CreationLikeResp>


    /**
     * bot点赞接口
     */
    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    @GET
    suspend fun botLike(
        @Url url: String,
        @Query("publishID") publishId: String
    ): BaseResponse<CreationLikeResp>


    /**
     * 用户初始化接口
     */
    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    @GET
    suspend fun userInit(@Url url: String, @Query("accountID") accountID: String): BaseResponse<UserInfoResp>


    /**
     * 消息列表
     */
    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    @GET
    suspend fun messageList(
        @Url url: String,
        @Query("updateTime") updateTime: Long,
        @Query("pageSize") pageSize: Int
    ): BaseResponse<MessageDataResp>

    /**
     * 消息小红点
     */
    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    @GET
    suspend fun hasNewMessage(
        @Url url: String,
        @Query("updateTime") updateTime: Long,
    ): BaseResponse<MessageNewResp>

    /**
     * 新消息
     */
    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    @GET
    suspend fun followUserCreationHasNew(
        @Url url: String,
        @Query("updateTime") updateTime: Long,
    ): BaseResponse<FollowCreationNewResp>

    /**
     * 关注我的粉丝
     */
    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    @GET
    suspend fun myFans(
        @Url url: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int = 100,
    ): BaseResponse<UserFansListResp>

    /**
     * 我关注的用户
     */
    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    @GET
    suspend fun myFollows(
        @Url url: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int = 100,
    ): BaseResponse<FollowUserListResp>


    /**
     * 更新关注的用户信息
     */
    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    @GET
    suspend fun followUsersUpdate(
        @Url url: String,
    ): BaseResponse<FollowUserListResp>


    /**
     * 简单点赞信息
     */
    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    @GET
    suspend fun newFansCountMsg(
        @Url url: String,
        @Query("latestTime") updateTime: Long
    ): BaseResponse<NewFansMsgResp>

    /**
     * 小号的总粉丝数、作品数和作品最大点赞
     */
    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    @GET
    suspend fun totalMessageCount(
        @Url url: String,
    ): BaseResponse<MessageCountResp>


    /**
     * DIY通用路由数据
     * */
    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    @GET(value = "PageCenter/PageData")
    suspend fun getCommonRouteData(
        @Query("routeCode") routeCode: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResponse<RoutePageDataResp>

    /**
     * 创建中心-挂件
     */
    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    @GET(value = "PageCenter/PageData?routeCode=Pendant")
    suspend fun getPendantList(): BaseResponse<PendantListResp>


    /**
     * DIY路由数据请求
     */
    @Headers("dynamic-header:com.jalnoren.color.net.ColoringBusinessAesHeader")
    @GET(value = "PageCenter/PageData")
    suspend fun getRouteData(
        @Query("routeCode") routeCode: String,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResponse<DiyPageDataResp>

}
