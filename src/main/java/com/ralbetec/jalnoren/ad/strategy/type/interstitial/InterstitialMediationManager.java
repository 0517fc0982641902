/*
 * Drives one interstitial ad through load, show, close and destroy on top of the BBAdPlatform
 * singleton. loadAd builds an anonymous InterstitialListener whose load and request-fail events go
 * back to the caller's LoadListener, with the loaded native beans passed along. User-facing events
 * go to the InterstitialAdEventListener that show attaches to the platform listener. show checks
 * its inputs, wires that event listener in, then calls showInterstitial, and a failed show resets
 * the show state. Debug logs print identity hashes of the manager, the event listener and the
 * platform listener, so one load-show cycle can be matched across logs.
 */
package com.ralbetec.jalnoren.ad.strategy.type.interstitial;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;

import java.util.List;

/**
 * description：插屏广告媒介管理器
 */

public class InterstitialMediationManager extends BaseMediationManager<AdParam.Interstitial> {
    public InterstitialMediationManager(Context context) {
        super(AdParam.Interstitial.class, context);
    }

    @Override
    public void close(Context context, AdParam.Interstitial param) {
        // Closing is passed straight to the platform and leaves the show state untouched; the show
        // state is cleared later in the listener's onClose.
        BBAdPlatform.getInstance().closeInterstitial(context, param);
    }

    @Override
    public void destroy(Context context, AdParam.Interstitial param) {
        // Releases the platform ad and then clears the show state, so the param cannot be reused
        // for another show.
        BBAdPlatform.getInstance().destroyInterstitial(context, param);
        clearShowParam();
    }

    @Override
    public boolean isLoaded(AdParam.Interstitial param) {
        // Uses the stored application context, so the loaded check needs no Activity.
        return BBAdPlatform.getInstance().isInterstitialLoaded(mApplicationContext, param);
    }

    @Override
    public void loadAd(Context context, AdParam.Base param, final LoadListener loadListener) {
        super.loadAd(context, param, loadListener);
        LogUtil.iP_debug(mPlacementId, () -> "InterstitialMediationManager loadAd InterstitialMediationManager:" + System.identityHashCode(this));
        IAdListener.InterstitialListener adListener = new IAdListener.InterstitialListener() {
            // Null until show calls setAdEventListener, so every user-facing event received before
            // that is dropped.
            private InterstitialAdEventListener mAdEventListener;

            @Override
            public void onClick(AdProviderType adType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onClick(bAdInfo);
                }
            }

            @Override
            public void onClickAnalysis(AdProviderType adType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onClickAnalysis(bAdInfo);
                }
            }

            @Override
            public void onClose(AdProviderType adType, BAdInfo bAdInfo) {
                LogUtil.iP_debug(mPlacementId, () -> "InterstitialMediationManager onClose InterstitialMediationManager:" + System.identityHashCode(InterstitialMediationManager.this) + ",mAdEventListener:" + System.identityHashCode(mAdEventListener));
                // The show state is reset whether or not an event listener is attached, then the
                // close is forwarded.
                clearShowParam();
                if (mAdEventListener != null) {
                    mAdEventListener.onClose(bAdInfo);
                }
            }

            @Override
            public void onRecordOperatingProcessTime(int wait_ms, String action, String protocol) {
                if (mAdEventListener != null) {
                    mAdEventListener.recordOperatingProcessTime(wait_ms, action, protocol);
                }
            }

            @Override
            public void onRequest(AdProviderType adType) {
            }

            @Override
            public void onRequestFail(AdProviderType providerType, int errorCode, String message) {
                // Provider request failures are wrapped under the "501" category; for example,
                // code 7 with "no fill" becomes getErrorCode("501", "7", "no fill").
                if (loadListener != null) {
                    loadListener.onFail(ErrorCode.getErrorCode(
                            "501",
                            String.valueOf(errorCode),
                            message));
                }
            }

            @Override
            public void onLoad(AdProviderType adType, BAdInfo bAdInfo) {
                LogUtil.iP_debug(mPlacementId, () -> "InterstitialMediationManager onLoad InterstitialMediationManager:" + System.identityHashCode(InterstitialMediationManager.this) + ",mAdEventListener:" + System.identityHashCode(mAdEventListener));
                if (loadListener != null) {
                    // Unlike full video, the beans loaded from bAdInfo are passed to the load
                    // listener; bAdInfo must be non-null here.
                    List<AdNativeBean> adNativeBeans = bAdInfo.getAdNativeBeanListForLoad();
                    loadListener.onLoad(param, adNativeBeans);
                }
            }
            @Override
            public void onFailAll(int errorCode, String message) {

            }

