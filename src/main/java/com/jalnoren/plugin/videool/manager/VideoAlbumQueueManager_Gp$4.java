/*
 * Observer for a single video's play-URL request. On success it records the URL in the owner's
 * playUrls and caches the returned info in memory and in preferences. It then plays a local file
 * if one exists; otherwise it streams the URL and queues a background download when storage
 * allows. Failures show an error and report why. Its subscription is stored in the owner's
 * disposable so that a later playByIndex can cancel it.
 */
package com.jalnoren.plugin.videool.manager;

import com.jalnoren.plugin.base.analytics.point.video.SharjahVideoPoint;
import com.jalnoren.plugin.base.utils.downloadutils.DownloadInfo;
import com.jalnoren.plugin.base.utils.downloadutils.DownloadManager;
import com.jalnoren.plugin.base.utils.sp.key.SpKeyCache;
import com.jalnoren.plugin.videool.bean.NewVideoInfoBean;
import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.plugin.videool.util.VideoSoundUtil;
import com.jalnoren.world.component.util.base.KidsSDCardUtil;
import com.jalnoren.world.component.util.base.net.KidsNetUtil;
import com.jalnoren.world.component.util.base.sp.KidsSpUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.ConcurrentHashMap;

class VideoAlbumQueueManager_Gp$4 extends BaseObserver<NewVideoInfoBean> {

    public final VideoAlbumQueueManager_Gp owner;

    public final VideoItemBean video;

    @Override
    public final void onData(BaseResponse<NewVideoInfoBean> response) {
        int albumID = owner.albumId;// 专辑ID
        int videoId = owner.startVideoId;//所点选的视频ID
        if (response.isSuccess() && response.getData() != null) {// 请求成功
            // Keyed by video id, so a later playByIndex for the same video can use this URL to
            // look for a downloaded file.
            owner.playUrls.put(video.getVideoId(), response.getData().getPlayUrl());

            // 缓存 video 数据
            NewVideoInfoBean infoBean = response.getData();
            if (infoBean != null){
                CacheManager manager = CacheManager.getInstance();
                String mediaId = video.getVideoId();
                // The in-memory map is created on first use. ConcurrentHashMap rejects null keys
                // and values, so the video id must be non-null here.
                if (manager.playInfoVideoCache == null) {
                    manager.playInfoVideoCache = new ConcurrentHashMap<>();
                }
                manager.playInfoVideoCache.put(mediaId, infoBean);
                // The info is also persisted to preferences under the same media id.
                KidsSpUtil.putMapValue(SpKeyCache.NewVideoInfo, mediaId, infoBean);
            }
            String videoPlayUrl = response.getData().getPlayUrl();
            L.d("playByVideo url:" + videoPlayUrl);
            // 检查视频文件
            String videoFilePath = CacheManager.getInstance().getVideoFilePath(video);
            // A file already at the cache path is played in place of the fresh URL, and no
            // download is started.
            if (FileUtils.isFile(videoFilePath)) {// 已有缓存文件
                L.i("===WorldAlbumQueueManager_Gp==播放缓存视频:" + video.getVideoId());
                SharjahVideoPoint.reportPlayEvent("视频播放开始-在线", albumID, videoId, video.getVideoId());
                owner.callback.playUrl(videoFilePath);
            } else {
                // 存储空间足够时下载视频缓存
                long size = KidsSDCardUtil.getAvailableSize(1048576L);
                if (size > 0) {
                    DownloadManager DM = DownloadManager.DownloadHolder.INSTANCE;
                    // The download entry is looked up by URL, extension and the video's cache key.
                    // Listener $5 records the video as cached once the download reaches its
                    // finished state.
                    DownloadInfo info = DM.queryDownloadInfo(videoPlayUrl, ".mp4", CacheManager.getCacheKey(video.getVideoId()));
                    DM.download(info, new VideoAlbumQueueManager_Gp$5(owner, video));
                }
                SharjahVideoPoint.reportPlayEvent("视频播放开始-在线", albumID, videoId, video.getVideoId());
                owner.callback.playUrl(videoPlayUrl);
            }
            // 上报链接获取地址成功
            SharjahVideoPoint.reportPlayEvent("请求策略-成功", albumID, videoId, video.getVideoId());
        } else {
            // No retry happens here; the user only sees the error and a no-data report is sent.
            owner.callback.showError();
            // 上报链接获取地址失败
            SharjahVideoPoint.Companion.reportVideoPlay(
                    owner.albumId,
                    owner.startVideoId,
                    "请求策略-失败",
                    video.getVideoId(),
                    "视频播放源第1次-未获取到播放地址",
                    "无数据");
        }
    }

    @Override
    public final void onError(ErrorEntity entity) {
        owner.callback.showError();
        String errMsg = entity.errMsg;
        // Unlike the no-data branch, a transport error also calls showNetworkError, and the
        // reported reason depends on connectivity at that moment.
        VideoSoundUtil.showNetworkError(BBModuleManager.getContext());
        if (KidsNetUtil.isConnected(true)) {
            SharjahVideoPoint.Companion.reportVideoPlay(
                    owner.albumId,
                    owner.startVideoId,
                    "请求策略-失败",
                    video.getVideoId(),
                    "视频播放源第1次-未获取到播放地址",
                    entity.errType);
        } else {
            SharjahVideoPoint.Companion.reportVideoPlay(
                    owner.albumId,
                    owner.startVideoId,
                    "请求策略-失败",
                    video.getVideoId(),
                    "视频播放源第1次-未获取到播放地址",
                    "无网");
        }

    }

    @Override
    public final void onAfter() {
    }

    /**
     * The superclass hook runs first; storing the Disposable lets playByIndex drop this reply if
     * another video is chosen before it arrives.
     */
    @Override
    public final void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        owner.disposable = d;
    }

    public VideoAlbumQueueManager_Gp$4(VideoAlbumQueueManager_Gp owner, VideoItemBean video) {
        this.owner = owner;
        this.video = video;
    }


}
