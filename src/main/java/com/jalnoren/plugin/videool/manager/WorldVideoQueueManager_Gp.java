/*
 * Holds a fixed playlist of video items built from a JSON array and decides, for a chosen index,
 * where the player should get that video from. Selection in add tries a finished download keyed by
 * the alternate URL, then one keyed by the primary URL, then a network request for play URLs. It
 * stops early when there is no URL or no connection, or when a mobile-network verification must
 * run first. The request result either plays a cached file or streams the first non-empty URL
 * while a download starts in the background. Outcomes go through the callback set by setCallback,
 * and the disposable field lets a newer selection cancel the previous request.
 */
package com.jalnoren.plugin.videool.manager;

import android.text.TextUtils;

import com.jalnoren.plugin.base.bean.DownloadState;
import com.jalnoren.plugin.base.utils.downloadutils.DownloadInfo;
import com.jalnoren.plugin.base.utils.downloadutils.DownloadManager;
import com.jalnoren.plugin.videool.bean.VideoDataBean;
import com.jalnoren.plugin.videool.bean.VideoInfoBean;
import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.plugin.videool.dl.VideoRequestManager;
import com.jalnoren.plugin.videool.interfaces.IVideoQueue;
import com.jalnoren.plugin.videool.interfaces.IVideoQueueCallback;
import com.jalnoren.plugin.videool.util.VideoSoundUtil;
import com.jalnoren.world.business.base.module.verify.VerifyCallBack;
import com.jalnoren.world.business.base.util.domain.DomainPackage;
import com.jalnoren.world.business.base.util.domain.IDomain;
import com.jalnoren.world.component.util.base.KidsSDCardUtil;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;
import com.jalnoren.world.component.util.base.net.KidsNetUtil;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;


/**
 * Gp版本视频播放队列管理
 */
@Deprecated
public class WorldVideoQueueManager_Gp implements IVideoQueue {

    /**
     * Receiver of playback events; add, remove and release call it without a null check, so
     * setCallback must run before them on a non-empty queue.
     */
    public IVideoQueueCallback callback;
    /**
     * Subscription of the latest address request, set in onSubscribe and disposed by add before a
     * new selection.
     */
    public Disposable disposable;
    /**
     * Holds only VideoItemBean objects, which is why reads cast back to that type.
     */
    public final ArrayList videoQueue = new ArrayList<VideoItemBean>();
    /**
     * Position in videoQueue of the selected item; the constructor and add keep it within range
     * for a non-empty queue.
     */
    public int currentIndex;
    public WorldVideoQueueManager_Gp(int videoId, String response) {
        // A null parse result leaves the queue empty and currentIndex at 0.
        List<VideoDataBean> videoList = GsonUtils.fromJson(response, new TypeToken<List<VideoDataBean>>() {
        }.getType());
        currentIndex = 0;
        if (videoList != null) {
            for (int i = 0; i < videoList.size(); i++) {
                // Null entries are skipped, so queue positions can differ from positions in the
                // JSON array: with [A, null, B] and B requested, currentIndex becomes 1.
                if (videoList.get(i) != null) {
                    VideoDataBean temp = videoList.get(i);
                    VideoItemBean bean = new VideoItemBean();
                    bean.setId(temp.getId());
                    bean.setVideoName(temp.getVideoName());
                    bean.setImg(temp.getImg());
                    // The numeric video id is stored as text, and the address request later sends
                    // it in this form.
                    bean.setVideoId(temp.getVideoId()+"");
                    bean.setUrl(temp.getUrl());
                    bean.setAliUrl(temp.getAliUrl());
                    bean.setTag(temp.getTag());
                    bean.setAndPayType(temp.getAndPayType());
                    bean.setGooglePayType(temp.getGooglePayType());
                    videoQueue.add(bean);
                    // Every match overwrites currentIndex, so with duplicate ids the last one
                    // wins; with no match the index stays 0.
                    if (temp.getVideoId() == videoId) {
                        currentIndex = videoQueue.size() - 1;
                    }
                }
            }
        }
    }

    /**
     * 已下载完成时返回文件路径，否则返回null
     */
    public static String getDownloadedPath(String fileName) {
        // Looks up a download record by file name alone with the mp4 type and returns path plus
        // file type only when the record is in the downloaded state; an empty name or any other
        // state gives null.
        if (!TextUtils.isEmpty(fileName)){
            DownloadInfo downloadInfo = DownloadManager.DownloadHolder.INSTANCE.queryDownloadInfo(null, ".mp4", fileName);
            if (downloadInfo.state == DownloadState.STATE_DOWNLOADED) {
                return downloadInfo.path+downloadInfo.fileType;
            }
        }
        return null;
    }