            @Override
            public void onFail(AdProviderType adType, int errorCode, String message) {
            }

            @Override
            public void onShow(AdProviderType adType, BAdInfo bAdInfo) {
                LogUtil.iP_debug(mPlacementId, () -> "InterstitialMediationManager onShow InterstitialMediationManager:" + System.identityHashCode(InterstitialMediationManager.this) + ",mAdEventListener:" + System.identityHashCode(mAdEventListener));
                if (mAdEventListener != null) {
                    mAdEventListener.onShow(bAdInfo);
                }
                if (loadListener != null) {
                    // Tells the load side the ad was consumed by a show and hands over the
                    // attached event listener, which may be null.
                    loadListener.onAdShowConsumed(mAdEventListener);
                }
            }

            @Override
            public void onRenderFail(AdProviderType adType, BAdInfo bAdInfo, int rendCode, String message) {
                if (mAdEventListener != null) {
                    // Render failures use the "312" category, with the render code turned into a
                    // string.
                    mAdEventListener.onRenderFail(bAdInfo,
                            ErrorCode.getErrorCode("312",
                                    String.valueOf(rendCode),
                                    message));
                }
            }

            @Override
            public void setAdEventListener(BaseAdEventListener adListener) {
                // Any listener that is not an InterstitialAdEventListener throws
                // ClassCastException here.
                this.mAdEventListener = (InterstitialAdEventListener) adListener;

                // Prints the call stack so the log shows which path attached this listener.
                StackTraceUtil.printStack(mPlacementId);
                LogUtil.iP_debug(mPlacementId, () -> "InterstitialMediationManager setAdEventListener InterstitialMediationManager:" + System.identityHashCode(InterstitialMediationManager.this) + ",mAdEventListener:" + System.identityHashCode(
                        mAdEventListener) + ",interstitialListener:" + System.identityHashCode(this));

            }
        };
        LogUtil.iP_debug(mPlacementId, () -> "InterstitialMediationManager loadAd interstitialListener:" + System.identityHashCode(adListener));
        // The cast requires an AdParam.Interstitial, even though the signature accepts any
        // AdParam.Base.
        BBAdPlatform.getInstance().loadInterstitial(context, (AdParam.Interstitial) param, adListener);
    }

    @Override
    public boolean show(Activity activity, AdParam.Interstitial param, BaseAdEventListener mAdEventListener, AdNativeBean AdNativeBean) {
        // Returns false early without touching the show state, so a call with a null activity or
        // param leaves that state as it was.
        if (activity == null || param == null) {
            LogUtil.e(mPlacementId, () -> "Required parameters are null: activity=" + activity + ", param=" + param);
            return false;
        }
        // A null event listener is refused, because without it no show event could reach the
        // caller.
        if (mAdEventListener == null) {
            LogUtil.e(mPlacementId, () -> "adEventListener is null! Stack trace:");
            StackTraceUtil.printStack(mPlacementId);
            return false;
        }

        IAdListener.BaseListener adListener = BBAdPlatform.getInstance().getInterstitialListener(activity, param);
        LogUtil.iP_debug(mPlacementId, () -> "InterstitialMediationManager show InterstitialMediationManager " + System.identityHashCode(this) + ",adEventListener:" + System.identityHashCode(
                mAdEventListener) + ",interstitialListener:" + System.identityHashCode(adListener));
        if (adListener != null) {
            // The listener must be attached before showInterstitial, so that the show and click
            // callbacks find it.
            adListener.setAdEventListener(mAdEventListener);
        }
        boolean showSuccess = BBAdPlatform.getInstance().showInterstitial(activity, param, mAdEventListener, AdNativeBean);
        // Only failure clears the show state; after a success it stays until onClose or destroy.
        if (!showSuccess) {
            clearShowParam();
        }

        return showSuccess;
    }

    /**
     * Typed overload that fixes the listener type expected by the cast in setAdEventListener, logs
     * the identity hashes, and passes the call on to the base class show.
     */
    public boolean show(Activity activity, InterstitialAdEventListener mAdEventListener) {
        LogUtil.iP_debug(mPlacementId, () -> "InterstitialMediationManager show InterstitialMediationManager:" + System.identityHashCode(this) + ",mAdEventListener:" + System.identityHashCode(mAdEventListener));
        return super.show(activity, mAdEventListener);
    }

}
