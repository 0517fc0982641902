/*
 * Base for video-patch ad helpers that draw into a caller-supplied container with an optional skip
 * countdown. load stores the param and listener. show attaches the event listener and remembers
 * the container through a soft reference before delegating to the subclass. close or destroy later
 * empty that container on the UI thread. A single CountDownManager field is shared by addSkipView,
 * pause, resume, close and destroy, so each new skip view destroys and replaces the previous one.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.skipview.CountDownManager;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.AdTimeRulesUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.lang.ref.SoftReference;

public abstract class BaseVideoPatchHelper extends BaseHelper {
    public AdParam.VideoPatch mParam;
    public IAdListener.VideoPatchListener mListener;
    public SoftReference<ViewGroup> mBaseVideoPatchContainerSoftReference;
    public CountDownManager mCountDownManager;

    public BaseVideoPatchHelper(final Context context) {
        super(context);
    }

    public void load(final Context context,
                     final AdParam.VideoPatch param,
                     final IAdListener.VideoPatchListener listener) {
        super.load(param);
        mParam = param;
        mListener = listener;
    }

    public boolean show(
            final Activity activity,
            final ViewGroup containerView,
            final BaseAdEventListener baseAdEventListener,
            final AdNativeBean adNativeBean) {
        if (mListener != null && baseAdEventListener != null) {
            mListener.setAdEventListener(baseAdEventListener);
        }
        // Stored before the subclass show so removeAllViews can empty this container later. The
        // soft reference does not keep the view alive on its own.
        mBaseVideoPatchContainerSoftReference = new SoftReference<>(containerView);
        return show(activity, containerView, adNativeBean);
    }

    public abstract boolean show(
            Activity activity,
            ViewGroup containerView,
            AdNativeBean adNativeBean);

    public void close(final Context context, final boolean fromDestroy) {
        // Posted to the UI thread, and removeAllViews posts once more, so the views are removed in
        // a later UI message.
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                pause();
                // From a destroy path the close callback, countdown teardown and skip-view reset
                // are skipped. Here the manager is destroyed but not nulled, so later pause and
                // resume calls still reach it.
                if (!fromDestroy) {
                    callbackVideoPatchClose(mParam, mListener);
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

    public IAdListener.VideoPatchListener getListener() {
        return mListener;
    }

    @Override
    public void destroy() {
        // Runs the superclass destroy first, then tears down and nulls the countdown manager,
        // which makes later pause and resume skip it, and finally clears the container.
        super.destroy();
        if (mCountDownManager != null) {
            LogUtil.iP(getPlacementId(), () -> "BaseVideoPatchHelper destroy");
            mCountDownManager.destroy();
            mCountDownManager = null;
        }
        removeAllViews();
    }

    @Override
    public void pause() {
        super.pause();
        // Logs and forwards only when a countdown exists, so pausing before any skip view is added
        // does nothing beyond the superclass pause.
        if (mCountDownManager != null) {
            LogUtil.iP(getPlacementId(), () -> "BaseVideoPatchHelper pause");
            mCountDownManager.pause();
        }
    }

    @Override
    public void resume() {
        super.resume();
        if (mCountDownManager != null) {
            LogUtil.iP(getPlacementId(), () -> "BaseVideoPatchHelper resume");
            mCountDownManager.resume();
        }
    }

    public void setTimeOutFromAd(final AdParam.Base mParam,
                                 final AdNativeBean adNativeBean) {
        // The parameter mParam shadows the field. The argument is passed first and the stored
        // VideoPatch param second, alongside the bean.
        AdTimeRulesUtil.INSTANCE.getAdShowTime(mParam, this.mParam, adNativeBean);
    }

    public void removeAllViews() {
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mBaseVideoPatchContainerSoftReference != null) {
                        // The reference is cleared only after removal succeeds. A collected
                        // container leaves an empty reference behind, and any exception is printed
                        // rather than rethrown.
                        if (mBaseVideoPatchContainerSoftReference.get() != null) {
                            mBaseVideoPatchContainerSoftReference.get().removeAllViews();
                            mBaseVideoPatchContainerSoftReference = null;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void addSkipView(final AdParam.VideoPatch mParam,
                             final ViewGroup containerView,
                             final IAdListener.VideoPatchListener listener,
                             final boolean isSkip,
                             final int showTime,
                             final AdProviderType adProviderType) {
        // The timeout is read from the param argument, which shadows the field, and is logged
        // before being handed to the new manager with the skip flag and show time.
        final int timeOut = mParam.getTimeOut();
        // The old manager is destroyed before it is replaced, so only one countdown runs for this
        // helper.
        if (mCountDownManager != null) {
            mCountDownManager.destroy();
        }
        mCountDownManager = new CountDownManager();
        LogUtil.iP(getPlacementId(), () -> "BaseVideoPatchHelper addSkipView timeOut:" + timeOut);
        mCountDownManager.addSkipViewForVideoPatch(containerView, mParam,
                timeOut,
                BaseVideoPatchHelper.this, listener, isSkip, showTime);

    }

    public void addSkipView(
            final AdParam.VideoPatch mParam,
            final ViewGroup containerView,
            final IAdListener.VideoPatchListener splashListener,
            final AdNativeBean adNativeBean) {
        // The provider type comes from the bean when one is present and is null otherwise. The
        // skip flag and show time always come from the param.
        addSkipView(mParam, containerView, splashListener, mParam.isSkip(),
                mParam.getSkipShowTime(), adNativeBean != null ? adNativeBean.getAdProviderType() : null);

    }

    public void addSkipView(
            final AdParam.VideoPatch mParam,
            final ViewGroup containerView,
            final IAdListener.VideoPatchListener splashListener) {
        // Same as the bean variant with no bean, so the provider type passed on is null.
        addSkipView(mParam, containerView, splashListener, mParam.isSkip(), mParam.getSkipShowTime(), null);

    }


}
