/*
 * Loads one album's video list and plays its videos one at a time, reporting every step to a
 * VideoListListener. onStart requests the album page, and refreshList chooses between that reply
 * and the cached list, restores or picks a start index and hands it to onError(int). onError(int)
 * is the play-by-index path: it checks the pay type, looks for a downloaded file and, if none is
 * found, calls fetchPlayUrl, whose reply reaches playVideo. These methods share videoList,
 * currentIndex, the per-video URL cache and the pending request handle. setListener must be called
 * before onStart, setPage or onProgress, because most paths use the listener without a null check.
 */
package com.jalnoren.plugin.videool.manager;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;

import com.jalnoren.base.AppGlobal;
import com.jalnoren.plugin.base.bean.DownloadState;
import com.jalnoren.plugin.videool.VideoBeanConverter;
import com.jalnoren.plugin.videool.bean.NewVideoInfoBean;
import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.plugin.videool.bean.VideoPageServerBean;
import com.jalnoren.plugin.videool.util.NetworkErrorHelper;
import com.jalnoren.plugin.videool.util.VideoPageSizes;
import com.jalnoren.plugins.interfaces.IVerify;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.utils.IntegerUtil;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.SdUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.jalnoren.utils.downloadutils.DownloadManager;
import com.ralbetec.android.base.ModuleManager;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.Utils;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;
import com.ralbetec.jalnoren.network.BaseObserver;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;

import com.jalnoren.plugin.videool.dl.VideoRequestManager;
import app.videolist.VideoListListener;
import app.videolist.VideoLoadCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑视频列表播放控制类
 */
public class AlbumPlayPresenter implements VideoLoadCallback {
    /**
     * Receives every playback and list callback; it is assigned only through setListener.
     */
    private VideoListListener view;
    /**
     * Position in videoList of the current pick; the traffic verification retry reads it again, so
     * a later pick replaces an earlier one.
     */
    private int currentIndex;
    /**
     * Used both as the album page request argument and to build the cache key returned by
     * getAlbumKey.
     */
    private int albumId;
    /** 视频Id */
    private int initialVideoId;
    /** 当前视频列表 */
    private List<VideoItemBean> videoList = new ArrayList<>();
    /** 视频播放地址缓存 */
    private ArrayMap<String, String> playUrlCache = new ArrayMap<>();
    /**
     * Handle of the play URL request in flight, captured in onSubscribe and disposed before a new
     * request starts so a late reply cannot start playback.
     */
    private Disposable requestDisposable;

    /**
     * An initialVideoId of -1 means no preferred video, and the start index then comes from the
     * saved position or defaults to 0.
     */
    public AlbumPlayPresenter(int albumId, int initialVideoId) {
        this.albumId = albumId;
        this.initialVideoId = initialVideoId;
    }

    /**
     * 刷新视频列表
     *
     * @param serverVideoList 接口返回的视频列表
     */
    private void refreshList(List<VideoItemBean> serverVideoList) {
        // The saved position is restored only online, and only when the cached and server lists
        // have equal sizes; every other case takes the server list if it is non-empty, otherwise
        // the cache. Example: a cache of 10 and a server list of 10 whose saved id sits at index 4
        // start at 4, while a server list of 12 starts at 0.
        List<VideoItemBean> newList = new ArrayList<>();
        List<VideoItemBean> cacheList = VideoCacheManager.getInstance().getVideoList(getAlbumKey());
        int playPosition = 0;
        if (KidsNetUtil.isConnect()) {
            if (cacheList != null && serverVideoList != null && cacheList.size() == serverVideoList.size()) {
                newList.addAll(serverVideoList);
                Pair<String, Long> pair = VideoCacheManager.getInstance().getLastPosition(getAlbumKey());
                if (pair != null && !TextUtils.isEmpty(pair.first)) {
                    for (int i = 0; i < newList.size(); i++) {
                        if (pair.first.equals(newList.get(i).getVideoId())) {
                            playPosition = i;
                            break;
                        }
                    }
                }
            } else {
                if (serverVideoList != null && !serverVideoList.isEmpty()) {
                    newList.addAll(serverVideoList);
                } else if (cacheList != null && !cacheList.isEmpty()) {
                    newList.addAll(cacheList);
                }
            }
        } else {
            if (serverVideoList != null && !serverVideoList.isEmpty()) {
                newList.addAll(serverVideoList);
            } else if (cacheList != null && !cacheList.isEmpty()) {
                newList.addAll(cacheList);
            }
        }

        // The list is cleared in place because the view holds this same object through
        // onVideoListLoaded and getVideoList.
        videoList.clear();
        if (!newList.isEmpty()) {
            videoList.addAll(newList);
            view.onVideoListLoaded(videoList);
            // A matching initialVideoId overrides the restored position: if id 57 is at index 2
            // and the saved position is 4, playback starts at 2. With no match the earlier
            // position stays.
            if (this.initialVideoId != -1) {
                for (int i = 0; i < videoList.size(); i++) {
                    if (videoList.get(i).getVideoId().equals(String.valueOf(initialVideoId))) {
                        playPosition = i;
                        break;
                    }
                }
            }
            this.currentIndex = playPosition;

            // Starts playback at the chosen index, which also saves it as the album's last
            // position.
            onError(playPosition);

            // Only server data is written to the cache, so a cache-only fallback never rewrites
            // it.
            if (serverVideoList != null && !serverVideoList.isEmpty()) {
                VideoCacheManager.getInstance().cacheVideoList(getAlbumKey(), serverVideoList);
            }

        } else {
            // When the list is empty, the network error prompt appears only when offline, but
            // "NoNet" and completion are reported in both cases.
            if (!KidsNetUtil.isConnect()) {
                NetworkErrorHelper.getInstance().showNetworkError(ModuleManager.getContext());
            }
            view.onMessage("NoNet");
            view.onComplete();
        }

    }

