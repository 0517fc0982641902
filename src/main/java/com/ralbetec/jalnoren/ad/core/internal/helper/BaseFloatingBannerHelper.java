/*
 * Base for floating-banner ad helpers. load runs the superclass load, then stores the placement
 * param and the app listener. The public show attaches a BaseAdEventListener to that listener and
 * then delegates to the subclass's abstract two-argument show. destroyAd only drops the listener,
 * so a later show skips the hookup. close does nothing here, and isLoaded reports false unless a
 * subclass overrides them.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

public abstract class BaseFloatingBannerHelper extends BaseHelper {

    protected AdParam.FloatingBanner mParam;
    protected IAdListener.FloatingBannerListener mListener;

    public BaseFloatingBannerHelper(final Context context) {
        super(context);
    }

    public void load(final Context context,
                     final AdParam.FloatingBanner param,
                     final IAdListener.FloatingBannerListener listener) {
        super.load(param);
        mParam = param;
        mListener = listener;
    }

    @Override
    public void destroyAd() {
        mListener = null;
    }

    public boolean show(
            final Activity activity,
            final BaseAdEventListener baseAdEventListener,
            final AdNativeBean adNativeBean) {
        final boolean result;
        // The event listener is attached only when both listeners exist. Otherwise the subclass
        // show still runs, just without that hookup.
        if (mListener != null &&
                baseAdEventListener != null) {
            LogUtil.iP_debug(mParam.getPlacementId(), () -> "BaseInterstitialHelper show mListener "
                    + System.identityHashCode(mListener) + ",baseAdEventListener:"
                    + System.identityHashCode(baseAdEventListener));
            mListener.setAdEventListener(baseAdEventListener);
        }
        result = show(activity, adNativeBean);
        return result;
    }

    public abstract boolean show(
            Activity activity,
                                 AdNativeBean adNativeBean);

    public void close(final Context context, final boolean isTimeout) {
    }

    public IAdListener.FloatingBannerListener getListener() {
        return mListener;
    }

    @Override
    public boolean isLoaded() {
        return false;
    }


}
