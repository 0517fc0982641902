/*
 * Keeps the video queue for one album and drives playback through an IVideoQueueCallback. When the
 * list is empty, play calls release, which requests the album page; the page observer then feeds
 * loadVideoList, which chooses between the fresh and cached lists, picks a start index and calls
 * playByIndex. playByIndex gates paid videos and saves the last played id. It then tries a cached
 * file, a downloaded file and finally a network fetch of the play URL, asking for mobile-data
 * verification first when needed. The helper observers share callback, currentIndex, playUrls and
 * disposable, so setCallback must run before any call that reaches the callback.
 */
package com.jalnoren.plugin.videool.manager;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;

import com.jalnoren.plugin.base.analytics.point.video.SharjahVideoPoint;
import com.jalnoren.plugin.base.utils.IntegerUtil;
import com.jalnoren.plugin.base.utils.sp.key.SpKeyOldConfig;
import com.jalnoren.plugin.videool.bean.NewVideoInfoBean;
import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.plugin.videool.dl.VideoRequestManager;
import com.jalnoren.plugin.videool.interfaces.IVideoQueue;
import com.jalnoren.plugin.videool.interfaces.IVideoQueueCallback;
import com.jalnoren.plugin.videool.util.VideoPageSizeUtil;
import com.jalnoren.plugin.videool.util.VideoSoundUtil;
import com.jalnoren.world.business.base.module.globalconfig.GlobalConfig;
import com.jalnoren.world.business.base.module.globalconfig.bean.OverseasCommonConfig;
import com.jalnoren.world.business.base.module.member.MemberPao;
import com.jalnoren.world.component.util.base.net.KidsNetUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.Utils;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ErrorReporter;

/**
 * 管理某个专辑下的视频队列，负责视频的播放与切换
 * <p>
 * 提供加载视频列表、播放指定视频、获取当前视频等功能
 * 支持视频的下载、播放地址获取等操作
 */
public class VideoAlbumQueueManager_Gp implements IVideoQueue {

    /**
     * Used in request parameters, in reports, and in the key built by buildAlbumKey.
     */
    public final int albumId;
    /**
     * Id of the picked video. A value of -1 means no pick, so loadVideoList keeps the index it
     * computed.
     */
    public final int startVideoId;
    /**
     * The callback receives this same list object in onListLoaded, so a later reload (clear, then
     * refill) changes what it holds.
     */
    public final ArrayList<VideoItemBean> videoList = new ArrayList<>();
    /**
     * Filled only by the $4 observer and read by playByIndex to find a downloaded file.
     */
    public final ArrayMap<String, String> playUrls = new ArrayMap<>(); // 视频 ID 对应的播放地址
    /**
     * Written only at loadVideoList's start index and at playByIndex's clamped index, so it is
     * never negative.
     */
    public int currentIndex; // 当前播放视频索引

    public IVideoQueueCallback callback;

    /**
     * Holds the latest play-URL subscription, set in the $4 observer's onSubscribe.
     */
    public Disposable disposable;

    public VideoAlbumQueueManager_Gp(int albumId, int startVideoId) {
        this.albumId = albumId;
        this.startVideoId = startVideoId;
    }

    /**
     * Shared key for the album list cache and the last-position cache; for example, album 12 gives
     * "Album12".
     */
    public final String buildAlbumKey() {
        return "Album" + albumId; // 专辑缓存键
    }

    @Override
    public final void setCallback(IVideoQueueCallback callback) {
        this.callback = callback;
    }

    /**
     * 获取当前播放索引的视频。
     *
     * @return 当前播放的视频项，如果列表为空或索引超出则返回 null。
     */
    @Override
    public final VideoItemBean getCurrent() {
        ArrayList<VideoItemBean> list = this.videoList;
        // Only the upper bound needs checking, because currentIndex is never negative.
        if (list != null && currentIndex < list.size()) {
            return list.get(currentIndex);
        }
        return null;
    }

