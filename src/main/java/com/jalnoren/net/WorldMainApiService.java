/*
 * Declares the Retrofit endpoints for areas, collections, the home page and packages. Each method
 * returns an RxJava Observable of BaseResponse, which WorldMainApiPresenter subscribes to directly
 * or through the CachePresenter cache. GET methods send their arguments as query parameters. POST
 * methods send a request bean as the body, converted by the client's converter factory. Every
 * method carries the same dynamic-header value naming BusinessXXTeaHeader; how that header is
 * built is not shown.
 */
package com.jalnoren.net;

import com.jalnoren.bean.CollectPageBean;
import com.jalnoren.bean.PackageDownloadUrlBean;
import com.jalnoren.bean.PackageListBean;
import com.jalnoren.bean.PageBean;
import com.jalnoren.bean.WorldFieldDataBean;
import com.jalnoren.bean.WorldStyleFieldDataBean;
import com.jalnoren.gamecore.bean.CheckUpdateRequestBean;
import com.jalnoren.gamecore.bean.CheckUpdateResponseBean;
import com.jalnoren.gamecore.bean.req.GetPackageFileInfoDataReq;
import com.jalnoren.gamecore.bean.resp.GetPackageFileInfoDataResp;
import com.ralbetec.android.engine.bean.AreaDataBean;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface WorldMainApiService {

    /**
     * The lastData argument is sent as the areaID query parameter; isAreaStyle is sent as an int
     * flag.
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @GET("Package/AreaPage")
    Observable<BaseResponse<AreaDataBean<WorldFieldDataBean, WorldStyleFieldDataBean>>> getAreaData(@Query("ageTag") int ageTag,
                                                                                                    @Query("areaID") String lastData,
                                                                                                    @Query("resourceTypeCode") String resourceTypeCode,
                                                                                                    @Query("geVerID") int geVerID,
                                                                                                    @Query("pageIndex") int pageIndex,
                                                                                                    @Query("pageSize") int pageSize,
                                                                                                    @Query("isAreaStyle") int isAreaStyle);

    /**
     * 收藏单个列表
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @GET("Package/CollectPage")
    Observable<BaseResponse<CollectPageBean>> getCollectPage(@Query("collectID") String collectID,
                                                             @Query("ageTag") int ageTag,
                                                             @Query("resourceTypeCode") String resourceTypeCode,
                                                             @Query("pageIndex") int pageIndex,
                                                             @Query("pageSize") int pageSize,
                                                             @Query("geVerID") int geVerID);


    /**
     * 获取主页数据
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @GET
    Observable<BaseResponse<PageBean>> getWorldMainData(@Url String url,
                                                        @Query("ageTag") int ageTag,
                                                        @Query("resourceTypeCode") String resourceTypeCode,
                                                        @Query("geVerID") int geVerID,
                                                        @Query("pageIndex") int pageIndex,
                                                        @Query("pageSize") int pageSize,
                                                        @Query("pageID") String pageID);


    /**
     * 包(游戏)详情列表
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @GET("Package/DetailByIdent")
    Observable<BaseResponse<PackageListBean>> packageByIdent(@Query("idents") String idents, @Query("resourceTypeCode") String resourceTypeCode, @Query("geVerID") int geVerID);

    /**
     * 包(游戏)下载地址
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @GET("Package/DownloadUrl")
    Observable<BaseResponse<PackageDownloadUrlBean>> packageDownloadUrl(@Query("packageID") String cid, @Query("resourceTypeCode") String resourceTypeCode, @Query("retryCount") int retryCount, @Query("level") int level);

    /**
     * 游戏更新检查
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @POST("Package/CheckUpdate")
    Observable<BaseResponse<CheckUpdateResponseBean>> checkPackageUpdate(@Body CheckUpdateRequestBean bean);

    /**
     * 获取包文件信息数据
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @POST("Package/GetPackageFileInfoData")
    Observable<BaseResponse<GetPackageFileInfoDataResp>> getPackageFileInfoData(@Body GetPackageFileInfoDataReq req);

    /**
     * 根据ident获取包文件信息数据 (the graft download's ask, WorldBatchPackageUrlManager.requestUrlListByIdent)
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @POST("PackageData/GetPackageFileInfoData")
    Observable<BaseResponse<GetPackageFileInfoDataResp>> getPackageFileInfoByIdent(@Body com.jalnoren.plugin.base.bean.GetPackageFileInfoDataByIdentReq req);
}
