/*
 * Shows a splash ad that a network's native helper loads, inside the host's container. Each load
 * builds a new inner helper from the subclass's getNativeHelper, gives it this helper's placement,
 * unit, refresh flag and tracking info, and turns the splash param into a native param. The inner
 * helper's request, failure and load events become splash callbacks. show passes the container and
 * a chosen ad to the inner helper, turns view events into splash callbacks, and adds the skip view
 * only after a successful show. show returns false until a load has created the inner helper, and
 * again after destroyAd clears it.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper._native;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdFormat;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseSplashHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;

import java.util.List;

/**
 * Hybrid Splash: a native helper of the network loads the ad, and this helper shows its view in the
 * host's container.
 */
public abstract class BaseNativeSplashHelper extends BaseSplashHelper {

    /** The network's native helper, created anew on each load. */
    protected BaseNativeHelper mHelper;
    /**
     * The native form of the splash param, built at load; show and close pass this same object to
     * the inner helper.
     */
    protected AdParam.Native mNativeParam;

    public BaseNativeSplashHelper(Context context) {
        super(context);
    }

    /**
     * Called once on each load that has a non-empty unit id; each call should return a new network
     * helper, because it becomes mHelper.
     */
    public abstract BaseNativeHelper getNativeHelper(Context context);

    @Override
    public void load(Context context, AdParam.Splash param, IAdListener.SplashListener listener) {
        // The base load runs before the unit id check, so it also runs when the load ends at once
        // with 50001.
        super.load(context, param, listener);
        // A null or empty unit id reports request failure 50001 and returns without making a
        // native helper or starting a request.
        if (TextUtils.isEmpty(param.getAdUnitId())) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        mHelper = NativeHybrid.newHelper(this, getNativeHelper(context));
        mNativeParam = AdBusinessUtils.convertBaseToNative(param);
        // The listener carries AdFormat.SPLASH so the renderer picks the splash layout. It maps
        // request, failure and load onto the splash callbacks for the param and listener of this
        // load.
        mHelper.load(context, mNativeParam, new NativeHybrid.Listener(AdFormat.SPLASH) {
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
                callbackSplashLoad(param, listener);
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // Before the first load and after destroyAd, mHelper is null, so this is false.
        return mHelper != null && mHelper.isLoaded();
    }

    @Override
    public boolean show(Activity activity, ViewGroup container, AdNativeBean info) {
        // A true limit check blocks the show. A missing inner helper means load was never reached.
        if (checkShowLimitWithContainer(activity, mParam, mListener, container, info) || mHelper == null) {
            return false;
        }
        List<AdNativeBean> list = mHelper.getAdNativeBeanList();
        // The caller's ad wins, then the inner helper's first ad, else null. For example, with
        // info null and list [a, b], a is shown.
        final AdNativeBean bean = info != null ? info : (list != null && !list.isEmpty() ? list.get(0) : null);
        // The fields are copied into finals so that the view callbacks report to this show's
        // param, listener and helper, even if a later load or destroyAd changes the fields.
        final AdParam.Splash param = mParam;
        final IAdListener.SplashListener listener = mListener;
        final BaseNativeHelper helper = mHelper;
        final AdParam.Native nativeParam = mNativeParam;
        boolean shown = mHelper.show(activity, mNativeParam, container, bean, list, new IBaseNativeViewListener() {
            @Override
            public void onEventCallBack(int eventType) {
                // Only MUTE events are acted on, by switching mute; every other event type is
                // ignored.
                if (eventType == MUTE) {
                    muteSwitch();
                }
            }

            @Override
            public void onAdClose() {
                // The inner helper is closed only while it is still current. After a reload or
                // destroyAd replaces or nulls mHelper, a late close from the old view does not
                // close it again.
                if (helper == mHelper) {
                    helper.close(nativeParam, bean);
                }
                runWhenCloseNotInvokedCallback(() -> callbackSplashClose(param, listener, true));
            }

            @Override
            public void onAdShow() {
                callbackSplashShow(param, listener);
            }

            @Override
            public void onAdClickAnalysis() {
                callbackCommonClickAnalysis(param, listener, bean);
            }

            @Override
            public void onAdClick() {
                callbackSplashClick(param, listener);
            }

            @Override
            public void onAdRenderFail(int errorCode, String errorMessage) {
                callbackRenderFail(param, listener, errorCode, errorMessage, bean);
            }
        });
        if (!shown) {
            // A false from the inner show becomes a render failure with code Integer.MIN_VALUE,
            // carrying the chosen ad, which may be null.
            callbackRenderFail(param, listener, Integer.MIN_VALUE, "BaseNativeSplashHelper show: no native view", bean);
            return false;
        }
        // The skip view is added only after the native view is in the container, so a failed show
        // leaves no skip button behind.
        addSkipView(container, param, listener);
        return true;
    }

    @Override
    public void destroyAd() {
        // The base teardown runs first. Then the inner helper is destroyed and cleared, so
        // isLoaded and show return false until the next load.
        super.destroyAd();
        if (mHelper != null) {
            mHelper.destroy();
            mHelper = null;
        }
    }
}
