/*
 * Base for splash ad helpers that render into a caller-supplied container and may run a skip
 * countdown. load resets the one-shot show/render-fail flag and stores the param and listener.
 * show wires the event listener, keeps a soft reference to the container and delegates to the
 * subclass. close, destroyAd and removeAllViews later use that reference to empty the container on
 * the UI thread. pause and resume keep the CountDownManager in step with the helper.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.skipview.CountDownManager;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.lang.ref.SoftReference;

public abstract class BaseSplashHelper extends BaseHelper {

    /**
     * Set once the show / render-fail callback has run; reset on each load.
     */
    public volatile boolean mShowOrRenderFailInvokedCallback = false;
    public AdParam.Splash mParam;
    public IAdListener.SplashListener mListener;
    public SoftReference<ViewGroup> mBaseSplashContainerSoftReference;
    public CountDownManager mCountDownManager;

    public BaseSplashHelper(final Context context) {
        super(context);
    }

    public void load(final Context context,
                     final AdParam.Splash param,
                     final IAdListener.SplashListener listener) {
        super.load(param);
        mShowOrRenderFailInvokedCallback = false;
        mParam = param;
        mListener = listener;
    }

    public boolean show(
            final Activity activity,
            final ViewGroup containerView,
            final BaseAdEventListener baseAdEventListener,
            final AdNativeBean adNativeBean) {
        final boolean result;
        if (mListener != null && baseAdEventListener != null) {
            mListener.setAdEventListener(baseAdEventListener);
        }
        // Recorded before the subclass show so removeAllViews can later clear this container. A
        // soft reference does not keep the view alive on its own.
        mBaseSplashContainerSoftReference = new SoftReference<>(containerView);
        result = show(activity, containerView, adNativeBean);
        return result;
    }

    public abstract boolean show(
            Activity activity,
            ViewGroup containerView,
            AdNativeBean adNativeBean);

    public void close(final Context context, final boolean fromDestroy) {
        // All work is posted to the UI thread, and removeAllViews posts again, so the container is
        // emptied in a later UI message than this one.
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                pause();
                // From a destroy path only the views are removed and the countdown paused. The
                // close callback, countdown teardown and skip-view reset run only for a normal
                // close.
                if (!fromDestroy) {
                    callbackSplashClose(mParam, mListener);
                    if (mCountDownManager != null) {
                        mCountDownManager.destroy();
                    }
                    if (mParam != null) {
                        mParam.setSkipView(null);
                    }
                }
            }
        });
    }

    public IAdListener.SplashListener getListener() {
        return mListener;
    }

    @Override
    public void destroyAd() {
        // Unlike close, this nulls the countdown manager, so later pause and resume calls skip it,
        // and it fires no close callback.
        if (mCountDownManager != null) {
            mCountDownManager.destroy();
            mCountDownManager = null;
        }
        if (mParam != null) {
            mParam.setSkipView(null);
        }
        removeAllViews();
    }

    @Override
    public void pause() {
        super.pause();
        LogUtil.iP(getPlacementId(), () -> "BaseSplashHelper pause");
        if (mCountDownManager != null) {
            mCountDownManager.pause();
        }
    }

    @Override
    public void resume() {
        super.resume();
        LogUtil.iP(getPlacementId(), () -> "BaseSplashHelper resume");
        if (mCountDownManager != null) {
            mCountDownManager.resume();
        }
    }

    public void removeAllViews() {
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mBaseSplashContainerSoftReference != null) {
                        // The reference is cleared only after a successful removal. If the
                        // container was already collected, the empty reference is left in place.
                        if (mBaseSplashContainerSoftReference.get() != null) {
                            mBaseSplashContainerSoftReference.get().removeAllViews();
                            mBaseSplashContainerSoftReference = null;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Runs the runnable only if the show / render-fail callback has not run yet since the last load.
     */
    public void runWhenShowOrRenderFailNotInvokedCallback(final Runnable runnable) {
        // The flag is set before the runnable runs, so a nested call from inside it is ignored,
        // and a null runnable still uses up the one allowed run.
        if (!mShowOrRenderFailInvokedCallback) {
            mShowOrRenderFailInvokedCallback = true;
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    public void addSkipView(
            final ViewGroup containerView,
            final AdParam.Splash mParam,
            final IAdListener.SplashListener splashListener) {
        // Any earlier countdown is destroyed first so only one manager is active per helper. The
        // new manager receives this helper along with the param and listener.
        if (mCountDownManager != null) {
            mCountDownManager.destroy();
        }
        mCountDownManager = new CountDownManager();
        mCountDownManager.addSkipViewForSplash(containerView, mParam,
                BaseSplashHelper.this, splashListener);

    }


}
