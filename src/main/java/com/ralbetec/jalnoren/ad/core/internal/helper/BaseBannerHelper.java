package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;

/**
 * Base for banner helpers. load keeps the param and listener; show hands display events to the
 * event listener before the subclass puts the banner into the container.
 */
public abstract class BaseBannerHelper extends BaseHelper {

    protected AdParam.Banner mParam;
    protected IAdListener.BannerListener mListener;

    public BaseBannerHelper(final Context context) {
        super(context);
    }

    public void load(final Context context, final AdParam.Banner param, final IAdListener.BannerListener listener) {
        super.load(param);
        mParam = param;
        mListener = listener;
    }

    public boolean show(final Activity activity, final ViewGroup container,
                        final BaseAdEventListener baseAdEventListener, final AdNativeBean adNativeBean) {
        if (mListener != null && baseAdEventListener != null) {
            mListener.setAdEventListener(baseAdEventListener);
        }
        return show(activity, container, adNativeBean);
    }

    public abstract boolean show(Activity activity, ViewGroup container, AdNativeBean adNativeBean);

    /** Does nothing by default; subclasses remove their banner. */
    public void close(final Context context, final boolean destroy) {
    }

    @Override
    public IAdListener.BannerListener getListener() {
        return mListener;
    }
}
