/*
 * A Retrofit interface for package and page API calls. Each method returns an RxJava Observable of
 * BaseResponse wrapping a response bean. Each method carries the same dynamic-header header.
 * Relative paths resolve against the base URL set in KidsNetwork.setupNetwork. Methods taking @Url
 * ignore that base and use the full URL the caller passes, so WorldMainApiPresenter can address
 * other hosts. Bodies and responses go through the converter factory registered there.
 */
package com.jalnoren.plugin.base.network;

import com.jalnoren.plugin.base.bean.CheckUpdateReq;
import com.jalnoren.plugin.base.bean.CheckUpdateResp;
import com.jalnoren.plugin.base.bean.GetPackageFileInfoDataByIdentReq;
import com.jalnoren.plugin.base.bean.GetPackageFileInfoDataReq;
import com.jalnoren.plugin.base.bean.GetPackageFileInfoDataResp;
import com.jalnoren.plugin.base.bean.PackageDownloadUrlBean;
import com.jalnoren.plugin.base.bean.PackageListBean;
import com.jalnoren.plugin.base.bean.PageBean;
import com.jalnoren.plugin.base.bean.WorldFieldDataBean;
import com.jalnoren.plugin.base.bean.WorldStyleFieldDataBean;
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
    //适用于ident
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @GET("Package/DetailByIdent")
    Observable<BaseResponse<PackageListBean>> getPackageDetailByIdent(@Query("idents") String idents,
                                                                      @Query("resourceTypeCode") String resourceTypeCode,
                                                                      @Query("geVerID") int geVerID,
                                                                      @Query("geUnity2D") int geUnity2D,
                                                                      @Query("geUnity3D") int geUnity3D);


    /**
     * Sends nine query parameters, including the same geVerID, geUnity2D and geUnity3D values as
     * the other GET calls, on the relative path under the base URL.
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @GET("Package/AreaPage")
    Observable<BaseResponse<AreaDataBean<WorldFieldDataBean, WorldStyleFieldDataBean>>> getAreaPage(@Query("ageTag") int ageTag,
                                                                                                    @Query("areaID") String areaID,
                                                                                                    @Query("resourceTypeCode") String resourceTypeCode,
                                                                                                    @Query("geVerID") int geVerID,
                                                                                                    @Query("geUnity2D") int geUnity2D,
                                                                                                    @Query("geUnity3D") int geUnity3D,
                                                                                                    @Query("pageIndex") int pageIndex,
                                                                                                    @Query("pageSize") int pageSize,
                                                                                                    @Query("isAreaStyle") int isAreaStyle);

    /**
     * 检查更新
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @POST("Package/CheckUpdate")
    Observable<BaseResponse<CheckUpdateResp>> checkUpdate(@Body CheckUpdateReq req);

    /**
     * 通过url动态域名的方式加载，支持前缀域名；
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @GET
    Observable<BaseResponse<PageBean>> getPageByUrl(@Url String url,
                                                    @Query("ageTag") int ageTag,
                                                    @Query("resourceTypeCode") String resourceTypeCode,
                                                    @Query("geVerID") int geVerID,
                                                    @Query("geUnity2D") int geUnity2D,
                                                    @Query("geUnity3D") int geUnity3D,
                                                    @Query("pageIndex") int pageIndex,
                                                    @Query("pageSize") int pageSize,
                                                    @Query("pageID") String pageID);


    /**
     * 获取游戏下载地址
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @GET("Package/DownloadUrl")
    Observable<BaseResponse<PackageDownloadUrlBean>> getPackageDownloadUrl(@Query("packageID") String packageID,
                                                                           @Query("resourceTypeCode") String resourceTypeCode,
                                                                           @Query("retryCount") int retryCount,
                                                                           @Query("level") int level,
                                                                           @Query("geVerID") int geVerID,
                                                                           @Query("geUnity2D") int geUnity2D,
                                                                           @Query("geUnity3D") int geUnity3D,
                                                                           @Query("isReadConfig") int isReadConfig);


    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @POST
    Observable<BaseResponse<GetPackageFileInfoDataResp>> getPackageFileInfoByIdent(@Url String url,
            @Body GetPackageFileInfoDataByIdentReq req);


    /**
     * 获取游戏文件信息
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @POST("Package/GetPackageFileInfoData")
    Observable<BaseResponse<GetPackageFileInfoDataResp>> getPackageFileInfo(@Body GetPackageFileInfoDataReq req);
}