    /**
     * 播放视频
     *
     * @param videoBean 视频实体对象
     * @param playUrl   视频播放地址
     */
    private void playVideo(VideoItemBean videoBean, String playUrl) {
        LogUtil.debugObject("playByVideo url:" + playUrl);
        // A local mp4 takes precedence. Otherwise the online URL is streamed at once, and a
        // background download starts only when the storage check returns a positive size.
        String apkPath = VideoCacheManager.getInstance().getMp4Path(videoBean);
        // 如果有缓存，播放本地文件
        if (FileUtils.isFile(apkPath)) {
            LogUtil.errorObject("===WorldAlbumQueueManager_Gp==播放缓存视频:" + videoBean.getVideoId());
            view.onResult(false, apkPath);
        } else {
            // 没有缓存，去下载
            if (SdUtil.getGameSDAvailableSizeByte(1048576L) > 0L) {
                DownloadInfo downloadInfo = DownloadManager.get().getIqyMvInfo(playUrl, VideoCacheManager.getMd5Key(videoBean.getVideoId()));
                DownloadManager.get().downloadVideo(downloadInfo, new DownloadManager.DownloadListener() {
                    @Override
                    public void doDownload(DownloadInfo downloadInfo) {
                        // Only the downloaded state records the video and asks the view to
                        // refresh; other reported states are ignored.
                        if (downloadInfo.state == DownloadState.STATE_DOWNLOADED) {
                            VideoCacheManager.getInstance().recordDownloadedVideo(videoBean);
                            view.onRefresh();
                        }
                    }
                });
            }
            // 没有缓存，播放线上播放地址
            view.onResult(false, playUrl);
        }
    }

