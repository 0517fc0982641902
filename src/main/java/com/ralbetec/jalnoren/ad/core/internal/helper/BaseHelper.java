/*
 * Keeps the state one network helper needs: placement id, ad unit, refresh flag, tracking info,
 * and bidding price and result, all set by the caller. The lifecycle hooks are empty here, for
 * subclasses to override. Each format's callback method funnels into one of a few private
 * reporters (load, show, click, close, skip, timeOver); each builds a BAdInfo from the unit and
 * the placement id and does nothing when the listener is null. The checkShowLimit methods run
 * before a show and report a render fail for each refusal. One close flag, cleared by load and set
 * by the first close of any format, silences later closes of that load.
 */
package com.ralbetec.jalnoren.ad.core.internal.helper;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.CoreErrorCode;
import com.ralbetec.jalnoren.ad.core.IAdListener;
import com.ralbetec.jalnoren.ad.core.IC2sGetPriceParam;
import com.ralbetec.jalnoren.ad.core.bean.AdBiddingResult;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.bean.UserVipData;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base of every network helper (one ad unit of one format). It holds the unit the mediation gave
 * it, and turns the network's events into the format listener's callbacks, each carrying a BAdInfo
 * for the unit. A close is reported once a load; runWhenCloseNotInvokedCallback runs its task only
 * while no close went out.
 */
public abstract class BaseHelper {

    /**
     * Held from construction; nothing in this class replaces it.
     */
    protected Context mContext;
    /**
     * Filled by setPlacementId or, while still null, by a load's param. buildAdInfo uses it only
     * as the fallback when no param is given.
     */
    protected String mPlacementId;
    /**
     * Goes into every BAdInfo this helper builds; it stays null until setAdUnit runs, and
     * buildAdInfo passes it on unchecked.
     */
    protected AdPlacement.AdUnit mAdUnit;
    protected boolean mIsRefresh;
    protected AdTrackInfo mTrackingInfo;
    /**
     * This field and the next are only stored by their setters and never read in this class; they
     * are protected so subclasses can reach them.
     */
    protected float mBiddingPrice;
    protected AdBiddingResult mBiddingResult;
    /**
     * One flag shared by every format. load(param) clears it, the private close sets it, and close
     * and runWhenCloseNotInvokedCallback read it.
     */
    private boolean mCloseInvoked;

    public BaseHelper(Context context) {
        mContext = context;
    }

    public void load(AdParam.Base param) {
        // Clearing the flag first lets the new load report its own close; without it a helper
        // reused after a close would never send onClose again.
        mCloseInvoked = false;
        // The first non-null id is kept: once mPlacementId is set, later loads leave it alone.
        // Example: setPlacementId("a") then a load whose param holds "b" keeps "a", while
        // buildAdInfo still uses "b" from that param.
        if (param != null && mPlacementId == null) {
            mPlacementId = param.getPlacementId();
        }
    }

    public String getPlacementId() { return mPlacementId; }
    public void setPlacementId(String placementId) { mPlacementId = placementId; }
    public AdPlacement.AdUnit getAdUnit() { return mAdUnit; }
    public void setAdUnit(AdPlacement.AdUnit adUnit) { mAdUnit = adUnit; }
    public boolean isRefresh() { return mIsRefresh; }
    public void setRefresh(boolean refresh) { mIsRefresh = refresh; }
    public AdTrackInfo getTrackingInfo() { return mTrackingInfo; }
    public void setTrackingInfo(AdTrackInfo trackingInfo) { mTrackingInfo = trackingInfo; }
    public void setBiddingPrice(float price) { mBiddingPrice = price; }
    public void setBiddingResult(AdBiddingResult biddingResult) { mBiddingResult = biddingResult; }

    /** Asks the network for a c2s price; false when this helper cannot bid. */
    public boolean getBiddingPrice(IC2sGetPriceParam param) {
        // The base ignores param and calls nothing; only an override can answer true.
        return false;
    }

    /** The listener of the current load; each format's helper narrows it. */
    public IAdListener.BaseListener getListener() {
        // Null here means the format callbacks reach no listener unless a subclass returns its
        // own, as BaseFullVideoHelper does with mListener.
        return null;
    }

    public boolean isLoaded() {
        // Reports false until a subclass overrides it with its own loaded state.
        return false;
    }

    public void destroy() {
        // destroy only delegates, so overriding destroyAd is enough to free a network ad whether
        // the caller uses destroy or destroyAd.
        destroyAd();
    }

