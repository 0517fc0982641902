/*
 * Receives the result of the mobile-data verification that playByIndex starts. On success it
 * replays the owner's current index; on failure it shows an error if a callback is set and reports
 * the stored video as a failed play.
 */
package com.jalnoren.plugin.videool.manager;

import com.jalnoren.plugin.base.analytics.point.video.SharjahVideoPoint;
import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.world.business.base.module.verify.VerifyCallBack;

class VideoAlbumQueueManager_Gp$1 implements VerifyCallBack {

    public final VideoAlbumQueueManager_Gp owner;

    public final VideoItemBean video;

    /**
     * Replays by index rather than by the stored video, so playback follows currentIndex as it
     * stands when verification passes.
     */
    @Override
    public final void onVerifyPassed(int level) {
        // 验证通过，继续之前的操作
        owner.playByIndex(owner.currentIndex);
    }

    @Override
    public final void onFail() {
        // 验证失败
        if (owner.callback != null){
            owner.callback.showError();
        }
        SharjahVideoPoint.reportPlayFailed(owner.albumId, owner.startVideoId, video.getVideoId(), "验证失败-验证错误");
    }

    public VideoAlbumQueueManager_Gp$1(VideoAlbumQueueManager_Gp owner, VideoItemBean video) {
        this.owner = owner;
        this.video = video;
    }
}
