/*
 * Verification result for a mobile-network download: success downloads the stored URL for the
 * stored item, and failure sends an empty path to the manager's callback without downloading.
 */
package com.jalnoren.plugin.videool.manager;

import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.world.business.base.module.verify.VerifyCallBack;

class FullScreenVideoQueueManager$3 implements VerifyCallBack {
    public final FullScreenVideoQueueManager manager;
    public final VideoItemBean item;
    public final String videoUrl;

    public FullScreenVideoQueueManager$3(FullScreenVideoQueueManager manager, VideoItemBean item, String videoUrl) {
        this.manager = manager;
        this.item = item;
        this.videoUrl = videoUrl;
    }

    @Override
    public final void onSuccess(int level) {
        manager.downloadVideo(item, videoUrl);
    }

    @Override
    public final void onFail() {
        manager.callback.onLoadResult("");
    }
}
