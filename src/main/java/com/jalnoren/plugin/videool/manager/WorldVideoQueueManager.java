/*
 * Deprecated IVideoQueue that holds only a callback: it queues nothing, getCurrent returns null
 * and add only logs the index. play applies the same connectivity and mobile-data verification
 * checks as VideoQueueManager before reaching add.
 */
package com.jalnoren.plugin.videool.manager;

import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.plugin.videool.interfaces.IVideoQueue;
import com.jalnoren.plugin.videool.interfaces.IVideoQueueCallback;
import com.jalnoren.plugin.videool.util.VideoSoundUtil;
import com.jalnoren.world.component.util.base.net.KidsNetUtil;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;


@Deprecated
public class WorldVideoQueueManager implements IVideoQueue {
    public IVideoQueueCallback callback;

    @Override
    public final void release() {
        // Offline, the callback gets onPrepared; when connected, throw null raises a
        // NullPointerException.
        if (KidsNetUtil.isConnected(true)) {
            throw null;
        }
        L.d("no net");
        callback.onPrepared();
    }

    @Override
    public final void setCallback(IVideoQueueCallback videoQueueCallback) {
        this.callback = (IVideoQueueCallback) videoQueueCallback;
    }

    @Override
    public final VideoItemBean getCurrent() {
        return null;
    }

    @Override
    public final void add(int index) {
        L.d("playByIndex:" + index);
    }

    @Override
    public final void play(int index) {
        if (!KidsNetUtil.isConnected(true)) {
            VideoSoundUtil.showNetworkError(BBModuleManager.getContext());
            return;
        }
        if (KidsNetUtil.isMobileNetwork() && !VideoVerifyManager.canSkipVerify()) {
            // Verification success retries play with the same index, which still ends in a log
            // line.
            VideoVerifyManager.startVerify(verifyCode -> play(index));
            return;
        }
        add(index);
    }

    @Override
    public final void remove(int index) {
        throw null;
    }
}
