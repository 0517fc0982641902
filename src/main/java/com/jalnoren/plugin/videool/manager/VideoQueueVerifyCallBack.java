/*
 * Resumes a queue item after mobile-data verification: success retries it, and failure only
 * reports onPrepared.
 */
package com.jalnoren.plugin.videool.manager;

import android.text.TextUtils;

import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.world.business.base.module.verify.VerifyCallBack;

class VideoQueueVerifyCallBack implements VerifyCallBack {
    public final VideoQueueManager manager;
    public final String url;
    public final String aliUrl;
    public final VideoItemBean item;

    public VideoQueueVerifyCallBack(VideoQueueManager manager, String url, String aliUrl, VideoItemBean item) {
        this.manager = manager;
        this.url = url;
        this.aliUrl = aliUrl;
        this.item = item;
    }

    @Override
    public final void onSuccess(int verifyScene) {
        // url and aliUrl are the item's values from when verification began. With both empty, the
        // play url is requested directly; otherwise add replays the current index, repeating its
        // cache and network checks.
        if (TextUtils.isEmpty(this.url) && TextUtils.isEmpty(this.aliUrl)) {
            this.manager.requestPlayUrl(this.item);
        } else {
            this.manager.add(this.manager.currentIndex);
        }
    }

    @Override
    public final void onFail() {
        if (this.manager.callback != null) {
            this.manager.callback.onPrepared();
        }
    }
}