    @Override
    public void onStart() {
        // 如果没有网络，播放缓存列表
        if (!KidsNetUtil.isConnect()) {
            // When offline, no request is made and the cached list loads after a 100 ms delay on
            // the UI thread; view.onStart is not called on this path.
            Utils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshList(null);
                }
            }, 100);
            return;
        }
        view.onStart();
        // Any failed, unsuccessful or data-less reply falls back to refreshList(null), which
        // leaves only the cached list.
        int from = albumId;
        // 获取线上视频列表
        VideoRequestManager.getService().fetchAlbumPage(
                from, 0, 0,
                VideoPageSizes.getPageSize(from), 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VideoPageServerBean>() {
                    @Override
                    public void onData(BaseResponse<VideoPageServerBean> response) {
                        if (response != null && response.isSuccess() && response.getData() != null) {
                            refreshList(VideoBeanConverter.toVideoItemList(response.getData().getMediaList()));
                        } else {
                            refreshList(null);
                        }
                    }

                    @Override
                    public void onError(ErrorEntity errorEntity) {
                        refreshList(null);
                    }

                    @Override
                    public void onAfter() {
                    }
                });
    }

    @Override
    public void onProgress(int index) {
        // Moves to the next video and wraps from the last back to the first: with 5 videos, index
        // 4 becomes 5 and then 0.
        index++;
        if (index == getVideoList().size()) {
            index = 0;
        }
        view.onProgress(index);
        onError(index);

    }

    @Override
    public void onError(int index) {
        // Entry point for refreshList, onProgress, setPage and the traffic retry; a locked video
        // ends here with onCancel after currentIndex is already updated.
        LogUtil.debugObject("playByIndex:" + index);

        if (videoList == null || videoList.size() == 0) {
            return;
        }

        // An index of 7 with 5 videos plays the first video instead.
        if (index < 0 || index >= videoList.size()) {
            // 加异常保护
            index = 0;
        }
        this.currentIndex = index;

        view.onStart();
        view.onProgress(index);

        final VideoItemBean video = videoList.get(index);
        // A play URL request still running for an earlier pick is dropped, so its reply cannot
        // replace this one, whether it is locked, downloaded or requested anew.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }

        // 如果是VIP视频，同时不是VIP的话
        if (ProjectUtil.isInternationalApp()) {
            // International builds lock pay type 3 unless the user is VIP or the unlock-all flag
            // is set; other builds check only VIP status.
            if (video.getGooglePayType() == 3 && !AccountPao.isVip() && !AppGlobal.commonConfig.unLockAllGame) {
                view.onCancel();
                return;
            }
        } else {
            if (video.getAndPayType() == 3 && !AccountPao.isVip()) {
                view.onCancel();
                return;
            }
        }

        // 准备播放视频
        view.onPause();

        // The position is saved with offset 0 before any URL is known, so a later restore lands on
        // this video from the start.
        VideoCacheManager.getInstance().saveLastPosition(getAlbumKey(), video.getVideoId(), 0L);

        // 获取缓存信息
        String playUrl = playUrlCache.get(video.getVideoId());
        // 外版播放已下载视频
        if (ProjectUtil.isInternationalApp() && VideoCacheManager.getInstance().isDownloaded(video)) {
            String apkPath = VideoCacheManager.getInstance().getMp4Path(video);
            view.onResult(true, apkPath);
            VideoCacheManager.getInstance().recordDownloadedVideo(video);
            return;
        }
        // 查找已下载文件
        String key = VideoCacheManager.getInstance().findDownloadedPath(VideoCacheManager.getInstance().getUrlFileKey(playUrl));
        if (!TextUtils.isEmpty(key)) {
            view.onResult(true, key);
            VideoCacheManager.getInstance().recordDownloadedVideo(video);
            return;
        }

        // 未找到本地文件，线上获取播放地址并缓存
        if (!KidsNetUtil.isConnect()) {
            view.onComplete();
            view.onMessage("NoNet");
            NetworkErrorHelper.getInstance().showNetworkError(ModuleManager.getContext());
        } else {
            // On metered traffic that needs verification, playback waits; success replays
            // currentIndex rather than this index, and failure only completes the view.
            if (KidsNetUtil.isUseTraffic() && !TrafficVerifier.isVerifyNotRequired()) {
                TrafficVerifier.verifyThen(9003, new IVerify.Callback() {
                    @Override
                    public void onSuccess() {
                        onError(currentIndex);
                    }

                    @Override
                    public void onFailed(boolean isError, boolean isForbidden) {
                        if(view != null){
                            view.onComplete();
                        }
                    }
                });
                return;
            }

            fetchPlayUrl(video);
        }
    }

    @Override
    public void setPage(int position) {
        // With an empty list the position is ignored and a full load is started instead.
        if (getVideoList() == null || getVideoList().size() == 0) {
            onStart();
        } else {
            onError(position);
        }
    }

    /**
     * 获取视频地址
     *
     * @param videoItemBean 媒资在线实体信息对象
     */
    public void fetchPlayUrl(VideoItemBean videoItemBean) {
        // fetchPlayUrl is public and can be called directly, so it cancels any pending request
        // itself.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        // The string video id is converted with str2Int; the other arguments are fixed.
        VideoRequestManager.getService().fetchPlayUrl(IntegerUtil.str2Int(videoItemBean.getVideoId()),
                0, 0, 1, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<NewVideoInfoBean>() {
                    @Override
                    public void onData(BaseResponse<NewVideoInfoBean> response) {
                        if (response.isSuccess() && response.getData() != null) {
                            // The URL is cached by video id before playback, so later picks of the
                            // same video can find its downloaded file by key.
                            playUrlCache.put(videoItemBean.getVideoId(), response.getData().getPlayUrl());
                            playVideo(videoItemBean, response.getData().getPlayUrl());
                        } else {
                            view.onComplete();
                        }
                    }

                    @Override
                    public void onError(ErrorEntity errorEntity) {
                        view.onComplete();
                        view.onMessage(errorEntity.errMsg);
                        NetworkErrorHelper.getInstance().showNetworkError(ModuleManager.getContext());
                    }

                    @Override
                    public void onAfter() {
                    }

                    // super.onSubscribe keeps BaseObserver's own handling; storing the handle here
                    // lets the next pick cancel this request.
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        requestDisposable = disposable;
                    }
                });
    }

    /**
     * 获取当前视频实体对象
     *
     * @return VideoItemBean视频实体对象
     */
    @Override
    public VideoItemBean getCurrentVideo() {
        // Returns null while the list is still empty, because currentIndex 0 is not below size 0.
        if (videoList == null || currentIndex >= videoList.size()) {
            return null;
        }
        return videoList.get(currentIndex);
    }

    @Override
    public void setListener(VideoListListener listener) {
        this.view = listener;
    }

    /**
     * 获取专辑缓存key
     *
     * @return 专辑缓存key
     */
    public String getAlbumKey() {
        // Shared key for the cached list and the last position: albumId 12 gives "Album12".
        return "Album" + albumId;
    }

    @Override
    public List<VideoItemBean> getVideoList() {
        // Returns the live list, which refreshList changes in place.
        return videoList;
    }
}
