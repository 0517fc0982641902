/*
 * Drives playback of one album for a PlaybackContract.PlaybackListener, which setView must supply
 * before any load or play call. loadAlbum fetches the album's first page, or skips the request
 * when offline, and passes the result to resolveVideoList. That method merges it with the cached
 * list according to network type, picks a start index and calls playByIndex. playByIndex checks
 * the pay lock, saves the last position, and either plays a cached file or calls requestVideoInfo.
 * The reply goes to startPlay and tryPlayFromIndex, which walk the returned URLs and download one
 * while the view streams it. videoList, currentIndex, currentVideo and the pending-request
 * disposable are shared by all of these steps, and most results are delivered on the main thread.
 */
package com.jalnoren.plugin.videool.manager;

import android.text.TextUtils;
import android.util.Pair;

import com.jalnoren.base.AppGlobal;
import com.jalnoren.plugin.base.bean.DownloadState;
import com.jalnoren.plugin.videool.VideoBeanConverter;
import com.jalnoren.plugin.videool.bean.NewVideoInfoBean;
import com.jalnoren.plugin.videool.bean.VideoInfoBean;
import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.plugin.videool.bean.VideoPageServerBean;
import com.jalnoren.plugin.videool.dl.VideoRequestManager;
import com.jalnoren.plugin.videool.util.NetworkErrorHelper;
import com.jalnoren.plugin.videool.util.VideoPageSizes;
import com.jalnoren.plugins.interfaces.IVerify;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.utils.AppUtil;
import com.jalnoren.utils.IntegerUtil;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.SdUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.jalnoren.utils.downloadutils.DownloadManager;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：视频播放器入口相关逻辑
 */
public class VideoAlbumQueueManager implements PlaybackContract.PlaybackController {

    /**
     * 专辑id
     */
    private int albumId;
    /**
     * 需要指定播放的视频id
     */
    private int targetVideoId;
    private VideoInfoBean currentVideoInfo;
    /**
     * Item whose play info was last requested and accepted; tryPlayFromIndex compares against it
     * to ignore replies and download events for an item the user has left.
     */
    private VideoItemBean currentVideo;
    private PlaybackContract.PlaybackListener view;
    /**
     * Filled in place by resolveVideoList, and the view receives this same instance through
     * onVideoListLoaded and getVideoList.
     */
    private List<VideoItemBean> videoList = new ArrayList<>();
    /**
     * Kept within the list's bounds by playByIndex, which resets out-of-range values to 0.
     */
    private int currentIndex;

    /**
     * Subscription of the latest play-info request, kept so a newer pick can cancel it.
     */
    private Disposable disposable;

    /**
     * A targetVideoId of -1 means no specific video is requested, and the start index from
     * resolveVideoList is used.
     */
    public VideoAlbumQueueManager(int albumId, int targetVideoId) {
        this.albumId = albumId;
        this.targetVideoId = targetVideoId;
    }


    @Override
    public void loadAlbum() {
        // Offline, no request is made and resolveVideoList falls back to the cached list for this
        // album.
        if (!KidsNetUtil.isConnect()) {
            resolveVideoList(null);
        } else {
            int page = 0;
            // Only page 0 is requested, with a page size chosen per album.
            int pageSize = VideoPageSizes.getPageSize(albumId);
            VideoRequestManager.getService()
                    .fetchAlbumPage(albumId, page, 0, pageSize, 0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<VideoPageServerBean>() {

                        @Override
                        public void onAfter() {

                        }

                        @Override
                        public void onError(ErrorEntity errorEntity) {
                            // A failed request is treated like no server data, so the cached list
                            // is used if present.
                            resolveVideoList(null);
                        }

                        @Override
                        public void onData(BaseResponse<VideoPageServerBean> baseResponse) {
                            if (AppUtil.getDefault().isDebug()) {
                                LogUtil.info("VideoAlbumQueueManager", GsonUtils.toJson(baseResponse));
                            }

                            // Only a successful reply with data is converted; anything else again
                            // falls back to the cache.
                            if (baseResponse != null && baseResponse.isSuccess() && baseResponse.getData() != null) {
                                resolveVideoList(VideoBeanConverter.fromMediaList(baseResponse.getData().getMediaList()));
                            } else {
                                resolveVideoList(null);
                            }
                        }

                    });
        }

    }

