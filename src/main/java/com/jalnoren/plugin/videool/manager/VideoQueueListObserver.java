/*
 * Adapts the list request's reply into exactly one call to manager.onVideoListLoaded per onNext or
 * onError. It passes the converted list when the reply succeeded and carries data, and null
 * otherwise, which makes the manager fall back to its cached list.
 */
package com.jalnoren.plugin.videool.manager;

import com.jalnoren.plugin.videool.VideoBeanConvertUtils;
import com.jalnoren.plugin.videool.dl.VideoListBean;
import com.jalnoren.world.component.util.base.KidsGsonUtil;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class VideoQueueListObserver implements Observer<BaseResponse<VideoListBean>> {
    public final VideoQueueManager manager;

    public VideoQueueListObserver(VideoQueueManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onNext(BaseResponse<VideoListBean> data) {
        // A null reply and a reply with isSuccess false are handled the same way.
        if (data == null || !data.isSuccess()) {
            KidsLog.logError(KidsLogTag.Video, "【视频】视频列表请求失败：无返回数据");
            this.manager.onVideoListLoaded(null);
            return;
        }
        VideoListBean videoListBean = (VideoListBean) data.getData();
        // A successful reply whose body or inner list is null still counts as a failure.
        if (videoListBean == null || videoListBean.getData() == null) {
            KidsLog.logError(KidsLogTag.Video, "【视频】视频列表数据为空");
            this.manager.onVideoListLoaded(null);
        } else {
            KidsLog.logInfo(KidsLogTag.Video, "请求数据为【视频】%s", KidsGsonUtil.toJsonIfDebug(data));
            this.manager.onVideoListLoaded(VideoBeanConvertUtils.convertVideoList(videoListBean.getData()));
        }
    }

    @Override
    public final void onError(Throwable e) {
        // The manager is notified before logging, so the queue is rebuilt from cache even when the
        // request threw.
        this.manager.onVideoListLoaded(null);
        KidsLog.logError(KidsLogTag.Video, "【视频】视频列表请求异常");
        KidsLog.reportThrowable(e, false);
    }

    @Override
    public final void onComplete() {
    }
}
