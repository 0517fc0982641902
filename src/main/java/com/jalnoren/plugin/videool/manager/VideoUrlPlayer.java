/*
 * Plays the same JSON-built video list as VideoListPlayer, but first looks for already-downloaded
 * copies of an item's own aliUrl and url, in that order, in DownloadManager records. Only when
 * neither copy is downloaded does it fetch URL info through playItem and requestVideoUrl. It then
 * passes the first non-empty URL to playUrl, which plays an existing mp4 file or streams the URL
 * while downloading it in the background when space allows. The interface callbacks lead into
 * onError(int), sharing currentIndex and the disposable of the latest request. isPlayable and
 * filterDownloaded use the same download check to tell which items can play from local storage.
 * setListener must be called before playback starts.
 */
package com.jalnoren.plugin.videool.manager;

import android.text.TextUtils;

import com.jalnoren.plugin.base.bean.DownloadState;
import com.jalnoren.plugin.videool.bean.VideoDataBean;
import com.jalnoren.plugin.videool.bean.VideoInfoBean;
import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.plugin.videool.dl.VideoRequestManager;
import com.jalnoren.plugin.videool.manager.VideoPlayContract.VideoListListener;
import com.jalnoren.plugin.videool.manager.VideoPlayContract.VideoLoadCallback;
import com.jalnoren.plugin.videool.util.NetworkErrorHelper;
import com.jalnoren.plugins.interfaces.IVerify;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.SdUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.jalnoren.utils.downloadutils.DownloadManager;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.android.util.FileUtils;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.analysis.proxy.AiolosSingleThread;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表播放,优先播放已下载的地址
 */
@Deprecated
public class VideoUrlPlayer implements VideoLoadCallback {

    /**
     * Receives every playback event; most methods use it without a null check, so it must be set
     * first.
     */
    private VideoListListener listener;
    private List<VideoItemBean> items = new ArrayList<>();
    private int targetVideoId;
    private String json;
    /**
     * Index in items of the current item; onError resets it to 0 for any out-of-range page.
     */
    private int currentIndex;
    /**
     * Subscription of the latest URL request; it is disposed in onError before the downloaded
     * copies are checked, and again in playItem.
     */
    private Disposable disposable;

    /**
     * Builds the play list from a JSON array of VideoDataBean. A null parse result leaves the list
     * empty, and null entries are skipped. currentIndex becomes the position in items of the last
     * entry whose videoId matches, and stays 0 when none matches.
     */
    public VideoUrlPlayer(int videoId, String json) {
        this.targetVideoId = videoId;
        this.json = json;
        List<VideoDataBean> dataBeans = GsonUtils.fromJson(json, new TypeToken<List<VideoDataBean>>() {
        }.getType());
        currentIndex = 0;
        if (dataBeans != null) {
            for (int i = 0; i < dataBeans.size(); i++) {
                if (dataBeans.get(i) != null) {
                    VideoDataBean dataBean = dataBeans.get(i);
                    VideoItemBean videoItemBean = new VideoItemBean();
                    videoItemBean.setId(dataBean.getId());
                    videoItemBean.setVideoName(dataBean.getVideoName());
                    videoItemBean.setImg(dataBean.getImg());
                    videoItemBean.setVideoId(dataBean.getVideoId() + "");
                    videoItemBean.setUrl(dataBean.getUrl());
                    videoItemBean.setAliUrl(dataBean.getAliUrl());
                    videoItemBean.setTag(dataBean.getTag());
                    videoItemBean.setAndPayType(dataBean.getAndPayType());
                    videoItemBean.setGooglePayType(dataBean.getGooglePayType());
                    items.add(videoItemBean);
                    if (dataBean.getVideoId() == videoId) {
                        currentIndex = items.size() - 1;
                    }
                }
            }
        }
    }

    /**
     * 播放失败
     */
    private void onPlayFailed() {
        // Shared end for all request failures except exceptions: completes playback and shows the
        // network error.
        if (listener != null) {
            listener.onComplete();
        }
        NetworkErrorHelper.getInstance().showNetworkError(BBModuleManager.getContext());
    }