    /**
     * Builds the play list from the server list (may be null) and the cached list, chooses where
     * to start, caches the server list and starts playback, with traffic verification when needed.
     */
    private void resolveVideoList(List<VideoItemBean> serverList) {
        List<VideoItemBean> videoItemBeans = new ArrayList<>();
        List<VideoItemBean> cacheList = VideoCacheManager.getInstance().getVideoList(getAlbumKey());
        // 默认播放的位置，指定视频未找到时使用
        int startIndex = 0;
        // On Wi-Fi, when the cached and server lists have the same size, the server list is used
        // and playback resumes at the saved last video id; otherwise the server list is preferred
        // and the cache is the fallback.
        if (KidsNetUtil.isWifiConnect()) {
            if (cacheList != null && serverList != null && cacheList.size() == serverList.size()) {
                videoItemBeans.addAll(serverList);

                // 列表与缓存一致时，从上次播放的视频继续
                Pair<?, ?> lastPositionPair = VideoCacheManager.getInstance().getLastPosition(getAlbumKey());
                if (lastPositionPair != null && !TextUtils.isEmpty((CharSequence) lastPositionPair.first)) {
                    for (int i = 0; i < videoItemBeans.size(); i++) {
                        // For example, if the saved id is "17" and the third item has id "17",
                        // startIndex becomes 2; an id that is not found leaves it at 0.
                        if (((String) lastPositionPair.first).equals(videoItemBeans.get(i).getVideoId())) {
                            startIndex = i;
                            break;
                        }
                    }
                }
            } else if (serverList != null && !serverList.isEmpty()) {
                videoItemBeans.addAll(serverList);
            } else if (cacheList != null && !cacheList.isEmpty()) {
                videoItemBeans.addAll(cacheList);
            }
        } else if (!KidsNetUtil.isUseTraffic()) {
            if (serverList != null && !serverList.isEmpty()) {
                videoItemBeans.addAll(serverList);
            } else if (cacheList != null && !cacheList.isEmpty()) {
                videoItemBeans.addAll(cacheList);
            }
        } else {
            if (serverList != null && !serverList.isEmpty()) {
                videoItemBeans.addAll(serverList);
            } else if (cacheList != null && !cacheList.isEmpty()) {
                videoItemBeans.addAll(cacheList);
            }
            // 流量环境下，默认播放第一个有缓存的视频
            for (int i = 0; i < videoItemBeans.size(); i++) {
                VideoItemBean videoItemBean = videoItemBeans.get(i);
                String path = VideoCacheManager.getInstance().getCachedPath(videoItemBean);
                if (!TextUtils.isEmpty(path)) {
                    startIndex = i;
                    break;
                }
            }
        }

        videoList.clear();
        // With nothing to show, the network error is shown only when offline, and the view is told
        // the load failed in either case.
        if (videoItemBeans.isEmpty()) {
            if (!KidsNetUtil.isConnect()) {
                NetworkErrorHelper.getInstance().showNetworkError(BBModuleManager.getContext());
            }
            view.onLoadFailed();
            return;
        }

        videoList.addAll(videoItemBeans);

        view.onVideoListLoaded(videoList);

        int index = startIndex;
        // A requested target overrides the start index; ids are compared as strings, so target 42
        // matches an item whose id is "42", and a missing target leaves the computed start.
        if (targetVideoId != -1) {
            // 找到指定播放的视频
            for (int i = 0; i < videoList.size(); i++) {
                if (videoList.get(i).getVideoId().equals(String.valueOf(targetVideoId))) {
                    index = i;
                    break;
                }
            }
        }
        currentIndex = index;


        // Only a non-empty server list is written to the cache, so a cache fallback never
        // overwrites itself.
        if (serverList != null && !serverList.isEmpty()) {
            // 缓存服务器返回的视频列表
            VideoCacheManager.getInstance().cacheVideoList(getAlbumKey(), serverList);
        }

        // On mobile data the first play waits for verification with code 9004; failure or cancel
        // reports a failed load.
        if (KidsNetUtil.isUseTraffic() && !TrafficVerifier.isVerifyNotRequired()) {
            TrafficVerifier.verifyThen(9004, new IVerify.Callback() {
                @Override
                public void onSuccess() {
                    playByIndex(currentIndex);
                }

                @Override
                public void onFailed(boolean isFirst, boolean isCancel) {
                    view.onLoadFailed();
                }
            });
        } else {
            playByIndex(currentIndex);
        }
    }

    @Override
    public void playNext(int currentIndex) {
        // Wraps to the start: with 5 items and current index 4, the next index is 5, which becomes
        // 0. The parameter shadows the field, so the caller's index is used.
        int index = currentIndex + 1;
        if (index == getVideoList().size()) {
            index = 0;
        }

        view.onProgress(index);
        playByIndex(index);
    }

