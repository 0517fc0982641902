/*
 * Receives the ad stats calls of the strategy layer without storing any events. addAdEvent only
 * writes the event type to the log. Both send methods call their callback directly on the caller's
 * thread, so code that waits for a send to finish continues at once.
 */
package com.ralbetec.jalnoren.ad.strategy.manager;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.bean.AdEventBean;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.api.ISendDataCallback;

/**
 * Collects the ad stats (events, shows) for the batch upload. This build has no stats server, so
 * nothing is queued: sends finish at once.
 */
public class AdStatManager {

    private static volatile AdStatManager instance;
    private float mBatchSendInterval;

    /**
     * Double-checked creation on the volatile instance, so concurrent first calls share one
     * manager.
     */
    public static AdStatManager getInstance() {
        if (instance == null) {
            synchronized (AdStatManager.class) {
                if (instance == null) {
                    instance = new AdStatManager();
                }
            }
        }
        return instance;
    }

    public void setBatchSendInterval(float batchSendInterval) {
        mBatchSendInterval = batchSendInterval;
    }

    public void addAdEvent(AdEventBean bean, AdTrackInfo info) {
        // A null bean is logged as type -1.
        LogUtil.i("Stat", () -> "ad event " + (bean != null ? bean.type : -1));
    }

    public void addClickableItemsImmediatelyOnShow(AdTrackInfo info) {
    }

    public void sendAll(Context context, boolean delay, long delayMillis, ISendDataCallback callback, String reason, boolean force) {
        // The callback runs at once, whatever the delay, reason and force arguments are.
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void sendAllWhenExit(Context context, ISendDataCallback callback) {
        // On exit, too, the callback runs synchronously, so the exit path is never held up here.
        if (callback != null) {
            callback.onFinish();
        }
    }
}
