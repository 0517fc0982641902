package com.jalnoren.plugin.theme.model;

import com.jalnoren.bean.ThemePageServerBean;
import com.jalnoren.bean.WorldFieldDataBean;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * 说明：课程区域相关数据请求接口
 */
public interface ThemeApiService {

    /**
     * 分页获取课程页面数据
     * <p>
     * 数据类型为：ThemePageServerBean<WorldFieldDataBean>
     *
     * @param ageTag    年龄类型
     * @param areaID    区域ID
     * @param resourceTypeCode 资源类型
     * @param geVerID   版本号
     * @param pageIndex 分页索引下标
     * @param pageSize  分页大小
     */
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @GET("Package/AreaPage")
    Observable<BaseResponse<ThemePageServerBean<WorldFieldDataBean>>> fetchAreaPage(
            @Query("ageTag") int ageTag,
            @Query("areaID") String areaID,
            @Query("resourceTypeCode") String resourceTypeCode,
            @Query("geVerID") int geVerID,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize
    );
}
