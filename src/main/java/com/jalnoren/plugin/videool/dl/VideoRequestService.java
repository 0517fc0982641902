/*
 * Declares the Retrofit endpoints for video lists, video resources, play URLs and album pages,
 * each returning an RxJava Observable of a BaseResponse wrapper. fetchVideoList and fetchVideoInfo
 * take their whole address from the caller through @Url, while the play-URL and album calls use
 * fixed relative paths resolved against the client's base URL. Four of the five calls name an
 * XXTea header class in the dynamic-header; fetchPlayUrlV2 hits the same path as fetchPlayUrl but
 * names an AES header class instead.
 */
package com.jalnoren.plugin.videool.dl;

import com.jalnoren.plugin.videool.bean.NewVideoInfoBean;
import com.jalnoren.plugin.videool.bean.VideoInfoBean;
import com.jalnoren.plugin.videool.bean.VideoPageServerBean;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Query names are sent exactly as written: the list and info calls use keys such as PageIndex and
 * MediaID, the play and album calls keys such as pageIndex and videoID.
 */
public interface VideoRequestService {

    //视频列表接口
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @GET
    Observable<BaseResponse<VideoListBean>> fetchVideoList(
            @Url String url,
            @Query("PackageCode") String PackageCode,
            @Query("TagCode") String TagCode,
            @Query("PageIndex") int PageIndex,
            @Query("PageSize") int PageSize);

    //视频资源接口
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @GET
    Observable<BaseResponse<VideoInfoBean>> fetchVideoInfo(
            @Url String url,
            @Query("MediaID") String videoId,
            @Query("Retry") int retry,
            @Query("level") int level);

    /** The video resource ask under the name the world queue (WorldVideoQueueManager_Gp) calls it. */
    default Observable<BaseResponse<VideoInfoBean>> getMaterialsData(String url, String videoId, int level, int retry) {
        // Only reorders the arguments: callers pass level before retry, fetchVideoInfo takes retry
        // first, so getMaterialsData(u, id, 2, 1) sends Retry=1 and level=2.
        return fetchVideoInfo(url, videoId, retry, level);
    }

    //视频播放地址接口
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @GET("Media/PlayUrl")
    Observable<BaseResponse<NewVideoInfoBean>> fetchPlayUrl(
            @Query("videoID") int videoId,
            @Query("retryCount") int retry,
            @Query("level") int level,
            @Query("netState") int netState,
            @Query("duration") int duration);

    //视频播放地址接口（AES 请求头）
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.PackageBusinessAesHeaderV2")
    @GET("Media/PlayUrl")
    Observable<BaseResponse<NewVideoInfoBean>> fetchPlayUrlV2(
            @Query("videoID") int videoId,
            @Query("retryCount") int retry,
            @Query("level") int level,
            @Query("netState") int netState,
            @Query("duration") int duration);

    //专辑视频分页接口
    @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
    @GET("Media/AlbumMediaPage")
    Observable<BaseResponse<VideoPageServerBean>> fetchAlbumPage(
            @Query("albumID") int albumId,
            @Query("sortType") int sortType,
            @Query("pageIndex") int pageIndex,
            @Query("pageSize") int pageSize,
            @Query("mediaID") int mediaId);
}