    /**
     * Advances to the item after index, wrapping past the end: with five items, index 4 gives 5,
     * which becomes 0. The callback sees onProgress twice, once here and once inside add.
     */
    @Override
    public final void remove(int index) {
        int nextIndex = index + 1;
        if (nextIndex == videoQueue.size()) {
            nextIndex = 0;
        }
        callback.onProgress(nextIndex);
        add(nextIndex);
    }

    /**
     * Returns null while currentIndex is not below the queue size, for example on an empty queue.
     */
    @Override
    public final VideoItemBean getCurrent() {
        if (videoQueue != null && currentIndex < videoQueue.size()) {
            return (VideoItemBean) videoQueue.get(currentIndex);
        }
        return null;
    }

    @Override
    public final void setCallback(IVideoQueueCallback callback) {
        this.callback = (IVideoQueueCallback) callback;
    }

    /**
     * Picks the source for the item at index and reports it through the callback. An empty queue
     * makes this do nothing. An index below 0, or at or past the size, falls back to 0, so with
     * three items index 7 plays item 0.
     */
    @Override
    public final void add(int index) {
        L.debug("playByIndex:" + index);
        if (videoQueue != null && videoQueue.size() != 0) {
            if (index < 0 || index >= videoQueue.size()) {
                index = 0;
            }
            currentIndex = index;
            // Disposing the earlier request keeps its late answer from reporting a URL for an item
            // that is no longer selected.
            if (disposable != null) {
                disposable.dispose();
            }
            // Listeners get onError and then the new position before any source is chosen.
            callback.onError();
            callback.onProgress(currentIndex);
            VideoItemBean bean = (VideoItemBean) videoQueue.get(currentIndex);

            String aliUrl = bean.getAliUrl();
            String url = bean.getUrl();

            //无任何链接
            if (TextUtils.isEmpty(url) && TextUtils.isEmpty(aliUrl)) {
                callback.onPrepared();
                VideoSoundUtil.showNetworkError(BBModuleManager.getContext());
                return;
            }

            // A finished download under the alternate URL's cache key is preferred over one for
            // the primary URL, and either one plays without network access.
            String downloadPath = getDownloadedPath(CacheManager.getUrlCacheKey(aliUrl));
            if (!TextUtils.isEmpty(downloadPath)) {
                // 播放aliUrl下载的视频
                callback.onUrlReady(downloadPath);
                CacheManager.getInstance().saveVideoInfo(bean);
                return;
            }

            String urlDownloadPath = getDownloadedPath(CacheManager.getUrlCacheKey(url));
            if (!TextUtils.isEmpty(urlDownloadPath)) {
                // 播放url下载的视频
                callback.onUrlReady(urlDownloadPath);
                CacheManager.getInstance().saveVideoInfo(bean);
                return;
            }

            // 断网且未下载的情况，显示断网提示
            if (!KidsNetUtil.isConnected(true)) {
                callback.onPrepared();
                VideoSoundUtil.showNetworkError(BBModuleManager.getContext());
                return;
            }

            //4g请求
            if (KidsNetUtil.isMobileNetwork() && !VideoVerifyManager.canSkipVerify()) {
                VideoVerifyManager.startVerify(new VerifyCallBack() {
                    @Override
                    public void onSuccess(int random) {
                        add(currentIndex);
                    }

                    @Override
                    public void onFail() {
                        if (callback != null){
                            callback.onPrepared();
                        }
                    }
                });
                return;
            }

            if (disposable != null) {
                disposable.dispose();
            }
            // The address lookup starts at level 1, and each retry raises the level by one.
            requestVideoUrl(bean,1);
        }
    }

