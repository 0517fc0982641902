/*
 * Wraps one DT Exchange rewarded video spot behind the base reward video helper. load destroys any
 * earlier spot, creates a spot with a fullscreen unit controller and requests an ad for the
 * param's ad unit id. Request outcomes go to this call's listener, while impression, click,
 * display error, dismissal and the earned reward go through the mParam and mListener fields. show
 * opens the ad in the activity once the spot is ready.
 */
package com.ralbetec.jalnoren.ad.dt.helper;

import android.app.Activity;
import android.content.Context;

import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseRewardVideoHelper;

/**
 * DT Exchange (Fyber Marketplace) reward video: one ad spot a load, shown full screen; the reward comes from the SDK.
 */
public class RewardVideoHelper extends BaseRewardVideoHelper {

    private InneractiveAdSpot mSpot;
    private InneractiveFullscreenUnitController mController;

    public RewardVideoHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, AdParam.RewardVideo param, IAdListener.RewardVideoListener listener) {
        // Destroying the earlier spot first keeps one spot per helper.
        releaseSpot();
        super.load(context, param, listener);
        callbackRequest(param, listener);
        mSpot = InneractiveAdSpotManager.get().createSpot();
        mController = new InneractiveFullscreenUnitController();
        mController.setEventsListener(new InneractiveFullscreenAdEventsListener() {
            @Override
            public void onAdImpression(InneractiveAdSpot spot) {
                callbackRewardVideoShow(mParam, mListener);
            }

            @Override
            public void onAdClicked(InneractiveAdSpot spot) {
                callbackRewardVideoClick(mParam, mListener);
            }

            @Override
            public void onAdWillOpenExternalApp(InneractiveAdSpot spot) {
            }

            @Override
            public void onAdEnteredErrorState(InneractiveAdSpot spot, InneractiveUnitController.AdDisplayError error) {
                callbackRenderFail(mParam, mListener, CoreErrorCode.renderFail, String.valueOf(error));
            }

            @Override
            public void onAdWillCloseInternalBrowser(InneractiveAdSpot spot) {
            }

            @Override
            public void onAdDismissed(InneractiveAdSpot spot) {
                // Dismissal is reported as the close, separately from the reward, which comes
                // through the rewarded listener.
                callbackRewardVideoClose(mParam, mListener);
            }
        });
        // The reward is reported only from the SDK's rewarded listener; an ad dismissed without
        // that event yields a close and no verify callback.
        mController.setRewardedListener(spot -> callbackRewardVideoVerify(mParam, mListener));
        mSpot.addUnitController(mController);
        mSpot.setRequestListener(new InneractiveAdSpot.RequestListener() {
            @Override
            public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot spot) {
                // Uses the arguments of this load, so the load result reaches the listener given
                // here.
                callbackRewardVideoLoad(param, listener);
            }

            @Override
            public void onInneractiveFailedAdRequest(InneractiveAdSpot spot, InneractiveErrorCode errorCode) {
                // NO_FILL maps to nativeNotFill, any other code to requestLoadFail.
                callbackRequestFail(param, listener, DtErrors.code(errorCode), String.valueOf(errorCode));
            }
        });
        mSpot.requestAd(new InneractiveAdRequest(param.getAdUnitId()));
    }

    @Override
    public boolean isLoaded() {
        return mSpot != null && mSpot.isReady();
    }

    @Override
    public boolean show(Activity activity, AdNativeBean adNativeBean) {
        // A true limit check means the show is refused with false.
        if (checkShowLimit(activity, mParam, mListener, adNativeBean)) {
            return false;
        }
        // Both checks fail together before a load and after releaseSpot; a spot that is not ready
        // yet also ends here as notAvailable.
        if (!isLoaded() || mController == null) {
            callbackRenderFail(mParam, mListener, CoreErrorCode.notAvailable);
            return false;
        }
        mController.show(activity);
        return true;
    }

    @Override
    public void destroyAd() {
        // Repeated calls do nothing more, since releaseSpot skips a null spot.
        releaseSpot();
    }

    private void releaseSpot() {
        if (mSpot != null) {
            mSpot.destroy();
            mSpot = null;
        }
        mController = null;
    }
}
