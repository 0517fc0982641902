/*
 * Base for reward-video ad helpers. load keeps the param and app listener, and show attaches a
 * BaseAdEventListener to that listener before delegating to the subclass's abstract show; close
 * does nothing by default.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

public abstract class BaseRewardVideoHelper extends BaseHelper {

    public AdParam.RewardVideo mParam;
    public IAdListener.RewardVideoListener mListener;

    public BaseRewardVideoHelper(final Context context) {
        super(context);
    }

    public void load(final Context context,
                     final AdParam.RewardVideo param,
                     final IAdListener.RewardVideoListener listener) {
        super.load(param);
        mParam = param;
        mListener = listener;
    }

    /**
     * Returns false here unless a subclass overrides it.
     */
    public boolean isRewardAndVideoEndSeparation() {
        return false;
    }

    public boolean show(
            final Activity activity,
            final BaseAdEventListener baseAdEventListener,
            final AdNativeBean adNativeBean) {
        final boolean result;
        // With a null listener or event listener the hookup is skipped, but the subclass show
        // still runs and its result is returned unchanged.
        if (mListener != null && baseAdEventListener != null) {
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

    public IAdListener.RewardVideoListener getListener() {
        return mListener;
    }


}
