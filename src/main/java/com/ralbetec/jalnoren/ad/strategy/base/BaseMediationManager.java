package com.ralbetec.jalnoren.ad.strategy.base;

import android.app.Activity;
import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdError;
import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.AdProviderType;
import com.ralbetec.jalnoren.ad.core.bean.AdNativeBean;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.strategy.base.BaseAdEventListener;
import com.ralbetec.jalnoren.ad.core.internal.strategy.limit.OwnAdLimitManager;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one placement of one format through its ad units in turn (the waterfall): each unit's
 * param is handed to the format's loadAd; the first unit that fills ends the load, and when every
 * unit failed the callback listener hears the last failure. The filled unit's param is kept for
 * show until clearShowParam.
 */
public abstract class BaseMediationManager<T extends AdParam.Base> {

    protected final Class<T> mParamClass;
    protected Context mApplicationContext;
    protected String mPlacementId;
    protected String mScene;
    protected String mRequestId;
    protected AdPlacement mAdPlacement;
    protected String mAdUnitString;
    protected int mCurrentHierarchyLevel;
    protected boolean mIsRefresh;
    protected volatile boolean mHasTotalTimeout;
    protected volatile boolean mHasReturnResult;
    protected com.ralbetec.jalnoren.ad.strategy.common.LoadListener mCallbackListener;
    private T mShowParam;
    private AdNativeBean mShowBean;
    private List<AdPlacement.AdUnit> mUnits = new ArrayList<>();
    private T mBaseParam;

    public BaseMediationManager(Class<T> paramClass, Context context) {
        mParamClass = paramClass;
        mApplicationContext = context != null ? context.getApplicationContext() : null;
    }

    public void setCallbackListener(com.ralbetec.jalnoren.ad.strategy.common.LoadListener listener) {
        mCallbackListener = listener;
    }

    /** Starts the waterfall over the placement's units with baseParam as the template. */
    public void start(Context context, AdPlacement adPlacement, T baseParam, boolean refresh) {
        mAdPlacement = adPlacement;
        mBaseParam = baseParam;
        mIsRefresh = refresh;
        mHasReturnResult = false;
        mHasTotalTimeout = false;
        mRequestId = adPlacement != null ? adPlacement.getRequestId() : null;
        mCurrentHierarchyLevel = 0;
        mUnits = new ArrayList<>();
        if (adPlacement != null && adPlacement.getAdUnitList() != null) {
            mUnits.addAll(adPlacement.getAdUnitList());
        }
        loadNext(context);
    }

    private void loadNext(Context context) {
        if (mHasReturnResult) {
            return;
        }
        if (mCurrentHierarchyLevel >= mUnits.size()) {
            mHasReturnResult = true;
            if (mCallbackListener != null) {
                mCallbackListener.onFail(ErrorCode.getErrorCode("501"));
            }
            return;
        }
        AdPlacement.AdUnit unit = mUnits.get(mCurrentHierarchyLevel++);
        T param = unitParam(unit);
        if (param == null) {
            loadNext(context);
            return;
        }
        mAdUnitString = unit.getUnitId();
        loadAd(context, param, new LoadListener(context));
    }

    @SuppressWarnings("unchecked")
    private T unitParam(AdPlacement.AdUnit unit) {
        try {
            String placementId = mAdPlacement != null ? mAdPlacement.getPlacementId() : mPlacementId;
            if (unit.getAdProviderType() == AdProviderType.OWN) {
                // House ads: keep the unit's ads within their dates, then those the limits allow.
                OwnAdLimitManager.getInstance().chooseOwnAdInValidDate(mApplicationContext, placementId, unit);
                OwnAdLimitManager.getInstance().chooseOwnAdInValidData(mApplicationContext, placementId, unit);
            }
            AdParam.Base param = AdBusinessUtils.getParamFromAdUnit(placementId, mBaseParam, unit);
            return mParamClass.isInstance(param) ? (T) param : null;
        } catch (Exception e) {
            LogUtil.eP(mPlacementId, () -> "BaseMediationManager unitParam", e);
            return null;
        }
    }

    /** Loads one unit; the format's manager calls the platform after this. */
    public void loadAd(Context context, AdParam.Base param, LoadListener loadListener) {
        mPlacementId = param.getPlacementId();
        mScene = param.getScene();
    }

    public void close(Context context, T param) {
    }

    /** Closes one shown native ad; formats with a single ad close the param's. */
    public void close(Context context, T param, AdNativeBean adNativeBean) {
        close(context, param);
    }

    public void destroy(Context context, T param) {
    }

    public abstract boolean isLoaded(T param);

    public abstract boolean show(Activity activity, T param, BaseAdEventListener adEventListener, AdNativeBean adNativeBean);

    /** Shows the unit that filled, or refuses when none is held. */
    public boolean show(Activity activity, BaseAdEventListener adEventListener) {
        T param = mShowParam;
        if (param == null) {
            LogUtil.eP(mPlacementId, () -> getClass().getSimpleName() + " show: nothing loaded");
            return false;
        }
        return show(activity, param, adEventListener, mShowBean);
    }

    /** Shows this native ad of the unit that filled. */
    public boolean show(Activity activity, BaseAdEventListener adEventListener, AdNativeBean adNativeBean) {
        T param = mShowParam;
        if (param == null) {
            return false;
        }
        return show(activity, param, adEventListener, adNativeBean != null ? adNativeBean : mShowBean);
    }

    public T getShowParam() {
        return mShowParam;
    }

    public void clearShowParam() {
        mShowParam = null;
        mShowBean = null;
    }

    /** The format managers' listener for one unit's load. */
    public class LoadListener {
        private final Context mContext;

        public LoadListener(Context context) {
            mContext = context;
        }

        @SuppressWarnings("unchecked")
        public void onLoad(AdParam.Base param, List<AdNativeBean> list) {
            if (mHasReturnResult) {
                return;
            }
            mHasReturnResult = true;
            mShowParam = mParamClass.isInstance(param) ? (T) param : null;
            mShowBean = list != null && !list.isEmpty() ? list.get(0) : null;
            if (mCallbackListener != null) {
                mCallbackListener.onLoad(param, list);
            }
        }

        public void onFail(AdError error) {
            LogUtil.eP(mPlacementId, () -> "unit " + mAdUnitString + " failed: " + (error != null ? error.getCode() : ""));
            loadNext(mContext);
        }

        /** The shown ad is used up; it cannot be shown again. */
        public void onAdShowConsumed(BaseAdEventListener adEventListener) {
            clearShowParam();
        }
    }
}