    /**
     * 下载成功返回地址
     */
    private String getDownloadedPath(String videoIdUrl) {
        // Looks the record up by cache key alone, with a null URL, and returns path plus fileType
        // only for a finished download; any other state gives null.
        if (TextUtils.isEmpty(videoIdUrl)) {
            return null;
        }
        DownloadInfo downloadInfo = DownloadManager.get().getIqyMvInfo(null, videoIdUrl);
        if (downloadInfo.state == DownloadState.STATE_DOWNLOADED) {
            return downloadInfo.path + downloadInfo.fileType;
        } else {
            return null;
        }
    }

    /**
     * 播放列表
     */
    private void playListOrFail() {
        // Unlike VideoListPlayer, an empty list here also shows the network error before the event
        // is recorded.
        if (items == null || items.isEmpty()) {
            listener.onComplete();
            NetworkErrorHelper.getInstance().showNetworkError(BBModuleManager.getContext());
            AiolosSingleThread.recordEvent("E0D208D07_6331_4755_A75A_683DF6CD125C", "无播放列表");
        } else {
            listener.onVideoListLoaded(items);
            onError(currentIndex);
        }
    }

    /**
     * Same record lookup as getDownloadedPath, but it only reports whether the download finished.
     */
    private boolean isDownloaded(String cacheKey) {
        DownloadInfo downloadInfo = DownloadManager.get().getIqyMvInfo(null, cacheKey);
        return downloadInfo.state == DownloadState.STATE_DOWNLOADED;
    }

    /**
     * 只返回已下载的列表
     */
    private List<VideoItemBean> filterDownloaded(List<VideoItemBean> items) {
        // Returns a new list in the original order that holds only the items isPlayable accepts;
        // the argument is left unchanged.
        List<VideoItemBean> downloadItems = new ArrayList<>();
        for (VideoItemBean item : items) {
            if (isPlayable(item)) {
                downloadItems.add(item);
            }
        }
        return downloadItems;
    }

    /**
     * 播放地址,空间足够时同时下载
     */
    private void playUrl(VideoItemBean videoItemBean, String url) {
        LogUtil.debugObject("playByVideo url:" + url);
        //先检查是否下载过
        String localFilePath = VideoCacheManager.getInstance().getMp4Path(videoItemBean);
        if (FileUtils.isFile(localFilePath)) {
            LogUtil.errorObject("===WorldVideoQueueManager_Gp==播放缓存视频:" + videoItemBean.getVideoId());
            listener.onResult(false, localFilePath);
            return;
        }
        // The background download is keyed by the md5 key of the videoId, not by the url-based
        // keys that onError checks, so a finished download here is found through getMp4Path and
        // recordDownloadedVideo.
        if (SdUtil.getGameSDAvailableSizeByte(1048576L) > 0L) {
            //空间足够再去下载
            DownloadInfo downloadInfo = DownloadManager.get().getIqyMvInfo(url, VideoCacheManager.getMd5Key(videoItemBean.getVideoId()));
            // Only a finished download is handled; progress and failure reports are ignored
            // because streaming has already started.
            DownloadManager.get().downloadVideo(downloadInfo, new DownloadManager.DownloadListener() {
                @Override
                public void doDownload(DownloadInfo downloadInfo) {
                    if (downloadInfo.state == DownloadState.STATE_DOWNLOADED) {
                        //下载完成,记录已下载视频
                        VideoCacheManager.getInstance().recordDownloadedVideo(videoItemBean);
                        //刷新列表
                        listener.onRefresh();
                    }
                }
            });
        }
        // The URL is streamed whether or not a download was started, so streaming and downloading
        // run side by side.
        listener.onResult(false, url);
    }

