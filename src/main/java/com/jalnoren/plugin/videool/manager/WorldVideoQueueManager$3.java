/*
 * Observer for play-url responses in which onSubscribe, onNext and onError each end in throw null,
 * raising a NullPointerException, while onComplete does nothing.
 */
package com.jalnoren.plugin.videool.manager;

import com.jalnoren.plugin.videool.bean.VideoInfoBean;
import com.jalnoren.world.component.util.base.log.KidsLog;
import com.jalnoren.world.component.util.base.log.KidsLogTag;
import com.ralbetec.jalnoren.network.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class WorldVideoQueueManager$3 implements Observer<BaseResponse<VideoInfoBean>> {

    @Override
    public final void onSubscribe(Disposable d) {
        throw null;
    }

    @Override
    public final void onNext(BaseResponse<VideoInfoBean> infoResponse) {
        throw null;
    }

    @Override
    public final void onError(Throwable e) {
        // The error is logged and reported before the NullPointerException is thrown, so the
        // report still happens.
        KidsLog.logError(KidsLogTag.Video, "视频地址异常");
        KidsLog.reportThrowable(e, false);
        throw null;
    }

    @Override
    public final void onComplete() {
    }
}
