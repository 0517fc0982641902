/*
 * Ties a host banner request to the load manager getInstance returns for its placement and scene,
 * and shows the loaded banner with a fresh event forwarder each time.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.strategy.base.BBaseAd;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.type.banner.BannerAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.banner.BannerAdLoadLoadManager;

/**
 * A banner request of the host.
 */
public class BBanner extends BBaseAd<AdParam.Banner, BBannerListener> {

    /**
     * Its body is empty, so banner events are handled by EventForwarder or the interface's
     * defaults.
     */
    private class Forwarder extends EventForwarder implements BannerAdEventListener {
    }

    @Override
    protected BaseAdLoadManager<AdParam.Banner> getLoadManager(Context context, String placementId, String scene) {
        return BannerAdLoadLoadManager.getInstance(context, placementId, scene);
    }

    /** Shows the loaded banner in the container; false when nothing is loaded. */
    public boolean show(Activity activity, ViewGroup container) {
        // Also false when no load manager has been set, since instanceof is false for null.
        if (!(mLoadManager instanceof BannerAdLoadLoadManager)) {
            return false;
        }
        return ((BannerAdLoadLoadManager) mLoadManager).show(activity, container, new Forwarder());
    }
}
