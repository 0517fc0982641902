/*
 * Keeps the ordered queue of videos for one list key, optionally narrowed to one category, and
 * turns the chosen item into a file path or url for the player. release requests the list, and
 * VideoQueueListObserver passes the result, or null, to onVideoListLoaded, which picks fresh or
 * cached items by network type and starts add at a resume index. add prefers downloaded files,
 * then checks connectivity and mobile-data verification, then calls requestPlayUrl, whose observer
 * hands a url to playByVideo. callback is used here without a null check, so setCallback must run
 * first.
 */
package com.jalnoren.plugin.videool.manager;

import android.text.TextUtils;
import android.util.Pair;

import com.jalnoren.plugin.base.utils.downloadutils.DownloadManager;
import com.jalnoren.plugin.base.utils.sp.key.SpKeyOldConfig;
import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.plugin.videool.dl.VideoRequestManager;
import com.jalnoren.plugin.videool.interfaces.IVideoQueue;
import com.jalnoren.plugin.videool.interfaces.IVideoQueueCallback;
import com.jalnoren.world.component.util.base.ActivityManager;
import com.jalnoren.plugin.videool.util.VideoPageSizeUtil;
import com.jalnoren.plugin.videool.util.VideoSoundUtil;
import com.jalnoren.world.business.base.util.domain.DomainPackage;
import com.jalnoren.world.business.base.util.domain.DomainVideo;
import com.jalnoren.world.business.base.util.domain.IDomain;
import com.jalnoren.world.component.util.base.KidsSDCardUtil;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;
import com.jalnoren.world.component.util.base.net.KidsNetUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.ThreadUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;


public class VideoQueueManager implements IVideoQueue {
    /**
     * Raw list of VideoItemBean, cleared and refilled in place by onVideoListLoaded; the same
     * object is passed to onListLoaded, so a callback that keeps it shares later changes.
     */
    public final ArrayList queue = new ArrayList();
    /**
     * Pending play-url request, stored by VideoQueuePlayUrlObserver.onSubscribe and disposed
     * before each new lookup.
     */
    public Disposable disposable;
    /**
     * Identifies this list in both the video-list cache and the last-position cache.
     */
    public final String key;
    /**
     * When non-empty, only items whose getJobCtegory equals it are queued, and reaching the end
     * finishes the top activity instead of wrapping.
     */
    public final String category;
    /**
     * Index last passed to add; VideoQueueVerifyCallBack reads it to retry the same item.
     */
    public int currentIndex;
    public IVideoQueueCallback callback;

    public VideoQueueManager(String videoKey, String category) {
        this.key = videoKey;
        this.category = category;
    }

    @Override
    public final void setCallback(IVideoQueueCallback videoQueueCallback) {
        this.callback = (IVideoQueueCallback) videoQueueCallback;
    }

    @Override
    public final VideoItemBean getCurrent() {
        return currentIndex < queue.size() ? (VideoItemBean) queue.get(currentIndex) : null;
    }

    //请求视频列表
    @Override
    public final void release() {
        // Offline, no request is made and onVideoListLoaded(null) works from the cached list
        // alone.
        if (!KidsNetUtil.isConnected(true)) {
            onVideoListLoaded(null);
            return;
        }
        KidsLog.logInfo(KidsLogTag.Video, "【视频】请求视频列表 key = %s, category = %s", key, category);
        // The reply is observed on the main thread, and this subscription is not stored in
        // disposable, so add cannot cancel it.
        VideoRequestManager.getService().fetchVideoList(DomainPackage.INSTANCE.getUrl().concat("/Materials/GetMaterialsData"), key, category, 0, VideoPageSizeUtil.getPageSize(0)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new VideoQueueListObserver(this)
                );
    }

    @Override
    public final void play(int index) {
        // Unlike add, a missing connection stops here even if the item is already downloaded.
        if (!KidsNetUtil.isConnected(true)) {
            VideoSoundUtil.showNetworkError(BBModuleManager.getContext());
            return;
        }
        if (KidsNetUtil.isMobileNetwork() && !VideoVerifyManager.canSkipVerify()) {
            // On mobile data the call is retried with the same index when verification reports
            // success.
            VideoVerifyManager.startVerify(verifyCode -> play(index));
            return;
        }
        // With nothing queued, the list is loaded instead and the requested index is dropped;
        // onVideoListLoaded picks its own start index.
        if (queue == null || queue.size() == 0) {
            release();
            return;
        }

        add(index);
    }