    /**
     * 加载视频列表。
     *
     * @param initialVideoList 请求到的视频列表，为 null 或为空时使用缓存。
     */
    public void loadVideoList(List<VideoItemBean> initialVideoList) {
        // 1. 读取缓存数据
        ArrayList<VideoItemBean> loadVideoList = new ArrayList<>();
        // Read before any branch so that both the online path and the offline path can fall back
        // to it.
        List<VideoItemBean> cachedList = CacheManager.getInstance().loadVideoCache().get(buildAlbumKey()); // 获得缓存的列表
        int startIndex = 0;
        boolean isNetworkConnected = KidsNetUtil.isConnected(true);
        if (isNetworkConnected) {
            // 有网络：
            // 缓存+请求均有 对比数量是否一致
            if (cachedList != null && initialVideoList != null && cachedList.size() == initialVideoList.size()) {
                // 数量一致，优先使用上次播放的视频
                loadVideoList.addAll(initialVideoList);
                // The pair's first value is the id saved by playByIndex; its position part is not
                // used here.
                Pair<String, Long> videoLastPositionPair = CacheManager.getInstance().loadVideoLastPositionCache().get(buildAlbumKey());
                if (videoLastPositionPair != null && !TextUtils.isEmpty(videoLastPositionPair.first)) {
                    for (int i = 0; i < loadVideoList.size(); i++) {
                        if (videoLastPositionPair.first.equals(loadVideoList.get(i).getVideoId())) {
                            startIndex = i;
                            break;
                        }
                    }
                }
            } else if (initialVideoList != null
                    && !initialVideoList.isEmpty()) {
                loadVideoList.addAll(initialVideoList);
            } else if (cachedList != null && !cachedList.isEmpty()) {
                loadVideoList.addAll(cachedList);
            }
        } else {
            // 无网络时优先使用传入列表，否则使用缓存
            if (initialVideoList != null && !initialVideoList.isEmpty()) {
                loadVideoList.addAll(initialVideoList);
            } else if (cachedList != null && !cachedList.isEmpty()) {
                loadVideoList.addAll(cachedList);
            }
        }

        // 2. 更新UI
        videoList.clear();
        if (!loadVideoList.isEmpty()) {
            videoList.addAll(loadVideoList);
            // 通知更新视频列表
            callback.onListLoaded(videoList);
            // 定位所点选的视频
            if (startVideoId != -1) {
                for (int i = 0; i < videoList.size(); i++) {
                    if (videoList.get(i).getVideoId().equals(String.valueOf(startVideoId))) {
                        startIndex = i;
                        break;
                    }
                }
            }
            currentIndex = startIndex;
            // Playback starts right away on every non-empty load.
            playByIndex(startIndex);

            // 3. 缓存初始化列表到本地
            if (initialVideoList != null && !initialVideoList.isEmpty()) {
                // Only a fresh, non-empty list is written, so a cache-only load never rewrites the
                // cache.
                CacheManager.getInstance().saveVideoListToCache(buildAlbumKey(), initialVideoList);
            }
        } else {
            // Neither the network nor the cache gave data; the network-error notice appears only
            // when offline.
            callback.showError();
            // 区分有无网络上报
            if (KidsNetUtil.isConnected(true)) {
                SharjahVideoPoint.Companion.reportVideoEvent("视频播放失败-在线", albumId, startVideoId, ErrorReporter.valueOrDefault(startVideoId, ""), 32, "系统未知错误-无数据");
            } else {
                VideoSoundUtil.showNetworkError(BBModuleManager.getContext());
                SharjahVideoPoint.Companion.reportVideoEvent("视频播放失败-在线", albumId, startVideoId, String.valueOf(startVideoId), 32, "无网");
            }
        }
    }

    /**
     * Delay used by release before it falls back to the cache while offline.
     */
    private static final long MAX_RETRY_DELAY = 100; // 重试延迟时间 100ms

    /**
     * 请求专辑视频列表，无网络时延迟后使用缓存数据。
     */
    @Override
    public void release() {
        // Offline, no request is made; loadVideoList(null) runs on the UI thread after the delay
        // and uses the cache.
        if (!KidsNetUtil.isConnected(true)) {
            // 无网络时延迟后使用缓存数据
            Utils.runOnUiThreadDelayed(new VideoAlbumQueueManager_Gp$2(this), MAX_RETRY_DELAY);
        } else {
            callback.showLoading();
            // 上报
            int albumID = this.albumId;// 专辑ID
            int videoId = this.startVideoId;//所点选的视频ID
            String albumVideoID = ErrorReporter.valueOrDefault(videoId, "");
            // 如果 列表 无数据，请求
            SharjahVideoPoint.Companion.reportVideoEvent("视频播放列表-开始获取", albumID, videoId, albumVideoID, 48, null);
            // Requests the first page, with a size chosen per album. The reply arrives on the main
            // thread at the $3 observer, whose onData and onError both end in loadVideoList.
            VideoRequestManager.getService()
                    .fetchAlbumPage(
                            albumID,
                            0,
                            0,
                            VideoPageSizeUtil.getPageSize(albumID),
                            0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new VideoAlbumQueueManager_Gp$3(this));
        }
    }

    /**
     * 调整当前索引，切换至下一个视频。
     *
     * @param indexToAdjust 待调整的索引。
     */
    @Override
    public final void remove(int indexToAdjust) {
        // Advances to the entry after the given index and wraps at the end: with 5 videos, 4
        // becomes 0 and 2 becomes 3. Larger values fall to the clamp in playByIndex.
        indexToAdjust = indexToAdjust + 1;
        if (indexToAdjust == videoList.size()) {
            indexToAdjust = 0;
        }
        callback.playNextAfterRemove(indexToAdjust);
        playByIndex(indexToAdjust);
    }

