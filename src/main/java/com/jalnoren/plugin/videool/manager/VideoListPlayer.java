/*
 * Plays a list of videos built from a JSON array, sending each item either to a cached local file
 * or to a list of network URLs that are streamed while they download. The interface callbacks
 * onStart, onProgress, onError and setPage all lead into onError(int). That method clamps the
 * index, runs the purchase check, tries the cache and then takes the network path through
 * playItem, requestVideoUrl, startPlayback and playFromUrlIndex. These methods share currentIndex,
 * currentItem and the one disposable of the latest URL request. setListener must be called before
 * any playback call, since most paths use the listener without a null check.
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
import com.jalnoren.utils.AppUtil;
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
 * 视频列表播放,在线播放时边下边播
 */
@Deprecated
public class VideoListPlayer implements VideoLoadCallback {

    /**
     * Receives every playback event; it is set through setListener and used without a null check
     * on most paths.
     */
    private VideoListListener listener;
    /**
     * Built once in the constructor; getVideoList hands out this same list object.
     */
    private List<VideoItemBean> items = new ArrayList<>();
    private int targetVideoId;
    private String json;
    /**
     * Index in items of the item being played; onError keeps it within range whenever the list is
     * non-empty.
     */
    private int currentIndex;
    private VideoInfoBean videoInfo;
    /**
     * Subscription of the most recent URL request, replaced in each onSubscribe, including
     * retries; it is disposed before a new request or a cached play so a stale response is not
     * delivered.
     */
    private Disposable disposable;
    /**
     * Item whose URLs are being tried; playFromUrlIndex compares against it so that fallbacks and
     * download callbacks for an item that is no longer current stop early.
     */
    private VideoItemBean currentItem;