    @Override
    public void playByIndex(final int index) {
        LogUtil.debugObject("playByIndex:" + index);
        if (videoList == null || videoList.size() == 0) {
            return;
        }

        // An out-of-range index plays the first item, e.g. index 7 in a 5-item list plays item 0.
        if (index < 0 || index >= videoList.size()) {
            currentIndex = 0;
        } else {
            currentIndex = index;
        }

        view.onStart();
        view.onProgress(currentIndex);

        VideoItemBean videoItemBean = videoList.get(currentIndex);
        // A play-info request still running for an earlier pick is dropped, so its reply cannot
        // replace this one, whether it is locked, cached or requested anew.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Items with pay type 3 are refused to non-VIP users; in the international build the
        // global unlock flag also lifts the lock.
        if (ProjectUtil.isInternationalApp()) {
            if (videoItemBean.getGooglePayType() == 3 && !AccountPao.isVip() && !AppGlobal.commonConfig.unLockAllGame) {
                view.onCancel();
                return;
            }
        } else {
            if (videoItemBean.getAndPayType() == 3 && !AccountPao.isVip()) {
                view.onCancel();
                return;
            }
        }

        // The saved position is the item's id with progress 0, which resolveVideoList later uses
        // to resume on Wi-Fi.
        view.onPause();
        // 缓存最后播放的视频，进度从0开始
        VideoCacheManager.getInstance().saveLastPosition(getAlbumKey(), videoItemBean.getVideoId(), 0L);

        // A cached file plays at once, marked as local, and becomes the current video without any
        // network access.
        String cachePath = VideoCacheManager.getInstance().getCachedPath(videoItemBean);
        if (!TextUtils.isEmpty(cachePath)) {
            currentVideo = videoItemBean;
            view.onResult(true, cachePath);
            VideoCacheManager.getInstance().recordDownloadedVideo(videoItemBean);
            return;
        }

        if (!KidsNetUtil.isConnect()) {
            view.onLoadFailed();
            NetworkErrorHelper.getInstance().showNetworkError(BBModuleManager.getContext());
            return;
        }

        // After verification with code 9003 succeeds, playByIndex runs again with the same index
        // and repeats all checks.
        if (KidsNetUtil.isUseTraffic() && !TrafficVerifier.isVerifyNotRequired()) {
            TrafficVerifier.verifyThen(9003, new IVerify.Callback() {
                @Override
                public void onSuccess() {
                    playByIndex(currentIndex);
                }

                @Override
                public void onFailed(boolean isFirst, boolean isCancel) {
                    if (view != null) {
                        view.onLoadFailed();
                    }
                }
            });
        } else {
            requestVideoInfo(videoItemBean);
        }
    }


    @Override
    public void selectIndex(final int index) {
        // Offline, only the network error is shown and nothing is played.
        if (!KidsNetUtil.isConnect()) {
            NetworkErrorHelper.getInstance().showNetworkError(BBModuleManager.getContext());
            return;
        }

        // On mobile data, the pick waits for verification with code 9004; only success is handled
        // here, and an empty list is not reloaded on this path.
        if (KidsNetUtil.isUseTraffic() && !TrafficVerifier.isVerifyNotRequired()) {
            TrafficVerifier.verifyThen(9004, new IVerify.Callback() {
                @Override
                public void onSuccess() {
                    playByIndex(index);
                }
            });
        } else {
            // An empty list triggers a full album load instead of playing the index.
            if (getVideoList() == null || getVideoList().size() == 0) {
                loadAlbum();
            } else {
                playByIndex(index);
            }
        }
    }

