/*
 * Wraps one DT Exchange banner ad spot behind the base banner helper's load, show, close and
 * destroy calls. load destroys any earlier spot, creates a new spot with a view unit controller,
 * and requests an ad for the param's ad unit id. The request listener reports load or failure, and
 * the controller's events listener reports impression, click and display errors. show binds the
 * controller into the host container once the spot is ready, and close empties that container;
 * mSpot, mController and mContainer carry the state between these calls.
 */
package com.ralbetec.jalnoren.ad.dt.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseBannerHelper;

/**
 * DT Exchange (Fyber Marketplace) banner: one ad spot a load, bound into the host's container.
 */
public class BannerHelper extends BaseBannerHelper {

    /**
     * The spot of the latest load; null before any load and after releaseSpot.
     */
    private InneractiveAdSpot mSpot;
    private InneractiveAdViewUnitController mController;
    private ViewGroup mContainer;

    public BannerHelper(Context context) {
        super(context);
    }

    @Override
    public void load(Context context, AdParam.Banner param, IAdListener.BannerListener listener) {
        // Destroys the previous spot first, so reloading the same helper does not leave an older
        // spot alive beside the new one.
        releaseSpot();
        super.load(context, param, listener);
        callbackRequest(param, listener);
        mSpot = InneractiveAdSpotManager.get().createSpot();
        mController = new InneractiveAdViewUnitController();
        // These events fire after show, so they read the mParam and mListener fields at that time
        // rather than this call's arguments.
        mController.setEventsListener(new InneractiveAdViewEventsListener() {
            @Override
            public void onAdImpression(InneractiveAdSpot spot) {
                callbackBannerShow(mParam, mListener);
            }

            @Override
            public void onAdClicked(InneractiveAdSpot spot) {
                callbackBannerClick(mParam, mListener);
            }

            @Override
            public void onAdWillCloseInternalBrowser(InneractiveAdSpot spot) {
            }

            @Override
            public void onAdWillOpenExternalApp(InneractiveAdSpot spot) {
            }

            @Override
            public void onAdEnteredErrorState(InneractiveAdSpot spot, InneractiveUnitController.AdDisplayError error) {
                // A display error after a successful load is reported as a render failure, with
                // the SDK's error text as the message.
                callbackRenderFail(mParam, mListener, CoreErrorCode.renderFail, String.valueOf(error));
            }

            @Override
            public void onAdExpanded(InneractiveAdSpot spot) {
            }

            @Override
            public void onAdResized(InneractiveAdSpot spot) {
            }

            @Override
            public void onAdCollapsed(InneractiveAdSpot spot) {
            }
        });
        mSpot.addUnitController(mController);
        mSpot.setRequestListener(new InneractiveAdSpot.RequestListener() {
            @Override
            public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot spot) {
                callbackBannerLoad(param, listener);
            }

            @Override
            public void onInneractiveFailedAdRequest(InneractiveAdSpot spot, InneractiveErrorCode errorCode) {
                // DtErrors maps NO_FILL to nativeNotFill and every other code to requestLoadFail.
                callbackRequestFail(param, listener, DtErrors.code(errorCode), String.valueOf(errorCode));
            }
        });
        mSpot.requestAd(new InneractiveAdRequest(param.getAdUnitId()));
    }

    @Override
    public boolean isLoaded() {
        // False when no spot exists, before any load or after releaseSpot; otherwise the SDK's own
        // ready state decides.
        return mSpot != null && mSpot.isReady();
    }

    @Override
    public boolean show(Activity activity, ViewGroup container, AdNativeBean adNativeBean) {
        // A true result from the base limit check ends the show with false and no further callback
        // from here.
        if (checkShowLimitWithContainer(activity, mParam, mListener, container, adNativeBean)) {
            return false;
        }
        if (!isLoaded() || mController == null) {
            callbackRenderFail(mParam, mListener, CoreErrorCode.notAvailable);
            return false;
        }
        // The container is emptied before binding so the banner is its only child, and kept so
        // close can empty it again.
        container.removeAllViews();
        mContainer = container;
        mController.bindView(container);
        return true;
    }

    @Override
    public void close(Context context, boolean destroy) {
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer = null;
        }
        // Close is reported even when nothing was shown; without destroy the spot stays, so
        // isLoaded can still be true.
        callbackBannerClose(mParam, mListener, false);
        if (destroy) {
            releaseSpot();
        }
    }

    @Override
    public void destroyAd() {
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