    /**
     * Same request and retry scheme as in VideoListPlayer: attempts start at 1, and a non-success
     * response without data is retried until attempt 4, which fails.
     */
    private void requestVideoUrl(VideoItemBean videoItemBean, int i, int level) {
        VideoRequestManager.getService().fetchVideoInfo(UrlUtil.getVideoUrl(), videoItemBean.getVideoId(), i, level).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResponse<VideoInfoBean>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(BaseResponse<VideoInfoBean> t) {
                if (t == null) {
                    KidsLogUtil.d(KidsLogTag.Video, "视频地址请求失败：无数据返回");
                    VideoUrlPlayer.this.onPlayFailed();
                    return;
                }
                VideoInfoBean data = t.getData();
                if (data == null) {
                    if (!t.isSuccess() && i <= 3) {
                        KidsLogUtil.d(KidsLogTag.Video, "视频地址请求失败：%s  ,第%d次重试，level:", t.getMsg(), i, level);
                        requestVideoUrl(videoItemBean, i + 1, level);
                    } else {
                        if (!t.isSuccess()) {
                            KidsLogUtil.d(KidsLogTag.Video, "视频地址请求失败：%s", t.getMsg());
                        }
                        KidsLogUtil.d(KidsLogTag.Video, "视频地址信息为空");
                        VideoUrlPlayer.this.onPlayFailed();
                    }
                    return;
                }
                List<String> urlList = data.getVideoList();
                if (urlList == null || urlList.size() <= 0) {
                    KidsLogUtil.d(KidsLogTag.Video, "无视频地址配置");
                    VideoUrlPlayer.this.onPlayFailed();
                    return;
                }
                // Only the first non-empty URL is played; later URLs in the list are never tried
                // in this class.
                for (String url : urlList) {
                    if (TextUtils.isEmpty(url)) {
                        continue;
                    }
                    VideoUrlPlayer.this.playUrl(videoItemBean, url);
                    KidsLogUtil.d(KidsLogTag.Video, "播放的视频地址为：%s", url);
                    return;
                }
                VideoUrlPlayer.this.onPlayFailed();
            }

            @Override
            public void onError(Throwable e) {
                KidsLogUtil.e(KidsLogTag.Video, "视频地址异常");
                KidsLogUtil.printStackTrace(e);
                if (listener != null) {
                    listener.onComplete();
                }
                NetworkErrorHelper.getInstance().showNetworkError(BBModuleManager.getContext());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    // region 接口实现
    @Override
    public void onStart() {
        if (!KidsNetUtil.isConnect()) {
            LogUtil.debugObject("no net");
            playListOrFail();
            return;
        }
        listener.onVideoListLoaded(items);
        onError(currentIndex);
    }

    @Override
    public void onProgress(int page) {
        int targetIndex = page + 1;
        if (targetIndex == getVideoList().size()) {
            //列表循环
            targetIndex = 0;
        }
        listener.onProgress(targetIndex);
        onError(targetIndex);
    }

    @Override
    public void onError(int page) {
        LogUtil.debugObject("playByIndex:" + page);
        if (items == null || items.size() == 0) {
            return;
        }
        if (page < 0 || page >= items.size()) {
            currentIndex = 0;
        } else {
            currentIndex = page;
        }
        listener.onStart();
        listener.onProgress(currentIndex);
        VideoItemBean videoItemBean = items.get(currentIndex);
        //验证是否需要购买
        if (!ProjectUtil.isInternationalApp()) {
            if (videoItemBean.getAndPayType() == 3 && !AccountPao.isVip()) {
                listener.onCancel();
                return;
            }
        }
        listener.onPause();
        //获取阿里地址
        String aliUrlPlayPath = videoItemBean.getAliUrl();
        String urlPlayPath = videoItemBean.getUrl();
        // An item with neither address cannot be played at all, so it fails before any cache
        // lookup or request.
        if (TextUtils.isEmpty(urlPlayPath) && TextUtils.isEmpty(aliUrlPlayPath)) {
            AiolosSingleThread.recordEvent("E0D208D07_6331_4755_A75A_683DF6CD125C", "无效播放地址");
            listener.onComplete();
            NetworkErrorHelper.getInstance().showNetworkError(BBModuleManager.getContext());
            return;
        }

        // Disposing here keeps a pending response for an earlier item from overriding the local
        // playback chosen below.
        if (disposable != null) {
            disposable.dispose();
        }
        // The downloaded aliUrl copy is checked before the url copy; an empty aliUrl makes
        // getDownloadedPath return null, so the url check runs next.
        String aliUrlPath = getDownloadedPath(aliUrlCacheKey(aliUrlPlayPath));
        if (!TextUtils.isEmpty(aliUrlPath)) {
            //阿里地址
            listener.onResult(true, aliUrlPath);
            VideoCacheManager.getInstance().recordDownloadedVideo(videoItemBean);
            return;
        }

        String urlPath = getDownloadedPath(urlCacheKey(urlPlayPath));
        if (!TextUtils.isEmpty(urlPath)) {
            //本地地址
            listener.onResult(true, urlPath);
            VideoCacheManager.getInstance().recordDownloadedVideo(videoItemBean);
            return;
        }

        // Offline with no downloaded copy, playback ends with the network error.
        if (!KidsNetUtil.isConnect()) {
            AiolosSingleThread.recordEvent("E0D208D07_6331_4755_A75A_683DF6CD125C", "无网络");
            listener.onComplete();
            NetworkErrorHelper.getInstance().showNetworkError(BBModuleManager.getContext());
            return;
        } else if (KidsNetUtil.isUseTraffic() && !TrafficVerifier.isVerifyNotRequired()) {
            AiolosSingleThread.recordEvent("E0D208D07_6331_4755_A75A_683DF6CD125C", "使用流量");
            TrafficVerifier.verifyThen(9003, new IVerify.Callback() {
                @Override
                public void onSuccess() {
                    VideoUrlPlayer.this.onError(currentIndex);
                }

                @Override
                public void onFailed(boolean isCloseEventHappen, boolean isVerifyTimesMax) {
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            });
        } else {
            playItem(videoItemBean);
        }
    }

    @Override
    public void setPage(int position) {
        // Being offline here only shows the error, with no listener callback; otherwise the page
        // goes through verification or straight to onError.
        if (!KidsNetUtil.isConnect()) {
            NetworkErrorHelper.getInstance().showNetworkError(BBModuleManager.getContext());
            return;
        } else if (KidsNetUtil.isUseTraffic() && !TrafficVerifier.isVerifyNotRequired()) {
            TrafficVerifier.verifyThen(9004, new IVerify.Callback() {
                @Override
                public void onSuccess() {
                    VideoUrlPlayer.this.onError(position);
                }
            });
        } else {
            onError(position);
        }
    }

    @Override
    public void setListener(VideoListListener listener) {
        this.listener = listener;
    }

    @Override
    public List<VideoItemBean> getVideoList() {
        return items;
    }

    /**
     * Returns true when the aliUrl copy is downloaded, otherwise the result of the url check; for
     * example, an aliUrl that is not downloaded and an empty url give false.
     */
    public boolean isPlayable(VideoItemBean item) {
        //获取阿里地址
        if (!TextUtils.isEmpty(item.getAliUrl())) {
            if (isDownloaded(aliUrlCacheKey(item.getAliUrl()))) {
                return true;
            }
        }
        if (!TextUtils.isEmpty(item.getUrl())) {
            return isDownloaded(urlCacheKey(item.getUrl()));
        }
        return false;
    }

    @Override
    public VideoItemBean getCurrentVideo() {
        // Returns null only when currentIndex is not less than the list size; the index is never
        // negative.
        return items != null && currentIndex < items.size() ? items.get(currentIndex) : null;
    }
    // endregion

    public void playItem(final VideoItemBean videoItemBean) {
        // Cancels any earlier request so only the newest item's response reaches playUrl, then
        // starts attempt 1 at level 0.
        if (disposable != null) {
            disposable.dispose();
        }
        requestVideoUrl(videoItemBean, 1, 0);
    }

    /**
     * Both key helpers use the same function, so identical aliUrl and url strings map to one
     * download record.
     */
    private String aliUrlCacheKey(String aliUrlPlayPath) {
        return VideoCacheManager.getUrlFileKey(aliUrlPlayPath);
    }

    private String urlCacheKey(String urlPlayPath) {
        return VideoCacheManager.getUrlFileKey(urlPlayPath);
    }
}
