package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;

/**
 * Splash helper that only adds the skip view when a custom skip view is requested.
 */
public abstract class BaseOrginSplashHelper extends BaseSplashHelper {

    public BaseOrginSplashHelper(final Context context) {
        super(context);
    }

    @Override
    public void addSkipView(
            final ViewGroup containerView,
            final AdParam.Splash mParam,
            final IAdListener.SplashListener splashListener) {
        // Without a custom skip view no CountDownManager is created, so pause and resume have no
        // countdown to drive.
        if (!mParam.isCustomSkipView()) {
            return;
        }
        super.addSkipView(containerView, mParam, splashListener);
    }


}
