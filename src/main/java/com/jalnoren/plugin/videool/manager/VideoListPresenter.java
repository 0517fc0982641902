/*
 * Loads the video list for one key and an optional category, picks a start item and plays items
 * one at a time, reporting each step to a VideoListListener. loadVideoList fetches server data, or
 * skips the request when offline, and hands the result to handleVideoList. handleVideoList merges
 * it with the cached list according to Wi-Fi and traffic settings, filters by category and calls
 * playIndex. playIndex prefers a downloaded file and otherwise asks TrafficVerifier when on mobile
 * data. requestPlayUrl then resolves a fresh address, and playByUrl starts playback and a
 * background download. Most paths use view without a null check, so setView must come before
 * loading or playing.
 */
package com.jalnoren.plugin.videool.manager;

import android.text.TextUtils;
import android.util.Pair;

import com.jalnoren.plugin.videool.VideoBeanConverter;
import com.jalnoren.plugin.videool.bean.VideoInfoBean;
import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.plugin.videool.dl.VideoListBean;
import com.jalnoren.plugin.videool.util.NetworkErrorHelper;
import com.jalnoren.plugin.videool.util.VideoPageSizes;
import com.jalnoren.plugins.interfaces.IVerify;
import com.jalnoren.utils.KidsGsonUtil;
import com.jalnoren.utils.KidsNetUtil;
import com.jalnoren.utils.SdUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.jalnoren.utils.downloadutils.DownloadManager;
import com.jalnoren.utils.log.KidsLogTag;
import com.jalnoren.utils.log.KidsLogUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.LogUtil;
import com.ralbetec.jalnoren.network.BaseResponse;