    public void destroyAd() {
    }

    /** Called before a new load replaces the previous ad. */
    public void destroyAdBeforeLoad() {
    }

    public void pause() {
    }

    public void resume() {
    }

    /** Pauses without reporting it to the listener (the parent helper of a hybrid pauses too). */
    /** Turns the ad's sound on or off; only video ads do anything. */
    public void muteSwitch() {
    }

    public void pauseNoDelivery() {
    }

    public void resumeNoDelivery() {
    }

    /** Runs the task only while no close has been reported for this load. */
    public void runWhenCloseNotInvokedCallback(Runnable runnable) {
        // The task runs synchronously on the caller's thread, and a null task is ignored. After a
        // close in this load the task is dropped, not queued, until load clears the flag.
        if (!mCloseInvoked && runnable != null) {
            runnable.run();
        }
    }

    protected BAdInfo buildAdInfo(AdParam.Base param, List<AdNativeBean> list) {
        // The list goes in as given, so a null list, which the non-native load callbacks pass,
        // reaches BAdInfo as null, unlike in the bean overload below.
        BAdInfo info = new BAdInfo(mAdUnit, list);
        // The param's id is preferred over mPlacementId; the field is used only when param is
        // null.
        info.setPlacementId(param != null ? param.getPlacementId() : mPlacementId);
        return info;
    }

    protected BAdInfo buildAdInfo(AdParam.Base param, AdNativeBean bean) {
        // Wraps the bean in a fresh ArrayList, so the listener gets its own mutable list; a null
        // bean gives an empty list, not null. Example: a show with no bean yields a BAdInfo over
        // an empty list.
        return buildAdInfo(param, bean == null ? new ArrayList<>() : new ArrayList<>(Collections.singletonList(bean)));
    }

    // ---------------- show limits: true means the show is refused (and reported) ----------------

    public boolean checkShowLimit(Activity activity, AdParam.Base param, IAdListener.BaseListener listener, AdNativeBean bean) {
        // The checks run in a fixed order and stop at the first refusal, so one show sends at most
        // one render fail: null activity first, then finishing or destroyed, then VIP.
        if (activity == null) {
            callbackRenderFail(param, listener, CoreErrorCode.activityIsNull, CoreErrorCode.getErrorMessage(CoreErrorCode.activityIsNull), bean);
            return true;
        }
        // A finishing activity is refused as well as a destroyed one, so no ad is put on a screen
        // that is going away.
        if (activity.isFinishing() || activity.isDestroyed()) {
            callbackRenderFail(param, listener, CoreErrorCode.activityIsDestroyed, CoreErrorCode.getErrorMessage(CoreErrorCode.activityIsDestroyed), bean);
            return true;
        }
        // Reaching here means the activity is usable; the VIP check gives the final answer and
        // reports its own fail.
        return checkVip(param, listener, bean);
    }

    public boolean checkShowLimitWithContainer(Activity activity, AdParam.Base param, IAdListener.BaseListener listener, ViewGroup container, AdNativeBean bean) {
        // The container is checked last, so a VIP user with a null container gets the "vip member"
        // fail, not containerIsNull.
        if (checkShowLimit(activity, param, listener, bean)) {
            return true;
        }
        if (container == null) {
            callbackRenderFail(param, listener, CoreErrorCode.containerIsNull, CoreErrorCode.getErrorMessage(CoreErrorCode.containerIsNull), bean);
            return true;
        }
        return false;
    }

    public boolean checkShowLimitForNative(AdParam.Base param, IAdListener.BaseListener listener, ViewGroup container, AdNativeBean bean) {
        // Native shows take no activity, so only the container and the VIP state are checked, the
        // container first.
        if (container == null) {
            callbackRenderFail(param, listener, CoreErrorCode.containerIsNull, CoreErrorCode.getErrorMessage(CoreErrorCode.containerIsNull), bean);
            return true;
        }
        return checkVip(param, listener, bean);
    }

