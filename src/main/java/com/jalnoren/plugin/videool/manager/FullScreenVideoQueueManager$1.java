/*
 * Handles the video-list response started by loadVideoList. A failed response or an empty list
 * sends an empty path to the manager's callback. Otherwise the list is saved in the background
 * under the manager's key, and the first item with a video id is chosen. That item plays from the
 * local cache if a cached file is found; if not, its play address is requested with requestPlayUrl
 * at level 1, which passes control to the play-address observer. An exception while handling the
 * response also ends with an empty path.
 */
package com.jalnoren.plugin.videool.manager;

import android.text.TextUtils;

import com.jalnoren.plugin.videool.VideoBeanConvertUtils;
import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.plugin.videool.dl.VideoListBean;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;
import com.ralbetec.android.util.ThreadUtils;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;

class FullScreenVideoQueueManager$1 implements Observer<BaseResponse<VideoListBean>> {
    public final FullScreenVideoQueueManager manager;

    public FullScreenVideoQueueManager$1(FullScreenVideoQueueManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onNext(BaseResponse<VideoListBean> response) {
        try {
            if (response == null || !response.isSuccess()) {
                if (manager.callback != null) {
                    manager.callback.onLoadResult("");
                }
                KidsLog.e(KidsLogTag.Video, "【全屏视频】视频列表请求失败：%s", response == null ? "无返回数据" : response.getMsg());
                return;
            }
            // If the response body is null, the second getData() call throws here, and the catch
            // below turns that into an empty result.
            ArrayList<VideoItemBean> items = VideoBeanConvertUtils.convertVideoList(response.getData().getData());
            if (items.size() <= 0) {
                KidsLog.e(KidsLogTag.Video, "【全屏视频】无视频地址配置");
                if (manager.callback != null) {
                    manager.callback.onLoadResult("");
                }
                return;
            }
            CacheManager cacheManager = CacheManager.getInstance();
            // Saving the list is handed to ThreadUtils.executeBySingle, so choosing what to play
            // below does not wait for it.
            ThreadUtils.executeBySingle(new SaveVideoListTask(cacheManager, manager.key, items));//记录列表
            Iterator<VideoItemBean> it = items.iterator();
            while (it.hasNext()) {
                VideoItemBean bean = it.next();
                // Null items and items without a video id are skipped. The loop returns at the
                // first usable item, so only one video is loaded for each list.
                if (!(bean == null || TextUtils.isEmpty(bean.getVideoId()))) {
                    String downloadPath = CacheManager.getInstance().findCachedVideo(bean, false);
                    if (TextUtils.isEmpty(downloadPath)) {
                        manager.requestPlayUrl(bean, 1);
                    } else {
                        manager.callback.onLoadResult(downloadPath);
                    }
                    KidsLog.i(KidsLogTag.Video, "【全屏视频】播放的视频为：%s - %s", bean.getVideoId(), bean.getVideoName());
                    return;
                }
            }
        } catch (Exception e) {
            KidsLog.printException(e, false);
        }
        // Reached only after an exception, or when no item has a video id, so the callback still
        // gets an empty path.
        if (manager.callback != null) {
            manager.callback.onLoadResult("");
        }
    }

    @Override
    public final void onError(Throwable e) {
        KidsLog.e(KidsLogTag.Video, "【全屏视频】视频列表请求失败：%s", e.getMessage());
        manager.callback.onLoadResult("");
    }

    @Override
    public final void onComplete() {
    }
}
