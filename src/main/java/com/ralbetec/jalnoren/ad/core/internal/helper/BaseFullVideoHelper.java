/*
 * Stores a full-video load's param and listener after the base load. On show it attaches the event
 * listener, then hands off to the subclass's abstract show(Activity).
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/**
 * Base for full-screen video helpers; like the reward video without a reward.
 */
public abstract class BaseFullVideoHelper extends BaseHelper {

    protected AdParam.FullVideo mParam;
    protected IAdListener.FullVideoListener mListener;

    public BaseFullVideoHelper(final Context context) {
        super(context);
    }

    public void load(final Context context, final AdParam.FullVideo param, final IAdListener.FullVideoListener listener) {
        // super.load runs first, so the close flag is cleared and the placement id filled before
        // the fields change.
        super.load(param);
        mParam = param;
        mListener = listener;
    }

    public boolean show(final Activity activity, final BaseAdEventListener baseAdEventListener) {
        // The event listener is set only when both are non-null, so passing null leaves any
        // earlier one on mListener.
        if (mListener != null && baseAdEventListener != null) {
            mListener.setAdEventListener(baseAdEventListener);
        }
        return show(activity);
    }

    public abstract boolean show(Activity activity);

    @Override
    public IAdListener.FullVideoListener getListener() {
        return mListener;
    }
}