    /** Paid users get no ads: a show is refused while the host reports a VIP user. */
    private boolean checkVip(AdParam.Base param, IAdListener.BaseListener listener, AdNativeBean bean) {
        // The listener is asked on every check and nothing is cached, so a change of VIP state the
        // host reports applies to the next show.
        AdConfig.IUserVipDataListener vipListener = BBAdPlatform.getInstance().getUserVipDataListener();
        // A missing listener or null data counts as not VIP, and the show goes ahead.
        UserVipData vipData = vipListener != null ? vipListener.getUserVipData() : null;
        if (vipData != null && vipData.isVip()) {
            // Reports the code notAvailable with a fixed message instead of the text CoreErrorCode
            // gives for that code.
            callbackRenderFail(param, listener, CoreErrorCode.notAvailable, "vip member", bean);
            return true;
        }
        return false;
    }

    // ---------------- callbacks shared by every format ----------------

    public void callbackRequest(AdParam.Base param, IAdListener.BaseListener listener) {
        // param is dereferenced only when a listener exists, so param must not be null whenever
        // listener is set; the same holds for every reporter below.
        if (listener != null) {
            listener.onRequest(param.getAdProviderType());
        }
    }

    public void callbackRequestFail(AdParam.Base param, IAdListener.BaseListener listener, int code) {
        // The message is looked up from CoreErrorCode for the given code.
        callbackRequestFail(param, listener, code, CoreErrorCode.getErrorMessage(code));
    }

    public void callbackRequestFail(AdParam.Base param, IAdListener.BaseListener listener, int code, String message) {
        // Logged before the listener check, so a failure is logged even when there is no listener.
        LogUtil.eP(mPlacementId, () -> getClass().getSimpleName() + " request fail " + code + " " + message);
        if (listener != null) {
            // One request failure reaches the listener twice, first as onRequestFail and then as
            // onFail.
            listener.onRequestFail(param.getAdProviderType(), code, message);
            listener.onFail(param.getAdProviderType(), code, message);
        }
    }

    public void callbackRenderFail(AdParam.Base param, IAdListener.BaseListener listener, int code) {
        // This overload and the next fill in the defaults in turn: the message from CoreErrorCode,
        // then a null bean, which buildAdInfo turns into an empty list.
        callbackRenderFail(param, listener, code, CoreErrorCode.getErrorMessage(code));
    }

    public void callbackRenderFail(AdParam.Base param, IAdListener.BaseListener listener, int code, String message) {
        callbackRenderFail(param, listener, code, message, null);
    }

    public void callbackRenderFail(AdParam.Base param, IAdListener.BaseListener listener, int code, String message, AdNativeBean bean) {
        LogUtil.eP(mPlacementId, () -> getClass().getSimpleName() + " render fail " + code + " " + message);
        if (listener != null) {
            // Render fails go only to onRenderFail and not to onFail, unlike request fails.
            listener.onRenderFail(param.getAdProviderType(), buildAdInfo(param, bean), code, message);
        }
    }

    public void callbackCommonClickAnalysis(AdParam.Base param, IAdListener.BaseListener listener, AdNativeBean bean) {
        if (listener != null) {
            // Sends onClickAnalysis alone; the private click below sends onClick as well.
            listener.onClickAnalysis(param.getAdProviderType(), buildAdInfo(param, bean));
        }
    }

    private void load(AdParam.Base param, IAdListener.BaseListener listener, List<AdNativeBean> list) {
        if (listener != null) {
            // Non-native formats pass a null list here, while callbackNativeLoad passes the loaded
            // beans through.
            listener.onLoad(param.getAdProviderType(), buildAdInfo(param, list));
        }
    }

    private void show(AdParam.Base param, IAdListener.BaseListener listener, AdNativeBean bean) {
        if (listener != null) {
            listener.onShow(param.getAdProviderType(), buildAdInfo(param, bean));
        }
    }

    private void click(AdParam.Base param, IAdListener.BaseListener listener, AdNativeBean bean) {
        if (listener != null) {
            // One BAdInfo is built and handed to both onClick and onClickAnalysis, so both calls
            // get the same instance.
            BAdInfo info = buildAdInfo(param, bean);
            listener.onClick(param.getAdProviderType(), info);
            listener.onClickAnalysis(param.getAdProviderType(), info);
        }
    }

    private void close(AdParam.Base param, IAdListener.BaseListener listener, AdNativeBean bean) {
        // Only the first close after a load gets through; every later close, of any format,
        // returns here until load runs again.
        if (mCloseInvoked) {
            return;
        }
        // The flag is set before the null-listener check, so a close with no listener still uses
        // up this load's one close.
        mCloseInvoked = true;
        if (listener != null) {
            listener.onClose(param.getAdProviderType(), buildAdInfo(param, bean));
        }
    }

