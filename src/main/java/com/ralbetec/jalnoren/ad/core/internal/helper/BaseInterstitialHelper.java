/*
 * Base for interstitial ad helpers, holding the param and app listener from the latest load. The
 * public show wires a BaseAdEventListener into that listener when both exist, then hands off to
 * the abstract two-argument show that each subclass implements. close does nothing by default, and
 * getListener exposes the stored listener.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

public abstract class BaseInterstitialHelper extends BaseHelper {

    public AdParam.Interstitial mParam;
    public IAdListener.InterstitialListener mListener;

    public BaseInterstitialHelper(final Context context) {
        super(context);
    }

    public void load(final Context context,
                     final AdParam.Interstitial param,
                     final IAdListener.InterstitialListener listener) {
        super.load(param);
        mParam = param;
        // The log runs before the assignment below, so it records the identity hash of the
        // listener left from the previous load, or of null on the first load.
        LogUtil.iP_debug(mParam.getPlacementId(), () -> "BaseInterstitialHelper load mListener "
                + System.identityHashCode(mListener));
        mListener = listener;
    }

    public boolean show(
            final Activity activity,
            final BaseAdEventListener baseAdEventListener,
            final AdNativeBean adNativeBean) {
        final boolean result;
        // If either listener is null the hookup is skipped, but the subclass show still proceeds
        // and its result is returned.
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

    public IAdListener.InterstitialListener getListener() {
        return mListener;
    }


}
