/*
 * Fetches a list of videos for a key and category, caches it, and turns the first item with a
 * non-empty id into a playable path that it reports through VideoLoadCallback.onResult; an empty
 * string is passed when nothing can be played. loadVideoList stores the key, category and callback
 * in fields that every later async callback reads. From there control goes to play, which uses a
 * cached file if there is one and otherwise calls requestVideoUrl. That request retries on server
 * failure and then goes to downloadWithTrafficCheck, which may wait for traffic verification
 * before downloadVideo starts a download and hands back the remote URL. canPlay asks the cache
 * whether the current item has finished downloading.
 */
package com.jalnoren.plugin.videool.manager;

import android.text.TextUtils;

import com.jalnoren.plugin.base.bean.DownloadState;
import com.jalnoren.plugin.videool.VideoBeanConverter;
import com.jalnoren.plugin.videool.bean.VideoInfoBean;
import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.plugin.videool.dl.VideoListBean;
import com.jalnoren.plugin.videool.dl.VideoRequestManager;
import com.jalnoren.plugins.interfaces.IVerify;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.jalnoren.utils.downloadutils.DownloadManager;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 描述：全屏视频资源加载、缓存、播放控制
 */
public class FullScreenVideoLoader {

    /**
     * Callback set only by loadVideoList; play and the request callbacks call it directly, so
     * loadVideoList must run before play is used.
     */
    private VideoLoadCallback listener;
    /**
     * Set by play before any lookup, so canPlay and getCurrentVideo reflect the chosen item even
     * while its address is still being fetched.
     */
    private VideoItemBean currentVideo;
    /**
     * Cache key under which the fetched list is stored; read later on the main thread by the list
     * callback.
     */
    private String key;
    private String category;

    public interface VideoLoadCallback {
        void onLoading();
        void onResult(String path);
    }

    /**
     * True only when an item has been chosen and the cache has recorded it as downloaded, which
     * downloadVideo's listener does once the download reaches STATE_DOWNLOADED.
     */
    public boolean canPlay() {
        if (currentVideo == null) {
            return false;
        }

        return VideoCacheManager.getInstance().isDownloaded(currentVideo);

    }