    /**
     * Builds the play list from a JSON array of VideoDataBean. A null parse result leaves the list
     * empty, and null entries are skipped. currentIndex starts at 0 and becomes the list position
     * of the entry whose videoId equals the argument. With no match it stays 0, and with
     * duplicates the last match wins.
     */
    public VideoListPlayer(int videoId, String json) {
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
                    // The int videoId is stored as a String on the item, while the match below
                    // uses the original int.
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
     * 开始播放
     */
    private void startPlayback(VideoItemBean videoItemBean, VideoInfoBean info) {
        // Both fields are set before the first attempt, so the id check in playFromUrlIndex passes
        // for this item.
        this.currentItem = videoItemBean;
        this.videoInfo = info;
        playFromUrlIndex(videoItemBean, info, 0);
    }

    /**
     * 按照VideoList的顺序,播放
     */
    private void playFromUrlIndex(VideoItemBean videoItemBean, VideoInfoBean info, int index) {
        if (AppUtil.getDefault().isDebug()) {
            LogUtil.debugObject(" playByVideoItemBean videoItemBean:" + GsonUtils.toJson(videoItemBean) + " videoInfoBean:" + GsonUtils.toJson(info) + " index:" + index);
        }
        // When another item has become current in the meantime, a fallback or download callback
        // started for the old item ends here without touching the listener.
        if (currentItem.getId() != videoItemBean.getId()) {
            return;
        }

        //没网的错误处理
        if (!KidsNetUtil.isConnect()) {
            listener.onComplete();
            NetworkErrorHelper.getInstance().showNetworkError(BBModuleManager.getContext());
            return;
        }

        List<String> urlList = info.getVideoList();
        // The URL list is used up once index passes its end; with two URLs, index 2 is greater
        // than 1 and playback completes.
        if (urlList == null || index > urlList.size() - 1) {
            //地址列表为空或已用完
            listener.onComplete();
            return;
        }
        // The cache key always comes from the first URL, so a fallback to URL 1 or 2 still
        // downloads under the key of URL 0.
        String cacheKey = VideoCacheManager.getUrlFileKey(urlList.get(0));
        String url = urlList.get(index);
        // An empty entry is skipped by moving straight on to the next index.
        if (TextUtils.isEmpty(url)) {
            playFromUrlIndex(videoItemBean, info, index + 1);
        } else {
            // Download only happens when the available-size check returns a positive value;
            // otherwise the URL is streamed without caching.
            if (SdUtil.getGameSDAvailableSizeByte(1048576L) > 0L) {
                //空间足够再去下载
                DownloadInfo downloadInfo = DownloadManager.get().getIqyMvInfo(url, cacheKey);
                DownloadManager.get().downloadVideo(downloadInfo, new DownloadManager.DownloadListener() {
                    // Belongs to this listener instance, so each URL attempt reports onResult once
                    // even though the download keeps reporting progress.
                    boolean hasPlay;

                    @Override
                    public void doDownload(DownloadInfo downloadInfo) {
                        // The first downloading report hands the URL to the player, which streams
                        // it while the download continues.
                        if (downloadInfo.state == DownloadState.STATE_DOWNLOADING) {
                            if (!hasPlay) {
                                //防止除去重试的第一次,后续多次进入此方法
                                hasPlay = true;
                                listener.onResult(false, url);
                            }
                        } else if (downloadInfo.state == DownloadState.STATE_DOWNLOADFAILED) {
                            //下载失败,按index播放下一个地址
                            playFromUrlIndex(videoItemBean, info, index + 1);
                        } else if (downloadInfo.state == DownloadState.STATE_DOWNLOADED) {
                            //下载完成,记录视频信息
                            VideoCacheManager.getInstance().saveVideoInfo(videoItemBean.getVideoId(), info);
                            // Saving the info and recording the item after a finished download
                            // lets later onError calls find a cached path; onRefresh then updates
                            // the list display.
                            VideoCacheManager.getInstance().recordDownloadedVideo(videoItemBean);
                            //刷新列表
                            listener.onRefresh();
                        }
                    }
                });
            } else {
                //如果空间不足,直接播放
                listener.onResult(false, url);
            }
        }
    }

    /**
     * Requests the URL info for an item, where i is the attempt number starting at 1 from playItem
     * and level is passed through unchanged; the work runs on the io scheduler and the callbacks
     * run on the main thread.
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
                    VideoListPlayer.this.onPlayFailed();
                    return;
                }
                VideoInfoBean data = t.getData();
                if (data == null) {
                    // A non-success response without data is retried while i is at most 3:
                    // attempts 1, 2 and 3 each start another request, and attempt 4 falls to the
                    // failure branch, so at most four requests are made.
                    if (!t.isSuccess() && i <= 3) {
                        KidsLogUtil.d(KidsLogTag.Video, "视频地址请求失败：%s  ,第%d次重试，level:", t.getMsg(), i, level);
                        requestVideoUrl(videoItemBean, i + 1, level);
                    } else {
                        if (!t.isSuccess()) {
                            KidsLogUtil.d(KidsLogTag.Video, "视频地址请求失败：%s", t.getMsg());
                        }
                        KidsLogUtil.d(KidsLogTag.Video, "视频地址信息为空");
                        VideoListPlayer.this.onPlayFailed();
                    }
                    return;
                }
                List<String> urlList = data.getVideoList();
                // A response with data but no URLs fails at once, without retrying.
                if (urlList == null || urlList.size() <= 0) {
                    KidsLogUtil.d(KidsLogTag.Video, "无视频地址配置");
                    VideoListPlayer.this.onPlayFailed();
                    return;
                }
                // The loop only checks that some URL is non-empty; startPlayback gets the whole
                // list and begins at index 0, skipping empty entries itself.
                for (String url : urlList) {
                    if (TextUtils.isEmpty(url)) {
                        continue;
                    }
                    VideoListPlayer.this.startPlayback(videoItemBean, data);
                    KidsLogUtil.d(KidsLogTag.Video, "播放的视频地址为：%s", url);
                    return;
                }
                VideoListPlayer.this.onPlayFailed();
            }

            @Override
            public void onError(Throwable e) {
                KidsLogUtil.e(KidsLogTag.Video, "视频地址异常");
                KidsLogUtil.printStackTrace(e);
                // A request exception completes playback and shows the network error, the same
                // outcome as onPlayFailed.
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

    /**
     * 播放失败
     */
    private void onPlayFailed() {
        if (listener != null) {
            listener.onComplete();
        }
        NetworkErrorHelper.getInstance().showNetworkError(BBModuleManager.getContext());
    }

    /**
     * 播放列表
     */
    private void playListOrFail() {
        // Reached only from onStart while offline; a non-empty list still goes through onError,
        // which can play a cached file without a network.
        if (items == null || items.isEmpty()) {
            listener.onComplete();
            AiolosSingleThread.recordEvent("E0D208D07_6331_4755_A75A_683DF6CD125C", "无播放列表");
        } else {
            listener.onVideoListLoaded(items);
            onError(currentIndex);
        }
    }

    // region 接口实现
    @Override
    public void onStart() {
        // While offline, onStart goes through playListOrFail so that an empty list is reported as
        // complete; online, an empty list makes onError return without any callback.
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
        // Moves to the next item and wraps around; with 5 items, page 4 gives 5, which equals the
        // size, so playback goes back to 0.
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
        // An out-of-range page, such as -1 or 10 with 3 items, restarts from index 0 instead of
        // failing.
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

        // A cached local path wins over the network; the pending request is disposed and
        // currentItem is moved so that older fallbacks stop at their id check.
        String videoId = VideoCacheManager.getInstance().getCachedPath(videoItemBean);
        if (!TextUtils.isEmpty(videoId)) {
            if (disposable != null) {
                disposable.dispose();
            }
            currentItem = videoItemBean;
            //本地地址
            listener.onResult(true, videoId);
            VideoCacheManager.getInstance().recordDownloadedVideo(videoItemBean);
            return;
        }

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
                    VideoListPlayer.this.onError(currentIndex);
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
        // Unlike onError, being offline here only shows the error and gives the listener no
        // callback.
        if (!KidsNetUtil.isConnect()) {
            NetworkErrorHelper.getInstance().showNetworkError(BBModuleManager.getContext());
            return;
        } else if (KidsNetUtil.isUseTraffic() && !TrafficVerifier.isVerifyNotRequired()) {
            TrafficVerifier.verifyThen(9004, new IVerify.Callback() {
                @Override
                public void onSuccess() {
                    VideoListPlayer.this.onError(position);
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

    @Override
    public VideoItemBean getCurrentVideo() {
        // currentIndex never goes below 0, so this returns null only when the list is shorter than
        // the index.
        return items != null && currentIndex < items.size() ? items.get(currentIndex) : null;
    }
    // endregion

    public void playItem(final VideoItemBean videoItemBean) {
        // Disposes the previous request first so only the newest item's response starts playback;
        // the first attempt uses level 0.
        if (disposable != null) {
            disposable.dispose();
        }
        requestVideoUrl(videoItemBean, 1, 0);
    }
}