    //按下标播放视频
    @Override
    public final void add(int index) {
        KidsLog.logInfo(KidsLogTag.Video, "【视频】播放视频 index = %s", index);
        if (queue.size() == 0) {
            return;
        }
        // An out-of-range index restarts at 0: with four items, index 4 or -1 plays item 0.
        if (index < 0 || index >= queue.size()) {//index值异常
            index = 0;
        }
        currentIndex = index;
        // onError and onProgress run on every attempt, before the item is known to be playable.
        callback.onError();
        //通知当前播放进度
        callback.onProgress(index);
        VideoItemBean videoBean = (VideoItemBean) queue.get(index);
        // The last-position entry for key is overwritten with this item's id and position 0, and
        // the whole map is written back; on wifi, onVideoListLoaded resumes from this id.
        Pair<String, Long> videoLastCache = new Pair<>(videoBean.getVideoId(), 0L);
        final String previousKey = key;
        ConcurrentHashMap<String, Pair<String, Long>> videoLastCatches = CacheManager.getInstance().loadVideoLastPositionCache();
        videoLastCatches.put(previousKey, videoLastCache);
        SpKeyOldConfig.VideoLastPosition.set(videoLastCatches);
        String aliUrl = videoBean.getAliUrl();
        String url = videoBean.getUrl();
        // An item with neither url is not looked up on the server; the callback gets onPrepared
        // and the error sound plays.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(aliUrl)) {
            callback.onPrepared();
            VideoSoundUtil.showNetworkError(BBModuleManager.getContext());
            return;
        }
        // Cancels a play-url request still running for an earlier item, so its reply cannot
        // replace this one.
        if (disposable != null) {
            disposable.dispose();
        }
        String cachedFilePath;
        // Downloaded copies are looked up by the cache key of aliUrl first, then of url; a hit
        // plays the local path without needing a connection.
        cachedFilePath = CacheManager.getInstance().findDownloadedFile(CacheManager.getUrlCacheKey(aliUrl));
        if (!TextUtils.isEmpty(cachedFilePath)) {
            //播放从网络上下载的视频
            callback.onUrlReady(cachedFilePath);
            CacheManager.getInstance().saveVideoInfo(videoBean);
            return;
        }
        cachedFilePath = CacheManager.getInstance().findDownloadedFile(CacheManager.getUrlCacheKey(url));
        if (!TextUtils.isEmpty(cachedFilePath)) {
            //播放从网络上下载的视频
            callback.onUrlReady(cachedFilePath);
            CacheManager.getInstance().saveVideoInfo(videoBean);
            return;
        }
        // Connectivity is checked only after the cache lookups, so downloaded items still play
        // offline when add is called from remove or onVideoListLoaded.
        if (!KidsNetUtil.isConnected(true)) {
            callback.onPrepared();
            VideoSoundUtil.showNetworkError(BBModuleManager.getContext());
            return;
        }
        if (KidsNetUtil.isMobileNetwork() && !VideoVerifyManager.canSkipVerify()) {
            // VideoQueueVerifyCallBack calls add(currentIndex) again after verification, which repeats
            // the cache lookups for the same item.
            VideoVerifyManager.startVerify(new VideoQueueVerifyCallBack(this, url, aliUrl, videoBean));
            return;
        }
        requestPlayUrl(videoBean);
    }

    /**
     * Disposes any pending url request first, so a late reply for an earlier item cannot start
     * playback. VideoQueuePlayUrlObserver stores the new disposable on subscribe.
     */
    public final void requestPlayUrl(VideoItemBean videoBean) {
        if (disposable != null) {
            disposable.dispose();
        }
        VideoRequestManager.getService().fetchVideoInfo(DomainVideo.INSTANCE.getUrl().concat("/MediaInfo/GetPlayUrl"), videoBean.getVideoId(), 1, 0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new VideoQueuePlayUrlObserver(this, videoBean)
                );
    }

    /**
     * Prefers the item's aliUrl and falls back to url; the result is empty when both are.
     */
    public static String getPlayUrl(VideoQueueManager manager, VideoItemBean videoBean) {
        return TextUtils.isEmpty(videoBean.getAliUrl()) ? videoBean.getUrl() :
               videoBean.getAliUrl();
    }

    public static void playByVideo(VideoQueueManager manager, VideoItemBean videoBean, String videoUrl) {
        L.d("playByVideo url:" + videoUrl);
        // The background download starts only when the free-space query returns more than zero;
        // onUrlReady streams the url either way.
        if (KidsSDCardUtil.getSDCardAvailSize(1048576L) > 0L) {//有存储空间
            DownloadManager downloadManager = DownloadManager.DownloadHolder.INSTANCE;
            // The file is saved under getUrlCacheKey(videoUrl), the key add looks up when videoUrl
            // equals the item's aliUrl or url.
            downloadManager.download(
                            downloadManager.queryDownloadInfo(videoUrl, ".mp4", CacheManager.getUrlCacheKey(videoUrl)), new VideoQueueDownloadListener(manager, videoBean)
            );
        }
        manager.callback.onUrlReady(videoUrl);
    }

    @Override
    public final void remove(int index) {
        // Advances past the given index: with five items, index 2 plays 3, and index 4 wraps to 0
        // unless category is set.
        int nextIndex = index + 1;
        if (nextIndex == queue.size()) {
            if (!TextUtils.isEmpty(category)) {//指定分类的列表播放完毕时关闭页面
                ActivityManager.getTopActivity().finish(); // the page that set the callback (its lambda kept the activity)
                return;
            }
            nextIndex = 0;
        }
        //播放下一首
        callback.onProgress(nextIndex);
        add(nextIndex);
    }

    /**
     * Rebuilds the queue from the fresh list (null on failure) and the cached list for key,
     * choosing by network type, then starts playback.
     */
    public final void onVideoListLoaded(ArrayList videoList) {
        ArrayList currentList = new ArrayList();
        ConcurrentHashMap<String, List<VideoItemBean>> caches = CacheManager.getInstance().loadVideoCache();
        final String previousKey = key;
        List<VideoItemBean> cacheList = caches.get(previousKey);
        int startIndex = 0;
        // Refreshes the network state so the wifiConnected flag read next is current.
        KidsNetUtil.updateNetState();
        if (KidsNetUtil.wifiConnected) {
            // On wifi, resuming is attempted only when the fresh and cached lists both exist with
            // equal size; otherwise the non-empty fresh list, else the cache, plays from 0.
            if (cacheList == null || videoList == null || cacheList.size() != videoList.size()) {
                if (videoList != null && !videoList.isEmpty()) {
                    currentList.addAll(videoList);
                } else if (cacheList != null && !cacheList.isEmpty()) {
                    currentList.addAll(cacheList);
                }
            } else {
                currentList.addAll(videoList);
                // Example: ten fresh and ten cached items, with the saved id matching the fifth
                // fresh item, give startIndex 4; an unmatched id leaves 0.
                Pair<String, Long> pair = (Pair<String, Long>) CacheManager.getInstance().loadVideoLastPositionCache().get(key);
                if (pair != null && !TextUtils.isEmpty(pair.first)) {
                    for (int i = 0; i < currentList.size(); i++) {
                        if (pair.first.equals(((VideoItemBean) currentList.get(i)).getVideoId())) {
                            startIndex = i;
                            break;
                        }
                    }
                }
            }
        } else if (KidsNetUtil.isMobileNetwork()) {
            // On mobile data the whole list is kept, but playback starts at the first item that
            // already has a cached file, or at 0 if none has one.
            if (videoList != null && !videoList.isEmpty()) {
                currentList.addAll(videoList);
            } else if (cacheList != null && !cacheList.isEmpty()) {
                currentList.addAll(cacheList);
            }
            for (int i = 0; i < currentList.size(); i++) {
                VideoItemBean videoItemBean = (VideoItemBean) currentList.get(i);
                String cachedFile = CacheManager.getInstance().findCachedVideoFile(videoItemBean, false);
                if (!TextUtils.isEmpty(cachedFile)) {
                    startIndex = i;
                    break;
                }
            }
        } else {
            // With neither wifi nor mobile data, only items with a cached file are kept, so the
            // queue can be shorter than the list or empty.
            if (videoList != null && !videoList.isEmpty()) {
                for (int i = 0; i < videoList.size(); i++) {
                    VideoItemBean vbean = (VideoItemBean) videoList.get(i);
                    String cache = CacheManager.getInstance().findCachedVideoFile(vbean, false);
                    if (!TextUtils.isEmpty(cache)) {
                        currentList.add(vbean);
                    }
                }
            } else if (cacheList != null && !cacheList.isEmpty()) {
                for (int i = 0; i < cacheList.size(); i++) {
                    VideoItemBean vbean = (VideoItemBean) cacheList.get(i);
                    String cache = CacheManager.getInstance().findCachedVideoFile(vbean, false);
                    if (!TextUtils.isEmpty(cache)) {
                        currentList.add(vbean);
                    }
                }
            }

        }
        queue.clear();
        if (currentList.isEmpty()) {
            if (!KidsNetUtil.isConnected(true)) {
                VideoSoundUtil.showNetworkError(BBModuleManager.getContext());
            }
            callback.onPrepared();
        } else {
            int playIndex = 0;
            // With a category, only matching items are queued and playback starts at 0, because
            // startIndex refers to the unfiltered list. If nothing matches, queue stays empty and
            // the callback is told as for an empty list.
            if (!TextUtils.isEmpty(category)) {
                for (int i = 0; i < currentList.size(); i++) {
                    VideoItemBean vbean = (VideoItemBean) currentList.get(i);
                    if (TextUtils.equals(category, vbean.getJobCtegory())) {//筛选符合要求的category
                        queue.add(vbean);
                    }
                }
            } else {
                queue.addAll(currentList);
                playIndex = startIndex;
            }
            // currentIndex is set before onListLoaded, so getCurrent inside that callback already
            // returns the start item.
            currentIndex = playIndex;
            callback.onListLoaded(queue);
            if (queue.isEmpty()) {
                callback.onPrepared();
            } else {
                this.add(playIndex);
            }
            // Only a non-empty fresh list is saved, on a single background thread, and it is the
            // unfiltered list rather than the queue.
            if (videoList != null && !videoList.isEmpty()) {
                CacheManager cacheManager = CacheManager.getInstance();
                ThreadUtils.executeBySingle(new SaveVideoListTask(cacheManager, key, videoList));
            }

        }
    }

}
