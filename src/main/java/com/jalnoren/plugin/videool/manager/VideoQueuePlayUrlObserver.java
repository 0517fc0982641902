/*
 * Handles the play-url reply for one queue item, and every path through onNext and onError ends in
 * exactly one playByVideo call, so the player receives a url or null. A usable server reply is
 * tried as aliUrl, then url, then the first non-empty videoList entry. A failed or empty reply
 * falls back to the item's own urls through getPlayUrl. onSubscribe publishes the subscription to
 * the manager so that the next request can cancel this one.
 */
package com.jalnoren.plugin.videool.manager;

import android.text.TextUtils;

import com.jalnoren.plugin.videool.bean.VideoInfoBean;
import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

class VideoQueuePlayUrlObserver implements Observer<BaseResponse<VideoInfoBean>> {
    public final VideoQueueManager manager;
    public final VideoItemBean item;

    public VideoQueuePlayUrlObserver(VideoQueueManager manager, VideoItemBean item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        this.manager.disposable = d;
    }

    @Override
    public final void onNext(BaseResponse<VideoInfoBean> infoResponse) {
        if (infoResponse == null) {
            KidsLog.logInfo(KidsLogTag.Video, "【视频】视频地址请求失败：无数据返回");
            VideoQueueManager.playByVideo(this.manager, this.item, VideoQueueManager.getPlayUrl(this.manager, this.item));
            return;
        }
        VideoInfoBean videoInfo = (VideoInfoBean) infoResponse.getData();
        if (videoInfo == null) {
            // isSuccess only changes the log text; both cases fall back to the item's stored urls.
            if (infoResponse.isSuccess()) {
                KidsLog.logInfo(KidsLogTag.Video, "【视频】视频地址信息为空");
                VideoQueueManager.playByVideo(this.manager, this.item, VideoQueueManager.getPlayUrl(this.manager, this.item));
                return;
            }
            KidsLog.logInfo(KidsLogTag.Video, "【视频】视频地址请求失败：%s", infoResponse.getMsg());
            VideoQueueManager.playByVideo(this.manager, this.item, VideoQueueManager.getPlayUrl(this.manager, this.item));
            return;
        }
        String deUrl = videoInfo.getAliUrl();
        String url = videoInfo.getUrl();
        if (TextUtils.isEmpty(deUrl)) {
            // Example: empty aliUrl and url, with a videoList holding an empty string and then a
            // url, play that second entry.
            if (TextUtils.isEmpty(url)) {
                List<String> videoList = videoInfo.getVideoList();
                String videoUrl;
                if (videoList == null || videoList.size() <= 0) {
                    KidsLog.logInfo(KidsLogTag.Video, "【视频】无视频地址配置");
                    // With no address anywhere, playByVideo still runs, passing null, so the
                    // callback is still told.
                    VideoQueueManager.playByVideo(this.manager, this.item, null);
                    return;
                }
                // If every entry is empty, the loop ends and playByVideo runs with null.
                for (String videoStr : videoList) {
                    if (!TextUtils.isEmpty(videoStr)) {
                        videoUrl = videoStr;
                        VideoQueueManager.playByVideo(this.manager, this.item, videoUrl);
                        KidsLog.logInfo(KidsLogTag.Video, "【视频】播放的视频地址为：%s", videoUrl);
                        return;
                    }
                }
                KidsLog.logInfo(KidsLogTag.Video, "【视频】无视频地址配置");
                VideoQueueManager.playByVideo(this.manager, this.item, null);
                return;
            }
            // A server url is played but not stored on the item, unlike aliUrl.
            VideoQueueManager.playByVideo(this.manager, this.item, videoInfo.getUrl());
            return;
        }
        // Storing aliUrl on the item makes the next add look up the downloaded file under the same
        // key that playByVideo downloads to.
        this.item.setAliUrl(videoInfo.getAliUrl());
        VideoQueueManager.playByVideo(this.manager, this.item, videoInfo.getAliUrl());
    }

    @Override
    public final void onError(Throwable e) {
        KidsLog.logError(KidsLogTag.Video, "【视频】视频地址异常");
        KidsLog.reportThrowable(e, false);
        // A failed request still plays from the item's stored urls.
        VideoQueueManager.playByVideo(this.manager, this.item, VideoQueueManager.getPlayUrl(this.manager, this.item));
    }

    @Override
    public final void onComplete() {
    }
}
