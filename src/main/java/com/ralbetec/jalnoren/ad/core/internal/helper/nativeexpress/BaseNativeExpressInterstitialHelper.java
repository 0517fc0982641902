/*
 * Builds an interstitial from a native express ad: load() creates an inner BaseNativeExpressHelper
 * from the subclass factory, configures it and starts its load with a
 * NativeExpressInterstitialListener, which stores the ad view in mNativeExpressADView on success.
 * show() wraps that view in an inflated full-screen container and adds it to the activity's
 * content view, keeping the container in mCurrentInterstitialView. Removal goes through
 * RemoveInterstitialViewTask, posted to the UI thread, which strips click listeners, detaches the
 * container and clears the field. A load must succeed before show() has a view to display.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper.nativeexpress;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.ExtraConfig;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.R;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.common.OnLimitClickHelper;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseInterstitialHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeExpressHelper;
import com.ralbetec.jalnoren.ad.core.internal.helper.BaseNativeHelper;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.StackTraceUtil;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.lang.ref.SoftReference;

/**
 * 描述：信息流插屏
 */
public abstract class BaseNativeExpressInterstitialHelper extends BaseInterstitialHelper {

    /**
     * Root container currently attached to the activity; set in showView and read and cleared by
     * RemoveInterstitialViewTask through the static accessors below.
     */
    private ViewGroup mCurrentInterstitialView;
    protected BaseNativeExpressHelper mHelper;
    /**
     * Ad view extracted by NativeExpressInterstitialListener.onLoad via
     * getExpressAdViewFromObject; null until a load succeeds and again after destroyAd.
     */
    protected View mNativeExpressADView;
    private AdParam.NativeExpress mNativeExpressParam;

    public BaseNativeExpressInterstitialHelper(Context context) {
        super(context);
    }

    /**
     * The base close runs first, then the inner helper is closed; with no helper (never loaded or
     * destroyed) only the base close runs.
     */
    @Override
    public void close(Context context, boolean forceClose) {
        super.close(context, forceClose);
        if (mHelper != null) {
            mHelper.close(context);
        }
    }

    /**
     * Drops the ad view, destroys and releases the inner helper and clears the listener, so
     * isLoaded returns false afterwards.
     */
    @Override
    public void destroyAd() {
        mNativeExpressADView = null;
        if (mHelper != null) {
            mHelper.destroy();
            mHelper = null;
        }
        mListener = null;
    }

    /**
     * All three conditions are needed: a helper, its own loaded flag, and an ad view already
     * extracted by onLoad.
     */
    @Override
    public boolean isLoaded() {
        return mHelper != null && mHelper.isLoaded() && mNativeExpressADView != null;
    }

    /**
     * Subclasses supply the network-specific helper; a new one is created on every load call.
     */
    public abstract BaseNativeExpressHelper getNativeExpressHelper(Context context);

    public BaseNativeHelper getNativeHelper(Context context) {
        return null;
    }

    /**
     * The empty ad unit check comes after super.load, so the failure callback is reported with the
     * base state already set up; no inner helper is created then.
     */
    @Override
    public void load(Context context, AdParam.Interstitial param, IAdListener.InterstitialListener listener) {
        super.load(context, param, listener);
        if (TextUtils.isEmpty(param.getAdUnitId())) {
            callbackRequestFail(param, listener, 50001);
            return;
        }

        // Placement, ad unit, refresh flag and tracking info are copied into the inner helper
        // before its load so its own callbacks carry the same context.
        mHelper = getNativeExpressHelper(context);
        mHelper.setPlacementId(getPlacementId());
        mHelper.setAdUnit(getAdUnit());
        mHelper.setRefresh(isRefresh());
        mHelper.setTrackingInfo(getTrackingInfo());

        mNativeExpressParam = AdBusinessUtils.convertBaseToNativeExpress(param);
        mHelper.load(context, mNativeExpressParam, new NativeExpressInterstitialListener(this, param, listener));
    }

    /**
     * When false, the inner helper's show runs inside addInterstitialView after the ad view is
     * placed; subclasses return true to call it before anything is attached and abort on its
     * failure.
     */
    public boolean loadShowSplit() {
        return false;
    }

    public abstract View getExpressAdViewFromObject(Object object);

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

    /**
     * Returns false if the show limit check rejects the ad, or if split mode is on and the inner
     * helper refuses to show; otherwise the container is built and true is returned.
     */
    @Override
    public boolean show(Activity activity, AdNativeBean info) {
        if (checkShowLimit(activity, mParam, mListener, info)) {
            return false;
        }
        if (loadShowSplit()) {
            if (mHelper != null) {
                if (!mHelper.show(activity)) {
                    return false;
                }
            }
        }

        addInterstitialView(activity, mNativeExpressADView);
        return true;
    }


