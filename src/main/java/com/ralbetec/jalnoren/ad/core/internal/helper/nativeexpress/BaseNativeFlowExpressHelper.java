/*
 * Shows a native express ad inside a caller-supplied container as a feed (native) ad. load()
 * creates and configures an inner BaseNativeExpressHelper and hands it a
 * NativeFlowExpressListener, which stores the extracted ad view in mNativeExpressADView; prepare()
 * then asks the inner helper to show, attaches that view to clickRoot and lets BaseNativeView
 * build extra decoration around it. Bidding, close and destroy calls are forwarded to the inner
 * helper when one exists.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper.nativeexpress;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BaseNativeView;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IBaseNativeViewListener;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeExpressHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;

/**
 * 描述：信息流
 */
public abstract class BaseNativeFlowExpressHelper extends BaseNativeHelper {
    protected BaseNativeExpressHelper mHelper;
    protected View mNativeExpressADView;
    private AdParam.NativeExpress mNativeExpressParam;

    public BaseNativeFlowExpressHelper(Context context) {
        super(context);
    }

    /**
     * Requires mHelper to be non-null. Clearing the inner loaded flag first makes isLoaded false
     * once the view is placed, so the same ad is not treated as ready again.
     */
    public void addView(ViewGroup container, View expressADView) {
        mHelper.setLoaded(false);
        if (expressADView != null && expressADView.getParent() != null) {
            if (expressADView.getParent() instanceof ViewGroup) {
                try {
                    ((ViewGroup) expressADView.getParent()).removeView(expressADView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // A null container leaves the detached view unattached. Otherwise old children are removed
        // and the ad is added at wrap_content size, centred through whichever layout params the
        // container type understands; other ViewGroups get default params.
        if (container != null) {
            try {
                container.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (container instanceof RelativeLayout) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                container.addView(expressADView, params);
            } else if (container instanceof FrameLayout) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                container.addView(expressADView, params);
            } else if (container instanceof LinearLayout) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                container.addView(expressADView, params);
            } else {
                container.addView(expressADView);
            }
        }
    }

    /**
     * The base close runs first, then the inner helper is closed with the stored context.
     */
    @Override
    public void close(AdParam.Native param, boolean forceClose) {
        super.close(param, forceClose);
        if (mHelper != null) {
            mHelper.close(mContext);
        }
    }

    /**
     * Unlike the interstitial variant, the base destroyAd runs too, before the view, helper and
     * listener are dropped.
     */
    @Override
    public void destroyAd() {
        super.destroyAd();
        mNativeExpressADView = null;
        if (mHelper != null) {
            mHelper.destroy();
            mHelper = null;
        }
        mNativeListener = null;
    }

    /**
     * True only when a helper exists, reports loaded, and onLoad has supplied the ad view;
     * addView's setLoaded(false) turns it false after display.
     */
    @Override
    public boolean isLoaded() {
        return mHelper != null && mHelper.isLoaded() && mNativeExpressADView != null;
    }

    /**
     * 具体请求信息流的子类
     */
    public abstract BaseNativeExpressHelper getNativeExpressHelper(Context context);

    /**
     * An empty ad unit id fails the request at once and skips creating the inner helper.
     */
    @Override
    public void load(Context context, AdParam.Native param, IAdListener.NativeListener listener) {
        super.load(context, param, listener);
        if (TextUtils.isEmpty(param.getAdUnitId())) {
            callbackRequestFail(param, listener, 50001);
            return;
        }

        mHelper = getNativeExpressHelper(context);
        mHelper.setPlacementId(getPlacementId());
        mHelper.setAdUnit(getAdUnit());
        mHelper.setRefresh(isRefresh());
        mHelper.setTrackingInfo(getTrackingInfo());

        // Stored here as well as captured in NativeFlowExpressListener; destroyAd clears only this
        // copy.
        mNativeListener = listener;
        mNativeExpressParam = AdBusinessUtils.convertBaseToNativeExpress(param);
        mHelper.load(context, mNativeExpressParam, new NativeFlowExpressListener(this, param, listener));
    }

    @Override
    public void prepare(Activity activity, AdParam.Native param, BaseNativeView baseNativeView, ViewGroup clickRoot, AdNativeBean info, IBaseNativeViewListener viewListener) {
        super.prepare(activity, param, baseNativeView, clickRoot, info, viewListener);

        // Without a helper (before load or after destroyAd), or if the inner helper refuses to
        // show, nothing is added to clickRoot and no extra view is built.
        if (mHelper == null || !mHelper.show(activity)) {
            return;
        }
        addView(clickRoot, mNativeExpressADView);
        // Receives getLogoRes so the extra view can show the subclass's network logo.
        baseNativeView.createNativeFlowExpressExtraView(param, clickRoot, info, getLogoRes(), viewListener);
    }

    public abstract int getLogoRes();

    public abstract View getExpressAdViewFromObject(Object object);

    /**
     * Bidding price and result are forwarded only to an existing helper; calls made before load or
     * after destroyAd are dropped.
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
}
