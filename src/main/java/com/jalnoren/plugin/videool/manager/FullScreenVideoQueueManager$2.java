/*
 * Handles the play-address response for one item and turns it into a call to downloadVideo. The
 * first non-empty address is used. On a mobile network it is downloaded at once only when
 * VideoVerifyManager allows skipping verification; otherwise it waits for verification. A failed
 * response is retried through requestPlayUrl at a higher level. Every other dead end passes a null
 * URL to downloadVideo, while a stream error sends an empty path to the callback.
 */
package com.jalnoren.plugin.videool.manager;

import android.text.TextUtils;

import com.jalnoren.plugin.videool.bean.VideoInfoBean;
import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;
import com.jalnoren.world.component.util.base.net.KidsNetUtil;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Iterator;
import java.util.List;

class FullScreenVideoQueueManager$2 implements Observer<BaseResponse<VideoInfoBean>> {
    public final FullScreenVideoQueueManager manager;
    public final VideoItemBean item;
    /**
     * The level this request was sent with; each retry creates a new observer that carries the
     * raised level.
     */
    public final int level;

    public FullScreenVideoQueueManager$2(FullScreenVideoQueueManager manager, VideoItemBean item, int level) {
        this.manager = manager;
        this.item = item;
        this.level = level;
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onNext(BaseResponse<VideoInfoBean> response) {
        if (response != null) {
            VideoInfoBean infoBean = response.getData();
            if (infoBean != null) {
                List<String> videoList = infoBean.getVideoList();
                // A missing or empty address list still reaches downloadVideo, with a null URL.
                if (videoList == null || videoList.size() <= 0) {
                    KidsLog.i(KidsLogTag.Video, "【全屏视频】无视频地址配置");
                    manager.downloadVideo(item, null);
                    return;
                }
                Iterator<String> it = videoList.iterator();
                while (it.hasNext()) {
                    String videoUrl = it.next();
                    // Only the first non-empty address is used; the method returns right after, so
                    // later addresses are never tried.
                    if (!TextUtils.isEmpty(videoUrl)) {
                        //移动网络下需先通过验证
                        if (!KidsNetUtil.isMobileNetwork() || VideoVerifyManager.canSkipVerify()) {
                            manager.downloadVideo(item, videoUrl);
                        } else {
                            // The download waits for the verify result: success downloads this
                            // URL, and failure sends an empty path to the callback.
                            VideoVerifyManager.startVerify(new FullScreenVideoQueueManager$3(manager, item, videoUrl));
                        }
                        KidsLog.i(KidsLogTag.Video, "【全屏视频】播放的视频地址为：%s", videoUrl);
                        return;
                    }
                }
                // If every address is empty, downloadVideo is called with a null URL.
                manager.downloadVideo(item, null);
                return;
            } else if (response.isSuccess()) {
                KidsLog.i(KidsLogTag.Video, "【全屏视频】视频地址信息为空");
                manager.downloadVideo(item, null);
                return;
            } else {
                // The increment below changes only this local copy, and the new value travels with
                // the new request. Trace from the first call at level 1: failures at levels 1, 2
                // and 3 request levels 2, 3 and 4, and a failure at level 4 ends in downloadVideo
                // with a null URL.
                int level = this.level;
                // A failed response is retried with level + 1 only while level is 3 or below.
                // Above level 3 it falls through and reports a null URL.
                if (level <= 3) {
                    KidsLog.i(KidsLogTag.Video, "【全屏视频】视频地址请求失败：%s  ,第%d次重试，level:", response.getMsg(), level, level);
                    level++;
                    manager.requestPlayUrl(item, level);
                    return;
                }
                KidsLog.i(KidsLogTag.Video, "【全屏视频】视频地址请求失败：%s", response.getMsg());
                manager.downloadVideo(item, null);
                return;
            }
        }
        KidsLog.e(KidsLogTag.Video, "【全屏视频】视频地址请求失败：无数据返回");
        manager.downloadVideo(item, null);
    }

    @Override
    public final void onError(Throwable e) {
        KidsLog.e(KidsLogTag.Video, "【全屏视频】视频地址异常");
        KidsLog.printException(e, false);
        if (manager.callback != null) {
            manager.callback.onLoadResult("");
        }
    }

    @Override
    public final void onComplete() {
    }
}
