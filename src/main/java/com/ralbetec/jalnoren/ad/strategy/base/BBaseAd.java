/*
 * Drives one host ad request from load to destroy. load checks the param, the context, VIP state
 * and the cached placement config, then hands the placement to the format's load manager with a
 * listener that sets the loaded flags and tells the host. The inner EventForwarder updates the
 * same flags as the shown ad is displayed and closed. isLoaded, isPreShowCheck and
 * getAvailableBAdInfo read these flags together with the manager's own state. fail is the single
 * failure path: it records the stat reason and then calls onFail.
 */
package com.ralbetec.jalnoren.ad.strategy.base;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdConfig;
import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BAdInfo;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.bean.UserVipData;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.api.BBaseListener;
import com.ralbetec.jalnoren.ad.strategy.api.IBaseAd;
import com.ralbetec.jalnoren.ad.strategy.api.StatConst;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;
import com.ralbetec.jalnoren.ad.strategy.common.LoadListener;
import com.ralbetec.jalnoren.ad.strategy.common.LoadParams;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementRequestManager;
import com.ralbetec.jalnoren.ad.strategy.manager.AdPlacementRequestObjectManager;

import java.util.List;

/**
 * One ad request of the host: it takes the placement's units from the ad config and loads them
 * through the format's load manager, then shows the unit that filled. A placement with no config,
 * no unit that fills, or a VIP user ends in onFail; the reason is kept for the host's stats.
 */
public abstract class BBaseAd<P extends AdParam.Base, L extends BBaseListener> implements IBaseAd {

    protected P mParam;
    protected L mListener;
    protected String mAdPlacementId;
    protected BaseAdLoadManager<P> mLoadManager;
    /**
     * The three flags are volatile because load callbacks and display events may set them on other
     * threads than the host reads them from.
     */
    protected volatile boolean mLoading;
    protected volatile boolean mLoaded;
    protected volatile boolean mShowing;
    protected BAdInfo mAdInfo;
    /**
     * Holds a StatConst.ShowFailReason text; it is set by fail and by isPreShowCheck, and is never
     * reset on success.
     */
    private String mLastFailAppStatReason;

    public P getmParam() { return mParam; }
    public P getParam() { return mParam; }
    public void setParam(P param) { mParam = param; }
    public L getListener() { return mListener; }
    public void setListener(L listener) { mListener = listener; }
    public String getAdPlacementId() { return mAdPlacementId; }
    public void setAdPlacementId(String adPlacementId) { mAdPlacementId = adPlacementId; }

    /** Why the last load or show failed (a StatConst.ShowFailReason text), or null. */
    public String getLastFailAppStatReason() {
        return mLastFailAppStatReason;
    }

    /** The format's load manager for this placement and scene. */
    protected abstract BaseAdLoadManager<P> getLoadManager(Context context, String placementId, String scene);

    public void load(Activity activity) {
        // A null activity falls back to the platform context, so a load without an activity still
        // works when the platform has one.
        Context context = activity != null ? activity : BBAdPlatform.getInstance().getContext();
        if (mParam == null || context == null) {
            fail(StatConst.ShowFailReason.OTHER_CALLER_FAULT, ErrorCode.getErrorCode("404"));
            return;
        }
        // A placement id set on the request overrides the one already in the param.
        if (mAdPlacementId != null) {
            mParam.setPlacementId(mAdPlacementId);
        }
        String placementId = mParam.getPlacementId();
        // VIP users fail before the config is read, so no load manager or registry entry is
        // created.
        if (isVip()) {
            fail(StatConst.ShowFailReason.IS_VIP, ErrorCode.getErrorCode("404"));
            return;
        }
        AdPlacement placement = AdPlacementRequestManager.getInstance(context).getAdPlacementInCache(placementId);
        // A placement missing from the cache, or one with a null or empty unit list, fails here
        // before mLoading is set.
        if (placement == null || placement.getAdUnitList() == null || placement.getAdUnitList().isEmpty()) {
            LogUtil.eP(placementId, () -> "BBaseAd load: no ad config for the placement");
            fail(StatConst.ShowFailReason.NOT_FILLED, ErrorCode.getErrorCode("404"));
            return;
        }
        mLoading = true;
        // A reload clears mLoaded, so an ad held from the previous load reads as not loaded until
        // the new onLoad.
        mLoaded = false;
        AdPlacementManager.getInstance().addAdParam(placementId, mParam.getScene(), mParam);
        // The tag is the placement id and the scene joined as strings: placement "12" with scene
        // "home" gives "12home", and a null scene gives "12null". A later load with the same tag
        // replaces this entry.
        AdPlacementRequestObjectManager.getInstance().putAdPlacementObject(placementId + mParam.getScene(), this);
        mLoadManager = getLoadManager(context, placementId, mParam.getScene());
        mLoadManager.load(new LoadParams<>(context, placement, mParam, new LoadListener() {
            @Override
            public void onLoad(AdParam.Base param, List<AdNativeBean> list) {
                mLoading = false;
                mLoaded = true;
                // The host's info carries every filled ad from the list, tagged with the placement
                // id captured when load ran.
                mAdInfo = new BAdInfo(null, list);
                mAdInfo.setPlacementId(placementId);
                if (mListener != null) {
                    mListener.onLoad(mAdInfo);
                }
            }

            @Override
            public void onFail(AdError error) {
                // Only loading is cleared here; fail clears mLoaded and reports the error as
                // NOT_FILLED.
                mLoading = false;
                fail(StatConst.ShowFailReason.NOT_FILLED, error);
            }
        }, false));
    }