    private void skip(AdParam.Base param, IAdListener.BaseListener listener) {
        if (listener != null) {
            // Skip and time over never touch the close flag, so a close that follows them is still
            // reported; the cast selects the bean overload, which gives an empty list.
            listener.onSkip(param.getAdProviderType(), buildAdInfo(param, (AdNativeBean) null));
        }
    }

    private void timeOver(AdParam.Base param, IAdListener.BaseListener listener) {
        if (listener != null) {
            listener.onTimeOver(param.getAdProviderType(), buildAdInfo(param, (AdNativeBean) null));
        }
    }

    // ---------------- banner ----------------
    public void callbackBannerLoad(AdParam.Base param, IAdListener.BannerListener listener) { load(param, listener, null); }
    /**
     * Banner show and click carry no bean, so their BAdInfo holds an empty list, while the banner
     * load passes a null list.
     */
    public void callbackBannerShow(AdParam.Base param, IAdListener.BannerListener listener) { show(param, listener, null); }
    public void callbackBannerClick(AdParam.Base param, IAdListener.BannerListener listener) { click(param, listener, null); }
    public void callbackBannerClose(AdParam.Base param, IAdListener.BannerListener listener) { callbackBannerClose(param, listener, false); }
    public void callbackBannerClose(AdParam.Base param, IAdListener.BannerListener listener, boolean manualClose) { close(param, listener, null); }

    // ---------------- floating banner ----------------
    public void callbackFloatingBannerLoad(AdParam.Base param, IAdListener.FloatingBannerListener listener) { load(param, listener, null); }
    /**
     * Floating-banner callbacks follow the same pattern, and their close uses the same
     * once-per-load flag as the other formats.
     */
    public void callbackFloatingBannerShow(AdParam.Base param, IAdListener.FloatingBannerListener listener) { show(param, listener, null); }
    public void callbackFloatingBannerClick(AdParam.Base param, IAdListener.FloatingBannerListener listener) { click(param, listener, null); }
    public void callbackFloatingBannerClose(AdParam.Base param, IAdListener.FloatingBannerListener listener) { close(param, listener, null); }

    // ---------------- splash ----------------
    public void callbackSplashLoad(AdParam.Base param, IAdListener.SplashListener listener) { load(param, listener, null); }
    public void callbackSplashShow(AdParam.Base param, IAdListener.SplashListener listener) { show(param, listener, null); }
    public void callbackSplashClick(AdParam.Base param, IAdListener.SplashListener listener) { click(param, listener, null); }
    /**
     * Skip and time over reach onSkip and onTimeOver without closing; the splash close is a
     * separate call.
     */
    public void callbackSplashSkip(AdParam.Base param, IAdListener.SplashListener listener) { skip(param, listener); }
    public void callbackSplashTimeOver(AdParam.Base param, IAdListener.SplashListener listener) { timeOver(param, listener); }
    public void callbackSplashClose(AdParam.Base param, IAdListener.SplashListener listener) { callbackSplashClose(param, listener, false); }
    public void callbackSplashClose(AdParam.Base param, IAdListener.SplashListener listener, boolean manualClose) { close(param, listener, null); }

    // ---------------- interstitial ----------------
    public void callbackInterstitialLoad(AdParam.Base param, IAdListener.InterstitialListener listener) { load(param, listener, null); }
    public void callbackInterstitialShow(AdParam.Base param, IAdListener.InterstitialListener listener) { show(param, listener, null); }
    /**
     * With a bean, the BAdInfo holds a one-item list of it; without one, an empty list.
     */
    public void callbackInterstitialShow(AdParam.Base param, IAdListener.InterstitialListener listener, AdNativeBean bean) { show(param, listener, bean); }
    public void callbackInterstitialClick(AdParam.Base param, IAdListener.InterstitialListener listener) { click(param, listener, null); }
    public void callbackInterstitialClick(AdParam.Base param, IAdListener.InterstitialListener listener, AdNativeBean bean) { click(param, listener, bean); }
    public void callbackInterstitialClose(AdParam.Base param, IAdListener.InterstitialListener listener) { callbackInterstitialClose(param, listener, false); }
    public void callbackInterstitialClose(AdParam.Base param, IAdListener.InterstitialListener listener, boolean manualClose) { close(param, listener, null); }
    public void callbackInterstitialClose(AdParam.Base param, IAdListener.InterstitialListener listener, boolean manualClose, AdNativeBean bean) { close(param, listener, bean); }