    /**
     * Entry point: records the arguments, then either fails at once when offline or signals
     * onLoading and requests the list on the io scheduler, delivering results on the main thread.
     */
    public void loadVideoList(String key, String category, VideoLoadCallback listener) {
        this.key = key;
        this.category = category;
        this.listener = listener;
        // With no connection, the callback gets an empty path right away and onLoading is never
        // called.
        if (!KidsNetUtil.isConnect()) {
            listener.onResult("");
            return;
        }
        listener.onLoading();
        UrlUtil.getVideoUrl();
        KidsLogUtil.d(KidsLogTag.Video, "【全屏视频】请求视频列表 key = %s, category = %s", key, category);
        // List request; its reply goes through onNext or onError below, and every path ends in
        // exactly one onResult call or a hand-off to play.
        VideoRequestManager.getService().fetchVideoList(
                UrlUtil.getVideoUrl(),
                key,
                category,
                0,
                10
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<VideoListBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<VideoListBean> response) {
                        // Any exception thrown while reading the reply, such as a null list
                        // payload, is logged and then falls through to the empty-path result at
                        // the end of this method.
                        try {
                            if (response != null && response.isSuccess()) {
                                VideoListBean videoListBean = response.getData();
                                List<VideoItemBean> videoItems = VideoBeanConverter.fromVideoList(videoListBean.getData());
                                // An empty converted list is reported as an empty path and is not
                                // cached.
                                if (videoItems.size() <= 0) {
                                    KidsLogUtil.e(KidsLogTag.Video, "【全屏视频】无视频地址配置");
                                    if (FullScreenVideoLoader.this.listener != null) {
                                        FullScreenVideoLoader.this.listener.onResult("");
                                    }
                                    return;
                                }
                                // The whole list is cached under the key before one item is
                                // picked, so items that are skipped here stay available from the
                                // cache.
                                VideoCacheManager.getInstance().cacheVideoList(FullScreenVideoLoader.this.key, videoItems);
                                // Picks the first item that is non-null and has a non-empty video
                                // id; for example, with [null, item without id, item A, item B]
                                // only A is played and the method returns.
                                for (VideoItemBean videoItem : videoItems) {
                                    if (videoItem == null) {
                                        continue;
                                    }
                                    if (TextUtils.isEmpty(videoItem.getVideoId())) {
                                        continue;
                                    }
                                    play(videoItem);
                                    KidsLogUtil.d(KidsLogTag.Video, "【全屏视频】播放的视频为：%s - %s", videoItem.getVideoId(), videoItem.getVideoName());
                                    return;
                                }
                            } else {
                                if (FullScreenVideoLoader.this.listener != null) {
                                    FullScreenVideoLoader.this.listener.onResult("");
                                }
                                KidsLogUtil.e(KidsLogTag.Video, "【全屏视频】视频列表请求失败：%s", response == null ? "无返回数据" : response.getMsg());
                                return;
                            }
                        } catch (Exception e) {
                            KidsLogUtil.printStackTrace(e);
                        }
                        // Reached after a caught exception or when every item was skipped, so the
                        // caller still gets a result.
                        if (FullScreenVideoLoader.this.listener != null) {
                            FullScreenVideoLoader.this.listener.onResult("");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        KidsLogUtil.e(KidsLogTag.Video, "【全屏视频】视频列表请求失败：%s", e.getMessage());
                        // Network or stream error: logs the message and reports an empty path.
                        FullScreenVideoLoader.this.listener.onResult("");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * A cached file path is returned synchronously; otherwise the address request starts with
     * attempt counter 1 and level 0.
     */
    public void play(VideoItemBean videoItem) {
        currentVideo = videoItem;
        String cachePath = VideoCacheManager.getInstance().getCachedPath(videoItem);
        if (!TextUtils.isEmpty(cachePath)) {
            listener.onResult(cachePath);
            return;
        }
        requestVideoUrl(videoItem, 1, 0);
    }


    /**
     * 请求视频地址
     *
     * @param videoItem 视频项
     * @param time      重试次数
     */
    private void requestVideoUrl(VideoItemBean videoItem, final int time, final int level) {
        // time counts attempts and is sent with the request; level is passed through unchanged on
        // retries.
        KidsLogUtil.d(KidsLogTag.Video, "【全屏视频】请求视频播放地址 videoId = %s，重试 = %s", videoItem.getVideoId(), time);
        VideoRequestManager.getService().fetchVideoInfo(
                UrlUtil.getVideoInfoUrl(),
                videoItem.getVideoId(),
                time,
                level
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<VideoInfoBean>>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<VideoInfoBean> response) {
                        // A null reply ends the attempt with an empty path and no retry.
                        if (response == null) {
                            KidsLogUtil.e(KidsLogTag.Video, "【全屏视频】视频地址请求失败：无数据返回");
                            listener.onResult("");
                            return;
                        }
                        VideoInfoBean data = response.getData();
                        // Missing data is a final empty result when the server reported success,
                        // and a retry only when it reported failure.
                        if (data == null) {
                            if (response.isSuccess()) {
                                KidsLogUtil.d(KidsLogTag.Video, "【全屏视频】视频地址信息为空");
                                listener.onResult("");
                            } else {
                                // Retries while time is at most 3: attempts 1, 2 and 3 each
                                // schedule the next, and attempt 4 gives up, so at most four
                                // requests are sent.
                                if (time <= 3) {
                                    KidsLogUtil.d(KidsLogTag.Video, "【全屏视频】视频地址请求失败：%s  ,第%d次重试，level:", response.getMsg(), time, time);
                                    requestVideoUrl(videoItem, time + 1, level);
                                } else {
                                    KidsLogUtil.d(KidsLogTag.Video, "【全屏视频】视频地址请求失败：%s", response.getMsg());
                                    listener.onResult("");
                                }
                            }
                            return;
                        }
                        List<String> urls = data.getVideoList();
                        // Data without any URL is treated as no video.
                        if (urls == null || urls.size() <= 0) {
                            KidsLogUtil.d(KidsLogTag.Video, "【全屏视频】无视频地址配置");
                            listener.onResult("");
                            return;
                        }
                        // Uses the first non-empty URL and ignores the others; if every entry is
                        // empty the loop ends and an empty path is reported.
                        for (String url : urls) {
                            if (TextUtils.isEmpty(url)) {
                                continue;
                            }
                            downloadWithTrafficCheck(videoItem, url);
                            KidsLogUtil.d(KidsLogTag.Video, "【全屏视频】播放的视频地址为：%s", url);
                            return;
                        }
                        listener.onResult("");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport error ends the chain with an empty path and no retry.
                        KidsLogUtil.e(KidsLogTag.Video, "【全屏视频】视频地址异常");
                        KidsLogUtil.printStackTrace(e);
                        if (listener != null) {
                            listener.onResult("");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 流量校验后下载
     */
    private void downloadWithTrafficCheck(final VideoItemBean videoItem, final String url) {
        // On mobile data, unless the verifier says no check is needed, the download waits for
        // verification with code 9003; a failed or cancelled check reports an empty path.
        if (KidsNetUtil.isUseTraffic() && !TrafficVerifier.isVerifyNotRequired()) {
            TrafficVerifier.verifyThen(9003, new IVerify.Callback() {
                @Override
                public void onSuccess() {
                    downloadVideo(videoItem, url);
                }

                @Override
                public void onFailed(boolean isFirst, boolean isCancel) {
                    listener.onResult("");
                }
            });
        } else {
            downloadVideo(videoItem, url);
        }
    }

    /**
     * 下载视频，并把地址回调给监听
     *
     * @param videoItem 视频实体
     * @param url       视频地址
     */
    private void downloadVideo(final VideoItemBean videoItem, final String url) {
        // The download is stored under a file key derived from the URL, and the item is recorded
        // as downloaded only when the listener sees STATE_DOWNLOADED.
        DownloadManager.get().downloadVideo(DownloadManager.get().getIqyMvInfo(
                url, VideoCacheManager.getUrlFileKey(url)
        ), new DownloadManager.DownloadListener() {
            @Override
            public void doDownload(DownloadInfo downloadInfo) {
                if (downloadInfo.state == DownloadState.STATE_DOWNLOADED) {
                    VideoCacheManager.getInstance().recordDownloadedVideo(videoItem);
                }
            }
        });
        // The remote URL is returned as soon as the download is started, not when it ends, so
        // playback streams now and a later play of the same item finds the cached path.
        listener.onResult(url);
    }

    public VideoItemBean getCurrentVideo() {
        return currentVideo;
    }

    /**
     * Replaces the item that canPlay checks without starting any request.
     */
    public void setCurrentVideo(VideoItemBean currentVideo) {
        this.currentVideo = currentVideo;
    }
}
