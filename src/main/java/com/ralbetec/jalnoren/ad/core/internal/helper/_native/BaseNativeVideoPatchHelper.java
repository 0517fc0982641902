/*
 * Shows a video patch ad that a network's native helper loads, inside the host's container. On
 * each load a new inner helper comes from getNativeHelper, takes this helper's placement, unit,
 * refresh flag and tracking info, and loads with the video patch param turned into a native param.
 * Its request, failure and load events map onto the video patch callbacks. show hands the
 * container and the chosen ad to the inner helper, forwards show, click, close, mute and
 * render-failure events, and adds the skip view for that ad. destroyAd drops the inner helper, so
 * a load is needed before the next show.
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
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseVideoPatchHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;

import java.util.List;

/**
 * Hybrid VideoPatch: a native helper of the network loads the ad, and this helper shows its view in the
 * host's container.
 */
public abstract class BaseNativeVideoPatchHelper extends BaseVideoPatchHelper {

    /** The network's native helper, created anew on each load. */
    protected BaseNativeHelper mHelper;
    /**
     * Built from the video patch param at load; the same object goes to the inner helper's show
     * and close.
     */
    protected AdParam.Native mNativeParam;

    public BaseNativeVideoPatchHelper(Context context) {
        super(context);
    }

    /**
     * Called once per load with a non-empty unit id; the result replaces mHelper, so it should be
     * a new helper.
     */
    public abstract BaseNativeHelper getNativeHelper(Context context);

    @Override
    public void load(Context context, AdParam.VideoPatch param, IAdListener.VideoPatchListener listener) {
        // The base load runs first, before the unit id check that may end this load at once.
        super.load(context, param, listener);
        // A null or empty unit id reports request failure 50001 and returns without making a
        // native helper or starting a request.
        if (TextUtils.isEmpty(param.getAdUnitId())) {
            callbackRequestFail(param, listener, 50001);
            return;
        }
        mHelper = NativeHybrid.newHelper(this, getNativeHelper(context));
        mNativeParam = AdBusinessUtils.convertBaseToNative(param);
        // AdFormat.VIDEO_PATCH tells the renderer which layout to use. The three events map onto
        // the callbacks captured by this load's param and listener.
        mHelper.load(context, mNativeParam, new NativeHybrid.Listener(AdFormat.VIDEO_PATCH) {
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
                callbackVideoPatchLoad(param, listener);
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // False before any load and after destroyAd, because mHelper is null then.
        return mHelper != null && mHelper.isLoaded();
    }

    @Override
    public boolean show(Activity activity, ViewGroup container, AdNativeBean info) {
        // The show stops when the limit check blocks it or no load has made an inner helper.
        if (checkShowLimitWithContainer(activity, mParam, mListener, container, info) || mHelper == null) {
            return false;
        }
        List<AdNativeBean> list = mHelper.getAdNativeBeanList();
        // The passed-in ad is used first, else the first loaded ad, else null. For example, with
        // info null and an empty list, null is shown.
        final AdNativeBean bean = info != null ? info : (list != null && !list.isEmpty() ? list.get(0) : null);
        // Fields are captured as finals so that callbacks from this view still reach this show's
        // param, listener and helper after a reload or destroyAd.
        final AdParam.VideoPatch param = mParam;
        final IAdListener.VideoPatchListener listener = mListener;
        final BaseNativeHelper helper = mHelper;
        final AdParam.Native nativeParam = mNativeParam;
        boolean shown = mHelper.show(activity, mNativeParam, container, bean, list, new IBaseNativeViewListener() {
            @Override
            public void onEventCallBack(int eventType) {
                // Mute events switch mute; other event types do nothing here.
                if (eventType == MUTE) {
                    muteSwitch();
                }
            }

            @Override
            public void onAdClose() {
                // The close reaches the inner helper only if it is still mHelper, so a stale view
                // never closes a helper from a newer load.
                if (helper == mHelper) {
                    helper.close(nativeParam, bean);
                }
                runWhenCloseNotInvokedCallback(() -> callbackVideoPatchClose(param, listener, true));
            }

            @Override
            public void onAdShow() {
                callbackVideoPatchShow(param, listener);
            }

            @Override
            public void onAdClickAnalysis() {
                callbackCommonClickAnalysis(param, listener, bean);
            }

            @Override
            public void onAdClick() {
                callbackVideoPatchClick(param, listener);
            }

            @Override
            public void onAdRenderFail(int errorCode, String errorMessage) {
                callbackRenderFail(param, listener, errorCode, errorMessage, bean);
            }
        });
        if (!shown) {
            // A false inner show is reported as a render failure with code Integer.MIN_VALUE and
            // the chosen ad, which can be null.
            callbackRenderFail(param, listener, Integer.MIN_VALUE, "BaseNativeVideoPatchHelper show: no native view", bean);
            return false;
        }
        // This skip view also receives the ad being shown. It is added only after a successful
        // show.
        addSkipView(param, container, listener, bean);
        return true;
    }

    @Override
    public void destroyAd() {
        // The base teardown runs, then the inner helper is destroyed and set to null, so isLoaded
        // and show return false until the next load.
        super.destroyAd();
        if (mHelper != null) {
            mHelper.destroy();
            mHelper = null;
        }
    }
}