import app.videolist.VideoListListener;
import app.videolist.VideoLoadCallback;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class VideoListPresenter implements VideoLoadCallback {

    /**
     * Holds the subscription of the latest play-address request; playIndex and playVideo dispose
     * it before starting another, so an earlier response is not delivered. The list request does
     * not store its subscription here.
     */
    private Disposable disposable;

    /**
     * The list actually being played; the same instance is cleared and refilled by handleVideoList
     * and handed out by getVideoList.
     */
    private final List<VideoItemBean> videoList = new ArrayList<>();

    private VideoListListener view;
    private final String videoKey, category;
    /**
     * Position in videoList of the current item; set by handleVideoList and playIndex, read by
     * getCurrentVideo.
     */
    private int currentIndex;

    /**
     * videoKey identifies the list both in VideoCacheManager and in the list request; a null or
     * empty category means no filtering.
     */
    public VideoListPresenter(String videoKey, String category) {
        this.videoKey = videoKey;
        this.category = category;
    }

    /**
     * 选择优先阿里云
     */
    private String choosePlayUrl(VideoItemBean videoItem) {

        // The plain url is used only when the Ali address is null or empty, and the result may
        // itself be empty.
        if (TextUtils.isEmpty(videoItem.getAliUrl())) {
            return videoItem.getUrl();
        } else {
            return videoItem.getAliUrl();
        }

    }

    /**
     * Builds the playable list from the server list and the cached list for videoKey; the server
     * list is null when the request failed or was skipped. On Wi-Fi every video is kept. On mobile
     * data with traffic allowed, every video is kept but playback starts at the first one with a
     * cached file. With traffic not allowed, only videos with a cached file remain.
     */
    private void handleVideoList(List<VideoItemBean> newVideoList) {

        List<VideoItemBean> videos = new ArrayList<>();
        int index = 0;

        List<VideoItemBean> defaultVideoList = VideoCacheManager.getInstance().getVideoList(videoKey);

        if (KidsNetUtil.isWifiConnect()) {//wifi
            // A server list of the same size as the cached one is treated as unchanged, so the
            // last played id is searched to resume there. For example, with 10 cached and 10 new
            // items and the saved id at position 3, index becomes 3; if the id is not found, index
            // stays 0.
            if (defaultVideoList != null && newVideoList != null && defaultVideoList.size() == newVideoList.size()) {
                videos.addAll(newVideoList);
                Pair<String, Long> positonPair = VideoCacheManager.getInstance().getLastPosition(videoKey);
                // 记住播放位置
                if (positonPair != null && !TextUtils.isEmpty(positonPair.first)) {
                    for (int i = 0 ; i < videos.size() ; i++) {
                        if (positonPair.first.equals(videos.get(i).getVideoId())) {
                            index = i;
                            break;
                        }
                    }
                }
            } else if (newVideoList != null && !newVideoList.isEmpty()) {
                // A server list of a different size starts at 0; with no server data, the cached
                // list is used instead.
                videos.addAll(newVideoList);
            } else if (defaultVideoList != null && !defaultVideoList.isEmpty()) {
                videos.addAll(defaultVideoList);
            }

        } else {//流量

            if (KidsNetUtil.isUseTraffic()) {//【流量数据设置】为是

                if (newVideoList != null && !newVideoList.isEmpty()) {
                    videos.addAll(newVideoList);
                } else if (defaultVideoList != null && !defaultVideoList.isEmpty()) {
                    videos.addAll(defaultVideoList);
                }

                // 播放缓存
                for (int i = 0 ; i < videos.size() ; i++) {
                    // Playback starts at the first item that has a local file; if none has one,
                    // index stays 0.
                    VideoItemBean item = videos.get(i);
                    if (!TextUtils.isEmpty(VideoCacheManager.getInstance().getCachedPath(item))) {
                        index = i;
                        break;
                    }
                }

            } else {//【流量数据设置】为否

                // Only items that already have a cached file are kept here, so the list can be
                // empty even when the server returned data.
                if (newVideoList != null && !newVideoList.isEmpty()) {
                    for (int i = 0; i < newVideoList.size(); i++) {
                        VideoItemBean item = newVideoList.get(i);
                        if (!TextUtils.isEmpty(VideoCacheManager.getInstance().getCachedPath(item))) {
                            videos.add(item);
                        }
                    }
                } else if (defaultVideoList != null && !defaultVideoList.isEmpty()) {
                    for (int i = 0; i < defaultVideoList.size(); i++) {
                        VideoItemBean item = defaultVideoList.get(i);
                        if (!TextUtils.isEmpty(VideoCacheManager.getInstance().getCachedPath(item))) {
                            videos.add(item);
                        }
                    }
                }
            }

        }

        // Cleared in place even when nothing usable was found, so any holder of the getVideoList
        // reference sees the list emptied.
        videoList.clear();
        if (!videos.isEmpty()) {
            if (!TextUtils.isEmpty(category)) {
                for (VideoItemBean item : videos) {
                    // Categories must match exactly; index is reset because it referred to a
                    // position in the unfiltered list.
                    if (TextUtils.equals(category, item.getJobCtegory())) {
                        videoList.add(item);
                    }
                }
                // 分类筛选后从第一个开始播放
                index = 0;
            } else {
                videoList.addAll(videos);
            }
            currentIndex = index;
            // The view receives the list before playback starts; if filtering removed everything,
            // it gets onComplete instead of a play call.
            view.onVideoListLoaded(videoList);// 回调数据集合
            if (videoList.isEmpty()) {
                view.onComplete();
            } else {
                playIndex(index);// 播放视频
            }
            // 缓存视频数据
            if (newVideoList != null && !newVideoList.isEmpty()) {
                // Only fresh server data is cached, and it is stored before category filtering, so
                // later calls can still filter from the full list.
                VideoCacheManager.getInstance().cacheVideoList(videoKey, newVideoList);
            }
        } else {
            // 网络错误
            if (!KidsNetUtil.isConnect()) {
                // The error message appears only when there is no connection, but onComplete is
                // sent in every empty case.
                NetworkErrorHelper.getInstance().showNetworkError(BBModuleManager.getContext());
            }
            view.onComplete();
        }
    }

    /**
     * Starts playback of playUrl and, when SdUtil.getGameSDAvailableSizeByte returns a positive
     * value, also downloads it under the getUrlFileKey key. playUrl can be null when no address
     * was found; it is passed on unchanged.
     */
    private void playByUrl(VideoItemBean videoItem, String playUrl) {

        LogUtil.debugObject("playByVideo url:" + playUrl);
        // 缓存
        if (SdUtil.getGameSDAvailableSizeByte(1024 * 1024) > 0) {
            DownloadInfo info = DownloadManager.get().getIqyMvInfo(playUrl, buildCacheKey(playUrl));
            DownloadManager.DownloadListener downloadListener  = new DownloadManager.DownloadListener() {
                @Override
                public void doDownload(DownloadInfo item) {
                    // 5：下载完成
                    if (item.state == 5) {
                        // Other states are ignored; the listener keeps videoItem and view, so it
                        // can fire after playback has moved to another item.
                        VideoCacheManager.getInstance().recordDownloadedVideo(videoItem);
                        view.onRefresh(); // 缓存成功后刷新列表。
                    }
                }
            };

            DownloadManager.get().downloadVideo(info, downloadListener);
        }

        // Playback does not wait for the download; false marks a network address, while playIndex
        // passes true for local files.
        view.onResult(false, playUrl);
    }

    /**
     * Asks the server for the current address of videoItem and plays the first non-empty one among
     * the Ali address, the url and the entries of its address list. A missing response, missing
     * data or an exception falls back to the item's own address through choosePlayUrl. Only a
     * response with no usable address leads to playByUrl with null. Results arrive on the main
     * thread.
     */
    private void requestPlayUrl(final VideoItemBean videoItem, final int isH265, final int hdType) {

        // 解析视频地址
        VideoApi.VideoApiClient.getService()
                .getVideoInfo(UrlUtil.getVideoInfoUrl(), videoItem.getVideoId(), isH265, hdType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<VideoInfoBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Stored so the next playIndex or playVideo can cancel this request.
                        disposable = d;
                    }

                    @Override
                    public void onNext(BaseResponse<VideoInfoBean> response) {
                        if (response == null) {
                            //证明按视频id请求视频地址失败
                            KidsLogUtil.d(KidsLogTag.Video, "【视频】视频地址请求失败：无数据返回");
                            playByUrl(videoItem, choosePlayUrl(videoItem));
                            return;
                        }

                        VideoInfoBean videoInfo = response.getData();
                        if (videoInfo == null) {
                            if (!response.isSuccess()) {
                                KidsLogUtil.d(KidsLogTag.Video, "【视频】视频地址请求失败：%s", response.getMsg());
                                playByUrl(videoItem, choosePlayUrl(videoItem));
                            } else {
                                KidsLogUtil.d(KidsLogTag.Video, "【视频】视频地址信息为空");
                                playByUrl(videoItem, choosePlayUrl(videoItem));
                            }
                            return;
                        }

                        if (!TextUtils.isEmpty(videoInfo.getAliUrl())) {
                            // Written back to the item, so choosePlayUrl and the cache lookup in
                            // later playIndex calls use the new address.
                            videoItem.setAliUrl(videoInfo.getAliUrl());
                            //播放阿里云视频地址，不播放备用地址
                            playByUrl(videoItem, videoInfo.getAliUrl());
                            return;
                        }

                        if (!TextUtils.isEmpty(videoInfo.getUrl())) {
                            playByUrl(videoItem, videoInfo.getUrl());
                            return;
                        } else {
                            // This local list shadows the field of the same name; it holds the
                            // server's alternative addresses.
                            List<String> videoList = videoInfo.getVideoList();
                            if (videoList == null || videoList.size() <= 0) {
                                KidsLogUtil.d(KidsLogTag.Video, "【视频】无视频地址配置");
                                playByUrl(videoItem, null);
                                return;
                            } else {
                                for (String url : videoList) {
                                    //播放不为空的地址
                                    if (!TextUtils.isEmpty(url)) {
                                        playByUrl(videoItem, url);
                                        KidsLogUtil.d(KidsLogTag.Video, "【视频】播放的视频地址为：%s", url);
                                        return;
                                    }
                                }
                                KidsLogUtil.d(KidsLogTag.Video, "【视频】无视频地址配置");
                                playByUrl(videoItem, null);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        //证明按视频id请求视频地址异常
                        KidsLogUtil.e(KidsLogTag.Video, "【视频】视频地址异常");
                        KidsLogUtil.printStackTrace(e);
                        // An exception is handled like an empty response: the item's own address
                        // is still played.
                        playByUrl(videoItem, choosePlayUrl(videoItem));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * iqy缓存地址
     *
     * @param url 播放地址路径
     */

    private String getDownloadedPath(String url) {
        // The url is passed as the key with a null address; the file path plus extension is
        // returned only when the state is 5, otherwise null.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        DownloadInfo info = DownloadManager.get().getIqyMvInfo(null, url);

        // 5：下载完成
        if (info.state == 5) {
            return info.path + info.fileType;
        } else {
            return null;
        }
    }

    @Override
    public void loadVideoList() {

        // Offline, the server is not asked, and handleVideoList(null) falls back to cached data.
        if (!KidsNetUtil.isConnect()) {
            handleVideoList(null);
            return;
        }

        // 请求视频数据
        KidsLogUtil.d(KidsLogTag.Video, "【视频】请求视频列表 key = %s, category = %s", videoKey, category);
        // Each call sends the same fixed paging arguments, 0 and getPageSize(0).
        VideoApi.VideoApiClient.getService()
                .getVideoList(UrlUtil.getVideoUrl(),
                        videoKey, category, 0, VideoPageSizes.getPageSize(0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<VideoListBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse<VideoListBean> response) {

                        // Every failure below calls handleVideoList(null), so cached data is still
                        // used and the view still gets a result.
                        if (response == null || !response.isSuccess()) {
                            KidsLogUtil.e(KidsLogTag.Video, "【视频】视频列表请求失败：无返回数据");
                            handleVideoList(null);
                            return;
                        }

                        VideoListBean serverVideoList = response.getData();
                        if (serverVideoList == null || serverVideoList.getData() == null) {
                            KidsLogUtil.e(KidsLogTag.Video, "【视频】视频列表数据为空");
                            handleVideoList(null);
                            return;
                        }

                        KidsLogUtil.d(KidsLogTag.Video, "请求数据为【视频】%s", KidsGsonUtil.toJsonInLog(response));
                        // This is the only path that passes fresh data to handleVideoList, and so
                        // the only one that updates the cache.
                        handleVideoList(VideoBeanConverter.toVideoList(serverVideoList.getData()));

                    }

                    @Override
                    public void onError(Throwable e) {
                        handleVideoList(null);
                        KidsLogUtil.e(KidsLogTag.Video, "【视频】视频列表请求异常");
                        KidsLogUtil.printStackTrace(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Advances from the passed index rather than the field. At the end of the list, a category
     * list asks the view to retry instead of wrapping, and an unfiltered list wraps to the start:
     * with 5 items and index 4, the next index is 5, which becomes 0.
     */
    @Override
    public void playNext(int currentIndex) {
        currentIndex++;
        if (currentIndex == videoList.size()) {
            if (!TextUtils.isEmpty(category)) {
                view.onRetry();
                return;
            }
            currentIndex = 0;
        }

        view.onProgress(currentIndex);
        playIndex(currentIndex);
    }

    @Override
    public void playIndex(int index) {

        KidsLogUtil.d(KidsLogTag.Video, "【视频】播放视频 index = %s", index);

        // An empty list does nothing and sends no callback.
        if (videoList.size() == 0) {
            return;
        }
        // 校验 index 是否合法
        if (index < 0 || index >= videoList.size()) {
            // An out-of-range index plays the first item; for example, index 7 in a 5-item list
            // plays item 0.
            index = 0;
        }
        currentIndex = index;
        view.onStart();
        view.onProgress(currentIndex);

        VideoItemBean videoItem = videoList.get(currentIndex);
        // The id is saved with position 0 before any other check, so on Wi-Fi handleVideoList
        // resumes at this item the next time.
        VideoCacheManager.getInstance().saveLastPosition(videoKey, videoItem.getVideoId(), 0L);

        //阿里云地址
        final String aliPlayUrl = videoItem.getAliUrl();
        //备用地址
        final String playUrl = videoItem.getUrl();
        // An item with neither address ends playback and shows the network error message.
        if (TextUtils.isEmpty(playUrl) && TextUtils.isEmpty(aliPlayUrl)) {
            view.onComplete();
            NetworkErrorHelper.getInstance().showNetworkError(BBModuleManager.getContext());
            return;
        }

        // 取消上一个播放视频Disposable
        if (disposable != null) {
            disposable.dispose();
        }

        // 自缓存检测：优先自缓存local，无则网络
        String localPath = VideoCacheManager.getInstance().findDownloadedPath(VideoCacheManager.getUrlFileKey(aliPlayUrl));
        // A downloaded copy found under the Ali address key, and then under the plain url key, is
        // played with onResult(true, path) and needs neither network nor a traffic check.
        if (!TextUtils.isEmpty(localPath)) {
            view.onResult(true, localPath);
            VideoCacheManager.getInstance().recordDownloadedVideo(videoItem);
            return;
        }

        // 备用地址自缓存
        localPath = VideoCacheManager.getInstance().findDownloadedPath(VideoCacheManager.getUrlFileKey(playUrl));
        if (!TextUtils.isEmpty(localPath)) {
            view.onResult(true, localPath);
            VideoCacheManager.getInstance().recordDownloadedVideo(videoItem);
            return;
        }

        // Without a local copy, playback needs a connection.
        if (!KidsNetUtil.isConnect()) {
            view.onComplete();
            NetworkErrorHelper.getInstance().showNetworkError(BBModuleManager.getContext());
            return;
        }

        // On mobile data with verification required, playback waits for the prompt. Once it
        // passes, isVerifyNotRequired returns true, so later plays go straight to playVideo.
        if (KidsNetUtil.isUseTraffic() && !TrafficVerifier.isVerifyNotRequired()) { // 使用流量
            String finalPlayUrl = playUrl;
            String finalAliPlayUrl = aliPlayUrl;
            TrafficVerifier.verifyThen(9003, new IVerify.Callback() {
                @Override
                public void onSuccess() {
                    // A successful check reruns playIndex with the field currentIndex, which now
                    // finds the flag set and goes on to playVideo.
                    if (TextUtils.isEmpty(finalPlayUrl) && TextUtils.isEmpty(finalAliPlayUrl)) {
                        // 播放某个视频
                        playVideo(videoItem);
                    } else {
                        // 重新执行当前的playIndex流程
                        playIndex(currentIndex);
                    }
                }

                @Override
                public void onFailed(boolean reportShowFailed, boolean refused) {
                    // A failed or refused check ends playback without playing anything.
                    if (view != null) view.onComplete();
                }
            });
        } else {  // 直接播放视频
            // 播放某个视频
            playVideo(videoItem);
        }
    }

    /**
     * Skips the local-copy and traffic checks and always asks the server for a fresh address,
     * passing isH265 = 1 and hdType = 0.
     */
    public void playVideo(VideoItemBean videoItem) {

        // 取消上一个播放视频Disposable
        if (disposable != null) {
            disposable.dispose();
        }

        // 直接请求视频地址播放
        requestPlayUrl(videoItem, 1, 0);
    }

    /**
     * Unlike playIndex, this refuses to start offline even when the item is downloaded. When
     * verification is pending, position plays only after the prompt passes. Otherwise an empty
     * list triggers loadVideoList, which starts at its own chosen index rather than position.
     */
    @Override
    public void playAt(final int position) {

        if (!KidsNetUtil.isConnect()) {
            NetworkErrorHelper.getInstance().showNetworkError(BBModuleManager.getContext());
            return;
        }

        if (KidsNetUtil.isUseTraffic() && !TrafficVerifier.isVerifyNotRequired()) { // 使用流量
            TrafficVerifier.verifyThen(9004, new IVerify.Callback() {
                @Override
                public void onSuccess() {
                    playIndex(position);
                }
            });
        } else {
            if (getVideoList() == null || getVideoList().size() == 0) {
                loadVideoList();
            } else {
                playIndex(position);
            }
        }

    }

    @Override
    public VideoItemBean getCurrentVideo() {
        // Returns null when the list is empty or has shrunk below the stored index.
        if (currentIndex < videoList.size()) {
            return videoList.get(currentIndex);
        }
        return null;
    }

    /**
     * Download entries and the playIndex lookups both use getUrlFileKey, so each url maps to one
     * cache key.
     */
    private String buildCacheKey(String url) {
        return VideoCacheManager.getUrlFileKey(url);
    }

    private String buildUrlKey(String url) {
        return VideoCacheManager.getUrlFileKey(url);
    }

    @Override
    public void setView(VideoListListener view) {
        this.view = view;
    }

    @Override
    public List<VideoItemBean> getVideoList() {
        // Returns the live internal list, not a copy; handleVideoList clears and refills it.
        return videoList;
    }
}