    // ---------------- full video ----------------
    public void callbackFullVideoLoad(AdParam.Base param, IAdListener.FullVideoListener listener) { load(param, listener, null); }
    public void callbackFullVideoShow(AdParam.Base param, IAdListener.FullVideoListener listener) { show(param, listener, null); }
    public void callbackFullVideoClick(AdParam.Base param, IAdListener.FullVideoListener listener) { click(param, listener, null); }
    /**
     * Full-video close, like every close here, goes through the once-per-load guard.
     */
    public void callbackFullVideoClose(AdParam.Base param, IAdListener.FullVideoListener listener) { close(param, listener, null); }

    // ---------------- reward video ----------------
    public void callbackRewardVideoLoad(AdParam.Base param, IAdListener.RewardVideoListener listener) { load(param, listener, null); }
    public void callbackRewardVideoShow(AdParam.Base param, IAdListener.RewardVideoListener listener) { show(param, listener, null); }
    public void callbackRewardVideoClick(AdParam.Base param, IAdListener.RewardVideoListener listener) { click(param, listener, null); }
    public void callbackRewardVideoSkip(AdParam.Base param, IAdListener.RewardVideoListener listener) { skip(param, listener); }
    /**
     * Completion is reported through timeOver, so the listener sees it as onTimeOver; there is no
     * separate complete call.
     */
    public void callbackRewardVideoComplete(AdParam.Base param, IAdListener.RewardVideoListener listener) { timeOver(param, listener); }

    public void callbackRewardVideoVerify(AdParam.Base param, IAdListener.RewardVideoListener listener) {
        if (listener != null) {
            // The reward goes out even after a close in this load, since this path does not read
            // the close flag.
            listener.onReward(param.getAdProviderType(), buildAdInfo(param, (AdNativeBean) null));
        }
    }

    public void callbackRewardVideoClose(AdParam.Base param, IAdListener.RewardVideoListener listener) { callbackRewardVideoClose(param, listener, false); }
    public void callbackRewardVideoClose(AdParam.Base param, IAdListener.RewardVideoListener listener, boolean manualClose) { close(param, listener, null); }

    // ---------------- native ----------------
    public void callbackNativeLoad(AdParam.Base param, IAdListener.NativeListener listener, List<AdNativeBean> list) { load(param, listener, list); }
    public void callbackNativeShow(AdParam.Base param, IAdListener.NativeListener listener) { show(param, listener, null); }
    /**
     * The native overloads can pass the bean for show, click and close, so the BAdInfo names which
     * of the loaded ads the event concerns.
     */
    public void callbackNativeShow(AdParam.Base param, IAdListener.NativeListener listener, AdNativeBean bean) { show(param, listener, bean); }
    public void callbackNativeClick(AdParam.Base param, IAdListener.NativeListener listener) { click(param, listener, null); }
    public void callbackNativeClick(AdParam.Base param, IAdListener.NativeListener listener, AdNativeBean bean) { click(param, listener, bean); }
    public void callbackNativeClose(AdParam.Base param, IAdListener.NativeListener listener) { close(param, listener, null); }
    public void callbackNativeClose(AdParam.Base param, IAdListener.NativeListener listener, boolean manualClose) { close(param, listener, null); }
    public void callbackNativeClose(AdParam.Base param, IAdListener.NativeListener listener, boolean manualClose, AdNativeBean bean) { close(param, listener, bean); }

    // ---------------- video patch ----------------
    public void callbackVideoPatchLoad(AdParam.Base param, IAdListener.VideoPatchListener listener) { load(param, listener, null); }
    public void callbackVideoPatchShow(AdParam.Base param, IAdListener.VideoPatchListener listener) { show(param, listener, null); }
    public void callbackVideoPatchClick(AdParam.Base param, IAdListener.VideoPatchListener listener) { click(param, listener, null); }
    /**
     * A video-patch skip reaches onSkip without closing, so a later close is still reported.
     */
    public void callbackVideoPatchSkip(AdParam.Base param, IAdListener.VideoPatchListener listener) { skip(param, listener); }
    public void callbackVideoPatchClose(AdParam.Base param, IAdListener.VideoPatchListener listener) { callbackVideoPatchClose(param, listener, false); }
    public void callbackVideoPatchClose(AdParam.Base param, IAdListener.VideoPatchListener listener, boolean manualClose) { close(param, listener, null); }
}
