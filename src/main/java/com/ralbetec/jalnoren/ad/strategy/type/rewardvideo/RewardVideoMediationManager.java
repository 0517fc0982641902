/*
 * Runs reward video over BBAdPlatform. loadAd starts a platform load with a listener made for that
 * load. That listener reports the outcome to the LoadListener and forwards display events to the
 * event listener that show attaches later. show therefore needs an earlier load of the same param:
 * it looks up the platform's listener for the param, sets the event listener on it and then asks
 * the platform to show. The show state is cleared on destroy, on the close event and when a show
 * fails.
 */
package com.ralbetec.jalnoren.ad.strategy.type.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;

/**
 * Reward-video mediation: loads a unit through the platform and passes its display events,
 * reward included, to the event listener attached at show.
 */
public class RewardVideoMediationManager extends BaseMediationManager<AdParam.RewardVideo> {

    public RewardVideoMediationManager(Context context) {
        super(AdParam.RewardVideo.class, context);
    }

    @Override
    public void close(Context context, AdParam.RewardVideo param) {
        BBAdPlatform.getInstance().closeRewardVideo(context, param);
    }

    @Override
    public void destroy(Context context, AdParam.RewardVideo param) {
        BBAdPlatform.getInstance().destroyRewardVideo(context, param);
        // Clearing after the platform destroy leaves no show state that refers to the destroyed
        // ad.
        clearShowParam();
    }

    @Override
    public boolean isLoaded(AdParam.RewardVideo param) {
        // Asks with the application context, so the answer does not depend on any Activity.
        return BBAdPlatform.getInstance().isRewardVideoLoaded(mApplicationContext, param);
    }

    @Override
    public void loadAd(Context context, AdParam.Base param, final LoadListener loadListener) {
        // The base handling runs before the platform load starts.
        super.loadAd(context, param, loadListener);
        IAdListener.RewardVideoListener adListener = new IAdListener.RewardVideoListener() {
            // Stays null until show attaches a listener; display events that arrive before then
            // reach nobody.
            private RewardVideoAdEventListener mAdEventListener;

            @Override
            public void setAdEventListener(BaseAdEventListener adEventListener) {
                // Callers must pass a RewardVideoAdEventListener, because any other kind makes
                // this cast throw.
                mAdEventListener = (RewardVideoAdEventListener) adEventListener;
            }

            @Override
            public void onRequestFail(AdProviderType providerType, int errorCode, String message) {
                if (loadListener != null) {
                    // The failure code joins group "501" with the provider's own code, as text,
                    // and its message.
                    loadListener.onFail(ErrorCode.getErrorCode("501", String.valueOf(errorCode), message));
                }
            }

            @Override
            public void onLoad(AdProviderType adType, BAdInfo bAdInfo) {
                if (loadListener != null) {
                    // Reports the param this load was started with, together with the ad beans the
                    // platform loaded.
                    loadListener.onLoad(param, bAdInfo.getAdNativeBeanListForLoad());
                }
            }

            @Override
            public void onShow(AdProviderType adType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onShow(bAdInfo);
                }
                if (loadListener != null) {
                    // The load side is told the ad was used even when no event listener is
                    // attached, and in that case it receives null.
                    loadListener.onAdShowConsumed(mAdEventListener);
                }
            }

            @Override
            public void onClick(AdProviderType adType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onClick(bAdInfo);
                }
            }

            @Override
            public void onReward(AdProviderType adType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onReward(bAdInfo);
                }
            }

            @Override
            public void onTimeOver(AdProviderType adType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onTimeOver(bAdInfo);
                }
            }

            @Override
            public void onSkip(AdProviderType adType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onSkip(bAdInfo);
                }
            }

            @Override
            public void onClose(AdProviderType adType, BAdInfo bAdInfo) {
                // The show state is cleared before the listener hears onClose, so it is already
                // gone when the listener reacts.
                clearShowParam();
                if (mAdEventListener != null) {
                    mAdEventListener.onClose(bAdInfo);
                }
            }

            @Override
            public void onRenderFail(AdProviderType adType, BAdInfo bAdInfo, int code, String message) {
                if (mAdEventListener != null) {
                    // Render failures use group "312" in the same way that load failures use
                    // theirs.
                    mAdEventListener.onRenderFail(bAdInfo, ErrorCode.getErrorCode("312", String.valueOf(code), message));
                }
            }
        };
        // The param must be a RewardVideo, or this cast throws.
        BBAdPlatform.getInstance().loadRewardVideo(context, (AdParam.RewardVideo) param, adListener);
    }

    @Override
    public boolean show(Activity activity, AdParam.RewardVideo param, BaseAdEventListener adEventListener, AdNativeBean adNativeBean) {
        // A missing argument fails the show without touching the platform.
        if (activity == null || param == null || adEventListener == null) {
            return false;
        }
        IAdListener.BaseListener adListener = BBAdPlatform.getInstance().getRewardVideoListener(param);
        if (adListener != null) {
            // When the platform holds no listener for the param, nothing is attached here,
            // although the event listener is still passed to showRewardVideo.
            adListener.setAdEventListener(adEventListener);
        }
        boolean showSuccess = BBAdPlatform.getInstance().showRewardVideo(activity, param, adEventListener, adNativeBean);
        if (!showSuccess) {
            // A refused show clears the show state, so the next show starts from nothing.
            clearShowParam();
        }
        return showSuccess;
    }
}