    /**
     * Cancels any pending play-info request so only the reply for the latest item reaches
     * startPlay.
     */
    public void requestVideoInfo(final VideoItemBean videoItemBean) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }

        System.currentTimeMillis();
        // The string video id is converted to an int for the play-url request.
        VideoRequestManager.getService().fetchPlayUrl(IntegerUtil.str2Int(videoItemBean.getVideoId()), 0, 0, 1, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<NewVideoInfoBean>() {

                    @Override
                    public void onAfter() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Stores the subscription so the next playByIndex or requestVideoInfo can
                        // cancel it.
                        disposable = d;
                    }

                    @Override
                    public void onError(ErrorEntity errorEntity) {
                        view.onLoadFailed();
                    }

                    @Override
                    public void onData(BaseResponse<NewVideoInfoBean> baseResponse) {
                        // A successful reply is converted to VideoInfoBean and played; an
                        // unsuccessful reply or missing data reports a failed load.
                        if (baseResponse.isSuccess() && baseResponse.getData() != null) {
                            VideoInfoBean videoInfoBean = VideoBeanConverter.toVideoInfo(baseResponse.getData());
                            startPlay(videoItemBean, videoInfoBean);
                        } else {
                            view.onLoadFailed();
                        }
                    }
                });
    }

    /**
     * Tries the URL at index and moves to index + 1 when that URL is empty or its download fails,
     * so the view sees one playable URL or a failed load.
     */
    private void tryPlayFromIndex(final VideoItemBean videoItemBean, final VideoInfoBean videoInfoBean, final int index) {
        if (AppUtil.getDefault().isDebug()) {
            LogUtil.debugObject(" playByVideoItemBean videoItemBean:" + GsonUtils.toJson(videoItemBean) + " videoInfoBean:" + GsonUtils.toJson(videoInfoBean) + " index:" + index);
        }

        // Stops when the current video has changed since this request or download began.
        if (currentVideo.getId() != videoItemBean.getId()) {
            // 已切换到其它视频
            return;
        }

        if (!KidsNetUtil.isConnect()) {
            view.onLoadFailed();
            NetworkErrorHelper.getInstance().showNetworkError(BBModuleManager.getContext());
            return;
        }

        final List<String> videoList = videoInfoBean.getVideoList();
        // Past the end of the URL list the load fails; for example, with 3 URLs, index 3 fails
        // after indexes 0 to 2 were tried.
        if (videoList == null || index > videoList.size() - 1) {
            view.onLoadFailed();
        } else {
            // The file key always comes from the first URL, so whichever URL is downloaded, the
            // file is stored under the same key.
            final String inHouseKey = VideoCacheManager.getUrlFileKey(videoList.get(0));
            final String url = videoList.get(index);
            if (TextUtils.isEmpty(url)) {
                tryPlayFromIndex(videoItemBean, videoInfoBean, index + 1);
                return;
            }
            // When SdUtil reports available space above zero for this argument, the URL is
            // downloaded and streamed meanwhile; otherwise it is handed to onResult as remote and
            // is not cached.
            if (SdUtil.getGameSDAvailableSizeByte(1048576L) > 0L) {
                // 空间足够时下载视频地址
                DownloadInfo downloadInfo = DownloadManager.get().getIqyMvInfo(url, inHouseKey);
                DownloadManager.get().downloadVideo(downloadInfo, new DownloadManager.DownloadListener() {
                    @Override
                    public void doDownload(DownloadInfo downloadInfo) {
                        // Download start streams the remote URL; failure moves on to the next URL;
                        // completion saves the play info, records the item as downloaded and
                        // notifies the view.
                        int state = downloadInfo.state;
                        if (state == DownloadState.STATE_DOWNLOADSTART) {
                            // 直接播放网络地址
                            view.onPlayUrl(false, url);
                        } else if (state == DownloadState.STATE_DOWNLOADFAILED) {
                            // 尝试下一个地址
                            tryPlayFromIndex(videoItemBean, videoInfoBean, index + 1);
                        } else if (state == DownloadState.STATE_DOWNLOADED) {
                            // 缓存视频信息
                            VideoCacheManager.getInstance().saveVideoInfo(videoItemBean.getVideoId(), videoInfoBean);
                            VideoCacheManager.getInstance().recordDownloadedVideo(videoItemBean);
                            view.onDownloadComplete();
                        }
                    }
                });
            } else {
                view.onResult(false, url);
            }
        }
    }

    /**
     * currentVideo is set before the URL walk so the stale check in tryPlayFromIndex accepts this
     * item.
     */
    private void startPlay(VideoItemBean videoItemBean, VideoInfoBean videoInfoBean) {
        currentVideo = videoItemBean;
        currentVideoInfo = videoInfoBean;
        tryPlayFromIndex(videoItemBean, videoInfoBean, 0);
    }

    /**
     * Returns the list entry at currentIndex, not the currentVideo field, so while a request is
     * pending it already shows the newly picked item.
     */
    @Override
    public VideoItemBean getCurrentVideo() {
        if (videoList != null && currentIndex < videoList.size()) {
            return videoList.get(currentIndex);
        }
        return null;
    }


    @Override
    public void setView(PlaybackContract.PlaybackListener view) {
        this.view = view;
    }

    /**
     * Cache key for this album's list and last position, e.g. album 12 gives "Album12".
     */
    public String getAlbumKey() {
        return "Album" + albumId;
    }

    /**
     * Returns the live list, which resolveVideoList clears and refills on each load.
     */
    @Override
    public List<VideoItemBean> getVideoList() {
        return videoList;
    }
}
