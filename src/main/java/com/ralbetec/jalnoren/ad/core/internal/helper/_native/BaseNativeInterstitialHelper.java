/*
 * Shows an interstitial whose ad is loaded and rendered by a native helper that the subclass
 * supplies, drawn into an inflated full-screen layout added over the activity's content view. Load
 * converts the interstitial param to a native one and turns the native helper's request, failure
 * and load events into interstitial callbacks. Show removes any earlier overlay, lets the native
 * helper render a bean into the layout's content area, and attaches the layout only if that
 * succeeds. mCurrentInterstitialView holds the attached layout so close, a render failure and
 * destroyAd can take it off again; bidding, pause and resume go to the native helper when one
 * exists.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper._native;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.ExtraConfig;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.R;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;

import java.util.List;

/**
 * Hybrid interstitial: a native helper of the network loads the ad, and this helper shows its
 * view full-screen over the activity (ad_core_view_interstitial), as the native-express
 * interstitial does with its express view.
 */
public abstract class BaseNativeInterstitialHelper extends BaseInterstitialHelper {

    /** The network's native helper, created anew on each load. */
    protected BaseNativeHelper mHelper;
    protected AdParam.Native mNativeParam;
    /**
     * The overlay attached by the last successful show, or null; removeInterstitialView reads and
     * clears it.
     */
    private ViewGroup mCurrentInterstitialView;

    public BaseNativeInterstitialHelper(Context context) {
        super(context);
    }

    public abstract BaseNativeHelper getNativeHelper(Context context);

    @Override
    public void load(Context context, AdParam.Interstitial param, IAdListener.InterstitialListener listener) {
        super.load(context, param, listener);
        // An empty ad unit id fails the request with code 50001 and returns before a native helper
        // is created.
        if (TextUtils.isEmpty(param.getAdUnitId())) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        mHelper = NativeHybrid.newHelper(this, getNativeHelper(context));
        mNativeParam = AdBusinessUtils.convertBaseToNative(param);
        mHelper.load(context, mNativeParam, new NativeHybrid.Listener(AdFormat.INTERSTITIAL) {
            @Override
            public void onRequest(AdProviderType adProviderType) {
                callbackRequest(param, listener);
            }

            @Override
            public void onRequestFail(AdProviderType adProviderType, int errorCode, String msg) {
                callbackRequestFail(param, listener, errorCode, msg);
            }

            @Override
            public void onLoad(AdProviderType adProviderType, BAdInfo adInfo) {
                callbackInterstitialLoad(param, listener);
            }
        });
    }

    @Override
    public boolean isLoaded() {
        return mHelper != null && mHelper.isLoaded();
    }

    /**
     * Bidding values reach the native helper only once a load has created it; before that, or
     * after destroyAd, they are dropped.
     */
    @Override
    public void setBiddingPrice(float price) {
        if (mHelper != null) {
            mHelper.setBiddingPrice(price);
        }
    }

    @Override
    public void setBiddingResult(AdBiddingResult biddingResult) {
        if (mHelper != null) {
            mHelper.setBiddingResult(biddingResult);
        }
    }

    @Override
    public boolean show(Activity activity, AdNativeBean info) {
        if (checkShowLimit(activity, mParam, mListener, info) || mHelper == null) {
            return false;
        }
        List<AdNativeBean> list = mHelper.getAdNativeBeanList();
        // The caller's bean is used if given, else the first loaded one; it is null when neither
        // exists.
        final AdNativeBean bean = info != null ? info : (list != null && !list.isEmpty() ? list.get(0) : null);
        // Any overlay from an earlier show is taken off first, so overlays do not stack.
        removeInterstitialView();
        // The layout is inflated with the platform's context and no parent;
        // ExtraConfig.Interstitial.disableInterstitialMargin picks which layout.
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(BBAdPlatform.getInstance().getContext()).inflate(
                ExtraConfig.Interstitial.disableInterstitialMargin ? R.layout.ad_core_view_interstitial_overseas : R.layout.ad_core_view_interstitial, null);
        ViewGroup container = contentView.findViewById(R.id.ad_core_interstitial_content);
        // A clickable container consumes touches, so taps on the overlay do not reach the activity
        // beneath.
        container.setClickable(true);
        final AdParam.Interstitial param = mParam;
        final IAdListener.InterstitialListener listener = mListener;
        boolean shown = mHelper.show(activity, mNativeParam, container, bean, list, new IBaseNativeViewListener() {
            @Override
            public void onEventCallBack(int eventType) {
                if (eventType == MUTE) {
                    muteSwitch();
                }
            }

            @Override
            public void onAdClose() {
                // A close from the ad view goes through close, which removes the overlay and sends
                // the close callback.
                close(activity, false);
            }

            @Override
            public void onAdShow() {
                callbackInterstitialShow(param, listener, bean);
            }

            @Override
            public void onAdClickAnalysis() {
                callbackCommonClickAnalysis(param, listener, bean);
            }

            @Override
            public void onAdClick() {
                callbackInterstitialClick(param, listener, bean);
            }

            @Override
            public void onAdRenderFail(int errorCode, String errorMessage) {
                // The overlay is taken off before the failure is reported.
                removeInterstitialView();
                callbackRenderFail(param, listener, errorCode, errorMessage, bean);
            }
        });
        // When the native helper refuses, the inflated layout is never attached and a render fail
        // with Integer.MIN_VALUE as code is sent.
        if (!shown) {
            callbackRenderFail(param, listener, Integer.MIN_VALUE, "BaseNativeInterstitialHelper show: no native view", bean);
            return false;
        }
        // The layout is recorded before it is attached so later removal finds it; it fills
        // android.R.id.content with MATCH_PARENT on both axes.
        mCurrentInterstitialView = contentView;
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(contentView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return true;
    }

    /** Takes the ad off the activity and reports the close once. */
    @Override
    public void close(Context context, boolean isTimeout) {
        // The base close runs first, then the overlay is removed, then the close callback is
        // handed to runWhenCloseNotInvokedCallback with the current param and listener.
        super.close(context, isTimeout);
        removeInterstitialView();
        final AdParam.Interstitial param = mParam;
        final IAdListener.InterstitialListener listener = mListener;
        runWhenCloseNotInvokedCallback(() -> callbackInterstitialClose(param, listener, true));
    }

    private void removeInterstitialView() {
        // The field is cleared before removal, so a second call finds null and does nothing; a
        // view with no ViewGroup parent is skipped.
        ViewGroup view = mCurrentInterstitialView;
        mCurrentInterstitialView = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void pause() {
        if (mHelper != null) {
            mHelper.pause();
        }
    }

    @Override
    public void resume() {
        if (mHelper != null) {
            mHelper.resume();
        }
    }

    @Override
    public void destroyAd() {
        // Teardown removes the overlay, destroys and drops the native helper and clears mListener,
        // so a close after this passes a null listener to its callback.
        removeInterstitialView();
        if (mHelper != null) {
            mHelper.destroy();
            mHelper = null;
        }
        mListener = null;
    }
}
