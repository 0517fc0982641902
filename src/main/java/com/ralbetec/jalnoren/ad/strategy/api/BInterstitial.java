/*
 * Ties a host interstitial request to the load manager getInstance returns for its placement and
 * scene, and shows the loaded ad with a fresh event forwarder each time.
 */
package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.strategy.base.BBaseAd;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.type.interstitial.InterstitialAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.interstitial.InterstitialAdLoadLoadManager;

/**
 * An interstitial request of the host.
 */
public class BInterstitial extends BBaseAd<AdParam.Interstitial, BInterstitialListener> {

    /**
     * With an empty body, interstitial events are handled by EventForwarder or the interface's
     * defaults.
     */
    private class Forwarder extends EventForwarder implements InterstitialAdEventListener {
    }

    @Override
    protected BaseAdLoadManager<AdParam.Interstitial> getLoadManager(Context context, String placementId, String scene) {
        return InterstitialAdLoadLoadManager.getInstance(context, placementId, scene);
    }

    /** Shows the loaded interstitial; false when nothing is loaded or it cannot show. */
    public boolean show(Activity activity) {
        // A null or differently typed load manager gives false before any show is tried.
        if (!(mLoadManager instanceof InterstitialAdLoadLoadManager)) {
            return false;
        }
        return ((InterstitialAdLoadLoadManager) mLoadManager).show(activity, new Forwarder());
    }
}
