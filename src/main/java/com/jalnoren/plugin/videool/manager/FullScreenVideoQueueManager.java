/*
 * Loads one video for the full-screen activity through a chain of network calls. loadVideoList
 * fetches a category's list; its observer picks an item and calls requestPlayUrl; that observer
 * calls downloadVideo, which starts the download and hands the URL to the callback. Each request
 * runs on the io scheduler, and its result is observed on the Android main thread. loadVideoList
 * stores the callback and key, and the observers read them, so loadVideoList must run first;
 * calling it again replaces both for any request still pending.
 */
package com.jalnoren.plugin.videool.manager;

import android.view.View;

import com.jalnoren.plugin.base.utils.downloadutils.DownloadInfo;
import com.jalnoren.plugin.base.utils.downloadutils.DownloadManager;
import com.jalnoren.plugin.videool.activity.FullScreenVideoActivity$load$1;
import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.plugin.videool.dl.VideoRequestManager;
import com.jalnoren.world.business.base.util.domain.DomainPackage;
import com.jalnoren.world.business.base.util.domain.DomainVideo;
import com.jalnoren.world.business.base.util.domain.IDomain;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;
import com.jalnoren.world.component.util.base.net.KidsNetUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FullScreenVideoQueueManager {
    public FullScreenVideoActivity$load$1 callback;
    public String key;//分类对应的key

    /**
     * 获取视频列表
     *
     * @param key      分类对应的key
     * @param category 分类名称
     */
    public final void loadVideoList(String key, String category, FullScreenVideoActivity$load$1 callback) {
        this.key = key;
        this.callback = callback;
        // With no connection, the callback gets an empty path at once, and the loading view is
        // never shown.
        if (!KidsNetUtil.isConnected(true)) {
            callback.onLoadResult("");
            return;
        }
        View loadingView = callback.activity.loadingView;
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        String url = DomainPackage.INSTANCE.getUrl().concat("/Materials/GetMaterialsData");
        KidsLog.i(KidsLogTag.Video, "【全屏视频】请求视频列表 key = %s, category = %s", key, category);
        VideoRequestManager.getService()
                .getVideoList(url, key, category, 0, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FullScreenVideoQueueManager$1(this));
    }

    /**
     * 获取视频播放地址
     *
     * @param item  item 视频item
     * @param level 重试参数
     */
    public final void requestPlayUrl(VideoItemBean item, int level) {
        KidsLog.i(KidsLogTag.Video, "【全屏视频】请求视频播放地址 videoId = %s，重试 = %s", item.getVideoId(), level);
        String url = DomainVideo.INSTANCE.getUrl().concat("/MediaInfo/GetPlayUrl");
        VideoRequestManager.getService()
                .getPlayUrl(url, item.getVideoId(), level, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FullScreenVideoQueueManager$2(this, item, level));
    }

    /**
     * 下载视频
     */
    public final void downloadVideo(VideoItemBean item, String url) {
        DownloadManager downloadManager = DownloadManager.DownloadHolder.INSTANCE;
        // The cache key comes from the URL, and the listener saves the item to the video cache
        // only when the download finishes.
        DownloadInfo info = downloadManager.queryDownloadInfo(url, ".mp4", CacheManager.getUrlCacheKey(url));
        downloadManager.download(info, new FullScreenVideoDownloadListener(item));
        // The callback gets the URL as soon as the download is queued, not when it finishes, and a
        // null URL is passed on unchanged.
        callback.onLoadResult(url);
    }

    public interface Callback {}
}