    /**
     * With a null helper nothing is built. The ad view is first detached from any old parent,
     * because addView on a view that already has a parent throws.
     */
    private void addInterstitialView(Activity activity, View expressADView) {
        if (mHelper == null) {
            return;
        }
        if (expressADView != null && expressADView.getParent() != null) {
            if (expressADView.getParent() instanceof ViewGroup) {
                try {
                    ((ViewGroup) expressADView.getParent()).removeView(expressADView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Queues removal of any earlier container before a new one is inflated.
        removeAllViews();

        // ExtraConfig.Interstitial.disableInterstitialMargin picks the alternative layout; both
        // must contain ad_core_interstitial_content.
        int contentViewLayoutId = R.layout.ad_core_view_interstitial;
        if (ExtraConfig.Interstitial.disableInterstitialMargin) {
            contentViewLayoutId = R.layout.ad_core_view_interstitial_overseas;
        }

        // Inflated with the platform context and a null root, so no layout params come from XML;
        // showView sets MATCH_PARENT params instead.
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(BBAdPlatform.getInstance().getContext()).inflate(contentViewLayoutId, null);

        ViewGroup mClickContentView = contentView.findViewById(R.id.ad_core_interstitial_content);
        // Marking the inner content clickable makes it consume taps, so only taps on the
        // surrounding backdrop reach the root listener and close the ad with forceClose false.
        mClickContentView.setClickable(true);
        contentView.setOnClickListener(new OnLimitClickHelper(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(v.getContext(), false);
            }
        }));

        SoftReference<ViewGroup> contentViewSoftReference = new SoftReference<>(mClickContentView);
        if (expressADView != null) {
            mClickContentView.addView(expressADView);
        }
        // Default (non-split) path: the inner helper is told to show only after its view is inside
        // the container.
        if (!loadShowSplit()) {
            mHelper.show(activity);
        }
        showView(activity, contentView);
    }

    /**
     * mCurrentInterstitialView is assigned before the checks, so every failure path's
     * removeAllViews acts on this container; each failure also reports a render failure with
     * Integer.MIN_VALUE as the code.
     */
    private void showView(Activity activity, ViewGroup contentView) {
        try {
            mCurrentInterstitialView = contentView;
            if (contentView == null) {
                removeAllViews();
                callbackRenderFail(mParam, mListener, Integer.MIN_VALUE, "BaseNativeInterstitialHelper showView container is null");
                return;
            }
            // Prefers the activity's content frame and falls back to the window decor view when it
            // is missing.
            ViewGroup viewGroup = activity.findViewById(android.R.id.content);
            if (viewGroup == null) {
                if (activity.getWindow() != null) {
                    viewGroup = (ViewGroup) activity.getWindow().getDecorView();
                }
            }
            if (viewGroup == null) {
                removeAllViews();
                callbackRenderFail(mParam, mListener, Integer.MIN_VALUE, "BaseNativeInterstitialHelper showView viewGroup is null");
                return;
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, // 宽度
                    ViewGroup.LayoutParams.MATCH_PARENT // 高度
            );
            layoutParams.gravity = Gravity.CENTER;
            contentView.setLayoutParams(layoutParams);
            viewGroup.addView(contentView);

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(() -> "BaseNativeInterstitialHelper showView", e);
            removeAllViews();
            callbackRenderFail(mParam, mListener, Integer.MIN_VALUE, "BaseNativeInterstitialHelper showView:" + StackTraceUtil.getString(e));
        }
    }

    /**
     * Recursively clears click listeners on the view and its descendants; an exception while
     * walking children is logged and ends the walk for that subtree.
     */
    private void clearClickListeners(View view) {
        if (view == null) {
            return;
        }
        //移除自身的点击事件
        view.setOnClickListener(null);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            try {
                //遍历其下所有子节点
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View childView = viewGroup.getChildAt(i);
                    if (childView != null) {
                        //递归调用
                        clearClickListeners(childView);
                    }
                }
            } catch (Exception e) {
                LogUtil.eP(getPlacementId(), () -> "BaseNativeExpressInterstitialHelper clearClickListeners traversal", e);
                return;
            }
        }
    }

    /**
     * Logs the caller stack for the placement, then defers removal to the UI thread.
     */
    private void removeAllViews() {
        StackTraceUtil.printStack(getPlacementId());
        ThreadHelper.postUiThread(new RemoveInterstitialViewTask(this));
    }

    /**
     * Static accessors let RemoveInterstitialViewTask reach the private container field and
     * clearClickListeners from outside the class.
     */
    public static ViewGroup getCurrentInterstitialView(BaseNativeExpressInterstitialHelper helper) {
        return helper.mCurrentInterstitialView;
    }

    public static void resetCurrentInterstitialView(BaseNativeExpressInterstitialHelper helper) {
        helper.mCurrentInterstitialView = null;
    }

    public static void clearClickListenersOf(BaseNativeExpressInterstitialHelper helper, ViewGroup viewGroup) {
        helper.clearClickListeners(viewGroup);
    }
}
