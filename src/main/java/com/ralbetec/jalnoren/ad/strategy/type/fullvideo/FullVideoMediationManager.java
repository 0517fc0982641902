/*
 * Drives one full-screen video ad through load and show by delegating to the BBAdPlatform
 * singleton. loadAd builds an anonymous FullVideoListener and passes it to loadFullVideo. Load
 * success and request failure go back through the caller's LoadListener. Click, close, skip,
 * cache, show and render-fail events go to the FullVideoAdEventListener that show attaches. show
 * must attach that listener before showFullVideo, because until then the platform listener holds
 * none and drops every event. A failed show, destroy and the ad's own close each call
 * clearShowParam.
 */
package com.ralbetec.jalnoren.ad.strategy.type.fullvideo;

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
 * description：全屏视频广告媒介管理器
 */

public class FullVideoMediationManager extends BaseMediationManager<AdParam.FullVideo> {


    public FullVideoMediationManager(Context context) {
        super(AdParam.FullVideo.class, context);
    }

    @Override
    public void close(Context context, AdParam.FullVideo param) {
    }

    @Override
    public void destroy(Context context, AdParam.FullVideo param) {
        // Releases the platform's ad for this param first, then resets this manager's show state
        // so a destroyed ad is not shown again.
        BBAdPlatform.getInstance().destroyFullVideo(context, param);
        clearShowParam();
    }

    @Override
    public boolean isLoaded(AdParam.FullVideo param) {
        // The check uses the stored application context, not a caller context, so it can run
        // without an Activity.
        return BBAdPlatform.getInstance().isFullVideoLoaded(mApplicationContext, param);
    }

    @Override
    public void loadAd(Context context, AdParam.Base param, LoadListener loadListener) {
        super.loadAd(context, param, loadListener);
        IAdListener.FullVideoListener adListener = new IAdListener.FullVideoListener() {

            // Stays null until setAdEventListener runs during show, so every user-facing event
            // that arrives before a show is silently ignored.
            private FullVideoAdEventListener mAdEventListener;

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
                // The show state is cleared before the null check, so it resets even when no event
                // listener was ever attached.
                clearShowParam();
                if (mAdEventListener != null) {
                    mAdEventListener.onClose(bAdInfo);
                }
            }

            @Override
            public void onSkip(AdProviderType adType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onSkip(bAdInfo);
                }
            }

            @Override
            public void onVideoCached(AdProviderType adType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onVideoCached(bAdInfo);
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
            public void onLoad(AdProviderType adType, BAdInfo bAdInfo) {
                if (loadListener != null) {
                    // Reports success with a null bean list, because a full video load supplies no
                    // native beans here.
                    loadListener.onLoad(param, null);
                }
            }

            @Override
            public void onRequestFail(AdProviderType providerType, int errorCode, String message) {
                if (loadListener != null) {
                    // Wraps the provider's numeric code under the "501" category; for example,
                    // code 3 with "timeout" becomes getErrorCode("501", "3", "timeout").
                    loadListener.onFail(ErrorCode.getErrorCode(
                            "501",
                            String.valueOf(errorCode),
                            message));
                }
            }

            @Override
            public void onFail(AdProviderType adType, int errorCode, String message) {
            }

            @Override
            public void onFailAll(int errorCode, String message) {
            }

            @Override
            public void onShow(AdProviderType adType, BAdInfo bAdInfo) {
                if (mAdEventListener != null) {
                    mAdEventListener.onShow(bAdInfo);
                }
                // Tells the load side the loaded ad has been consumed by a show and passes along
                // the event listener, which may be null.
                if (loadListener != null) {
                    loadListener.onAdShowConsumed(mAdEventListener);
                }
            }

            @Override
            public void onRenderFail(AdProviderType adType, BAdInfo bAdInfo, int renderCode, String message) {
                if (mAdEventListener != null) {
                    // Render failures use the "312" category, with the provider's render code
                    // turned into a string.
                    mAdEventListener.onRenderFail(bAdInfo,
                            ErrorCode.getErrorCode("312",
                                    String.valueOf(renderCode),
                                    message));
                }
            }

            @Override
            public void setAdEventListener(BaseAdEventListener adListener) {
                // Any listener that is not a FullVideoAdEventListener throws ClassCastException
                // here.
                mAdEventListener = (FullVideoAdEventListener) adListener;
            }

        };
        // The cast requires the caller to pass an AdParam.FullVideo, even though the signature
        // accepts any AdParam.Base.
        BBAdPlatform.getInstance().loadFullVideo(context, (AdParam.FullVideo) param, adListener);
    }

    @Override
    public boolean show(Activity activity, AdParam.FullVideo param, BaseAdEventListener mAdEventListener, AdNativeBean AdNativeBean) {
        // Fetches the platform listener tied to this param and attaches the caller's event
        // listener, so callbacks during the show reach the caller.
        IAdListener.BaseListener adListener = BBAdPlatform.getInstance().getFullVideoListener(param);
        if (adListener != null && mAdEventListener != null) {
            adListener.setAdEventListener(mAdEventListener);
        }
        if (BBAdPlatform.getInstance().showFullVideo(activity, param, mAdEventListener)) {
            return true;
        } else {
            // On a failed show the show param is cleared and false is returned.
            clearShowParam();
            return false;
        }
    }

    /**
     * Typed entry point that limits callers to FullVideoAdEventListener, which matches the cast in
     * setAdEventListener, and then hands off to the base class show.
     */
    public boolean show(Activity activity, FullVideoAdEventListener mAdEventListener) {
        return super.show(activity, mAdEventListener);
    }
}