    /**
     * 视频地址请求
     */
    public final void requestVideoUrl(VideoItemBean bean, int level){
        // Asks the materials endpoint for play addresses of bean on an io thread and handles the
        // answer on the main thread. A non-success reply without data is retried at the next level
        // while level is at most 3, so levels 1 to 4 make at most four requests. Other empty or
        // failed replies, and stream errors, end in handlePlaybackFailure.
        VideoRequestManager.getService().getMaterialsData(DomainPackage.INSTANCE.getUrl().concat("/Materials/GetMaterialsData"),
                bean.getVideoId(), level,0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<VideoInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each retry stores its own subscription here, so add cancels whichever
                        // request is newest.
                        disposable = d;
                    }

                    @Override
                    public void onNext(BaseResponse<VideoInfoBean> response) {
                        if (response == null) {
                            KidsLog.logInfo(KidsLogTag.Video, "视频地址请求失败：无数据返回");
                            handlePlaybackFailure(WorldVideoQueueManager_Gp.this);
                            return;
                        }
                        VideoInfoBean data = response.getData();
                        if (data == null) {
                            if (!response.isSuccess() && level <= 3) {
                                KidsLog.logInfo(KidsLogTag.Video, "视频地址请求失败：%s  ,第%d次重试，level:", response.getMsg(), level, 0);
                                requestVideoUrl(bean,level+1);
                                return;
                            }
                            if (!response.isSuccess()) {
                                KidsLog.logInfo(KidsLogTag.Video, "视频地址请求失败：%s", response.getMsg());
                            }
                            KidsLog.logInfo(KidsLogTag.Video, "视频地址信息为空");
                            handlePlaybackFailure(WorldVideoQueueManager_Gp.this);
                            return;
                        }

                        List<String> videoList = data.getVideoList();
                        if (videoList != null && videoList.size() > 0) {
                            // Only the first non-empty address is used because the loop returns
                            // after handling it; a list holding only empty strings falls through
                            // to the failure below.
                            for (String playUrl : videoList) {
                                if (TextUtils.isEmpty(playUrl)){
                                    continue;
                                }
                                L.debug("playByVideo url:" + playUrl);
                                // A local copy of the item is checked first and, if it exists as a
                                // file, is played instead of the remote address.
                                String cacheFilePath = CacheManager.getInstance().getVideoFilePath(bean);
                                if (FileUtils.isFile(cacheFilePath)) {
                                    L.info("===WorldVideoQueueManager_Gp==播放缓存视频:" + bean.getVideoId());
                                    callback.onUrlReady(cacheFilePath);
                                } else {
                                    //下载视频
                                    if (KidsSDCardUtil.getAvailableSize(1048576L) > 0L) {
                                        DownloadManager downloadManager = DownloadManager.DownloadHolder.INSTANCE;
                                        downloadManager.download(downloadManager.queryDownloadInfo(playUrl, ".mp4", CacheManager.getCacheKey(bean.getVideoId())),new DownloadManager.DownloadListener() {
                                            @Override
                                            public void onInfoReady(DownloadInfo info) {
                                                // Video info is saved and onStarted is sent only
                                                // once the download reaches the downloaded state.
                                                if (info.state == DownloadState.STATE_DOWNLOADED) {
                                                    //保存视频信息
                                                    CacheManager.getInstance().saveVideoInfo(bean);
                                                    callback.onStarted();
                                                }
                                            }
                                        });
                                    }
                                    callback.onUrlReady(playUrl);
                                }
                                KidsLog.logInfo(KidsLogTag.Video, "播放的视频地址为：%s", playUrl);
                                return;
                            }
                            handlePlaybackFailure(WorldVideoQueueManager_Gp.this);
                        } else {
                            KidsLog.logInfo(KidsLogTag.Video, "无视频地址配置");
                            handlePlaybackFailure(WorldVideoQueueManager_Gp.this);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        KidsLog.logError(KidsLogTag.Video, "视频地址异常");
                        KidsLog.reportThrowable(e, false);
                        handlePlaybackFailure(WorldVideoQueueManager_Gp.this);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Shared ending for failed lookups: tells the callback, if one is set, that preparation is
     * over, then shows the network error prompt.
     */
    public static void handlePlaybackFailure(WorldVideoQueueManager_Gp manager) {
        IVideoQueueCallback callback = manager.callback;
        if (callback != null) {
            callback.onPrepared();
        }
        VideoSoundUtil.showNetworkError(BBModuleManager.getContext());
    }

    /**
     * Entry point for a user's pick. Offline it shows only the error prompt and sends no callback.
     * On mobile data without a skip it verifies first and, on success, calls play again with the
     * same index, which repeats both checks before add.
     */
    @Override
    public final void play(int index) {
        //断网提示
        if (!KidsNetUtil.isConnected(true)){
            VideoSoundUtil.showNetworkError(BBModuleManager.getContext());
            return;
        }
        //4g网络需先验证
        if (KidsNetUtil.isMobileNetwork() && !VideoVerifyManager.canSkipVerify()) {
            VideoVerifyManager.startVerify(verifyCode -> play(index));
            return;
        }
        add(index);
    }

    /**
     * Publishes the whole queue and replays currentIndex. Online this happens even for an empty
     * queue, where add then does nothing; offline, an empty queue gets onPrepared and the error
     * prompt instead.
     */
    @Override
    public final void release(){
        if (KidsNetUtil.isConnected(true)){
            callback.onListLoaded(videoQueue);
            add(currentIndex);
        }else{
            L.debug("no net");
            if (videoQueue!=null && !videoQueue.isEmpty()){
                callback.onListLoaded(videoQueue);
                add(currentIndex);
            }else {
                callback.onPrepared();
                VideoSoundUtil.showNetworkError(BBModuleManager.getContext());
            }
        }
    }
}
