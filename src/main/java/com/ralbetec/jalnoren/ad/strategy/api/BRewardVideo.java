/*
 * Ties a reward-video request to its format. The inherited load fetches through the reward-video
 * load manager that getLoadManager returns, and show hands that manager a new Forwarder, which
 * relays display events to the host's listener. Because Forwarder extends the shared
 * EventForwarder, show, click, close and render failures also update the request's flags. Reward,
 * video end, skip and cache events pass straight through.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.strategy.base.BBaseAd;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.type.rewardvideo.RewardVideoAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.rewardvideo.RewardVideoAdLoadLoadManager;

/**
 * A reward-video request of the host. After a close the host may load the next one.
 */
public class BRewardVideo extends BBaseAd<AdParam.RewardVideo, BRewardVideoListener> {

    private class Forwarder extends EventForwarder implements RewardVideoAdEventListener {
        @Override
        public void onReward(BAdInfo adInfo) {
            if (mListener != null) {
                mListener.onReward(adInfo);
            }
        }

        @Override
        public void onTimeOver(BAdInfo adInfo) {
            if (mListener != null) {
                // The platform's time-over event is reported to the host as the video's
                // completion.
                mListener.onVideoComplete(adInfo);
            }
        }

        @Override
        public void onSkip(BAdInfo adInfo) {
            if (mListener != null) {
                mListener.onSkip(adInfo);
            }
        }

        @Override
        public void onVideoCached(BAdInfo adInfo) {
            if (mListener != null) {
                mListener.onVideoCached(adInfo);
            }
        }

        @Override
        public void onClose(BAdInfo adInfo) {
            // Super runs first, so the showing flag is cleared and the host hears onClose before
            // onAllowLoadNextAd.
            super.onClose(adInfo);
            if (mListener != null) {
                mListener.onAllowLoadNextAd();
            }
        }
    }

    @Override
    protected BaseAdLoadManager<AdParam.RewardVideo> getLoadManager(Context context, String placementId, String scene) {
        return RewardVideoAdLoadLoadManager.getInstance(context, placementId, scene);
    }

    /** Shows the loaded video; false when nothing is loaded or it cannot show. */
    public boolean show(Activity activity) {
        // A null manager (before any load, or after destroy) also fails this check, so show then
        // returns false.
        if (!(mLoadManager instanceof RewardVideoAdLoadLoadManager)) {
            return false;
        }
        return ((RewardVideoAdLoadLoadManager) mLoadManager).show(activity, new Forwarder());
    }
}