    /**
     * 播放指定索引的视频。
     *
     * @param index 要播放的视频索引。
     */
    @Override
    public final void playByIndex(int index) {
        L.d("playByIndex:" + index);
        if (videoList == null || videoList.size() == 0) return;
        // Out-of-range indexes restart at 0: with 3 videos, index 3 or -1 plays item 0.
        currentIndex = index < 0 || index >= videoList.size() ? 0 : index;
        callback.showLoading();
        // The callback hears the chosen index before any check below can stop playback.
        callback.playNextAfterRemove(currentIndex);
        VideoItemBean item = videoList.get(currentIndex);
        // A play URL request still running for an earlier pick is dropped, so its reply cannot
        // replace this one, whether it is locked, cached or requested anew.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // 检查视频是否为付费视频类型
        if (item.getGooglePayType() == 3) {// 付费视频：非会员且未解锁全部时无法播放
            if (!MemberPao.isVip()
                    && ((OverseasCommonConfig) GlobalConfig.getOverseasCommonConfig()).getUnLockAllGame() != 1) {
                callback.playError();
                return;
            }
        }
        callback.hideError();

        // 保存当前播放视频信息
        ConcurrentHashMap<String, Pair<String, Long>> lastPositions = CacheManager.getInstance().loadVideoLastPositionCache();
        // The id is saved with position 0, in memory and in preferences, before playback starts.
        lastPositions.put(buildAlbumKey(), new Pair<>(item.getVideoId(), 0L));
        SpKeyOldConfig.VideoLastPosition.set(lastPositions);
        // Present only if the $4 observer fetched this video's URL earlier on this instance; here
        // it is used only to look for a downloaded file.
        String playUrl = playUrls.get(item.getVideoId());
        // Lookup order is the cached video file, then a file downloaded from a known URL, then the
        // network. Each local hit plays and saves the video info without any request.
        if (CacheManager.getInstance().isVideoCached(item)) {
            // 视频已缓存，直接播放
            SharjahVideoPoint.reportPlayEvent("视频播放开始-缓存", albumId, startVideoId, item.getVideoId());
            playUrl = CacheManager.getInstance().getVideoFilePath(item);
            callback.playUrl(playUrl);
            CacheManager.getInstance().saveVideoInfo(item);
            return;
        }

        String downloadedFile = CacheManager.getInstance().findDownloadedFile(CacheManager.getInstance().getUrlCacheKey(playUrl));
        if (!TextUtils.isEmpty(downloadedFile)) {
            // 已下载的文件存在，直接播放
            playUrl = downloadedFile;
            callback.playUrl(playUrl);
            SharjahVideoPoint.reportPlayEvent("视频播放开始-缓存", albumId, startVideoId, item.getVideoId());
            CacheManager.getInstance().saveVideoInfo(item);
            return;
        }

        boolean isNetworkConnected = KidsNetUtil.isConnected(true);
        // Offline with no local copy, the play fails at once.
        if (!isNetworkConnected) {// 网络断开，且无缓存
            callback.showError();
            VideoSoundUtil.showNetworkError(BBModuleManager.getContext());
            SharjahVideoPoint.reportPlayFailed(albumId, startVideoId, item.getVideoId(), "无网");
            return;
        }

        // On mobile data without a skip, playback waits for verification, and $1 replays
        // currentIndex if it passes.
        if (KidsNetUtil.isMobileNetwork()
                && !VideoVerifyManager.canSkipVerify()) {
            // 流量弹框
            VideoVerifyManager.startVerify(new VideoAlbumQueueManager_Gp$1(this, item));
            return;
        }
        // 请求播放地址
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // The $4 observer plays the reply and may queue a background download.
        requestPlayUrl(item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VideoAlbumQueueManager_Gp$4(this, item));
    }

    public Observable<BaseResponse<NewVideoInfoBean>> requestPlayUrl(VideoItemBean item) {
        // The string video id is parsed to an int by IntegerUtil; the other arguments are
        // constants.
        return VideoRequestManager.getService()
                .fetchPlayUrl(
                        IntegerUtil.parseInt(item.getVideoId()),
                        0,
                        0,
                        1,
                        0
                );
    }

    /**
     * 播放指定位置的视频，列表为空时先请求列表。
     *
     * @param position 视频的位置索引。
     */
    @Override
    public final void play(int position) {
        // With no list yet, position is ignored: release fetches the list and loadVideoList picks
        // the start itself.
        if (videoList == null || videoList.size() == 0) {
            release();
        } else {
            playByIndex(position);
        }
    }

}