    protected void fail(StatConst.ShowFailReason reason, AdError error) {
        mLoaded = false;
        // The reason is stored before the listener runs, so a host reading
        // getLastFailAppStatReason inside onFail sees the new value.
        mLastFailAppStatReason = StatConst.ShowFailReason.getReason(reason);
        if (mListener != null) {
            mListener.onFail(error);
        }
    }

    /**
     * A missing VIP listener or missing data counts as not VIP.
     */
    private static boolean isVip() {
        AdConfig.IUserVipDataListener listener = BBAdPlatform.getInstance().getUserVipDataListener();
        UserVipData data = listener != null ? listener.getUserVipData() : null;
        return data != null && data.isVip();
    }

    /** Passes a display event on to the host's listener; render failures count as fails. */
    protected class EventForwarder implements com.ralbetec.jalnoren.ad.strategy.type.CommonAdEventListener {
        @Override
        public void onShow(BAdInfo adInfo) {
            mShowing = true;
            // Clearing mLoaded on show makes isLoaded false at once, so the shown ad is not
            // offered again.
            mLoaded = false;
            if (mListener != null) {
                mListener.onShow(adInfo);
            }
        }

        @Override
        public void onClick(BAdInfo adInfo) {
            if (mListener != null) {
                mListener.onClick(adInfo);
            }
        }

        @Override
        public void onClose(BAdInfo adInfo) {
            mShowing = false;
            if (mListener != null) {
                mListener.onClose(adInfo);
            }
        }

        @Override
        public void onRenderFail(BAdInfo adInfo, AdError adError) {
            // A render failure ends the show and goes through fail with OTHER_ADVERTISER_FAULT.
            mShowing = false;
            fail(StatConst.ShowFailReason.OTHER_ADVERTISER_FAULT, adError);
        }
    }

    @Override
    public boolean isLoaded() {
        // All three must hold: the request's own flag, a live manager (null after destroy) and a
        // filled unit held by the manager.
        return mLoaded && mLoadManager != null && mLoadManager.isLoaded();
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }

    @Override
    public boolean isShowing() {
        return mShowing;
    }

    @Override
    public boolean isPreShowCheck(Context context) {
        if (isVip()) {
            // The VIP reason is recorded without calling the listener, so the host only sees
            // false.
            mLastFailAppStatReason = StatConst.ShowFailReason.getReason(StatConst.ShowFailReason.IS_VIP);
            return false;
        }
        return isLoaded();
    }

    @Override
    public BAdInfo getAvailableBAdInfo() {
        return isLoaded() ? mAdInfo : null;
    }

    @Override
    public void pause(Activity activity) {
    }

    @Override
    public void resume(Activity activity) {
    }

    /**
     * The showing flag is cleared even when no manager exists.
     */
    public void close(Context context) {
        if (mLoadManager != null) {
            mLoadManager.close(context);
        }
        mShowing = false;
    }

    @Override
    public void destroy(Context context) {
        if (mLoadManager != null) {
            mLoadManager.destroy(context);
            // Dropping the manager makes every later isLoaded false; only a new load creates
            // another one.
            mLoadManager = null;
        }
        mLoaded = false;
        mShowing = false;
    }
}
