package com.ralbetec.jalnoren.ad.strategy.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.strategy.base.BBaseAd;
import com.ralbetec.jalnoren.ad.strategy.base.BaseAdLoadManager;
import com.ralbetec.jalnoren.ad.strategy.type.native_.NativeAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.type.native_.NativeAdLoadLoadManager;

/**
 * A native ad request of the host (the colour lists' feed ads), shown into the host's container.
 */
public class BNative extends BBaseAd<AdParam.Native, BBaseListener> {

    private class Forwarder extends EventForwarder implements NativeAdEventListener {
    }

    @Override
    protected BaseAdLoadManager<AdParam.Native> getLoadManager(Context context, String placementId, String scene) {
        return NativeAdLoadLoadManager.getInstance(context, placementId, scene);
    }

    /** Shows the loaded ad in {@code container}; false when nothing is loaded or it cannot show. */
    public boolean show(Activity activity, ViewGroup container) {
        BAdInfo info = getAvailableBAdInfo();
        if (!(mLoadManager instanceof NativeAdLoadLoadManager) || info == null) {
            return false;
        }
        return ((NativeAdLoadLoadManager) mLoadManager).show(activity, new Forwarder(), container, info.getAdNativeBean());
    }
}
