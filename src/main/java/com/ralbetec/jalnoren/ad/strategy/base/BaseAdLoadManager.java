/*
 * Runs the loads of one placement and scene for one format. load builds a new mediation manager
 * with the subclass's createFormatMediationManager and starts it on the placement. isLoaded asks
 * that manager whether it holds a filled unit. The format records the manager that showed through
 * setMediaionManagerAfterShow, and close acts only on that manager. destroy covers both managers
 * and then drops them.
 */
package com.ralbetec.jalnoren.ad.strategy.base;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;
import com.ralbetec.jalnoren.ad.strategy.common.LoadParams;

/**
 * One placement (and scene) of one format: each load builds a new mediation manager for the
 * placement's units; the one that showed is kept for close and destroy.
 */
public abstract class BaseAdLoadManager<T extends AdParam.Base> {

    protected Context mContext;
    protected String mPlacementId;
    protected String mScene;
    protected BaseMediationManager mMediaionManager;
    protected BaseMediationManager mShowingMediationManager;

    public BaseAdLoadManager(Context context, String placementId, String scene) {
        // Only the application context is kept, so the manager holds no reference to the caller's
        // Activity.
        mContext = context != null ? context.getApplicationContext() : null;
        mPlacementId = placementId;
        mScene = scene;
    }

    public abstract BaseMediationManager createFormatMediationManager(LoadParams loadParams);

    @SuppressWarnings("unchecked")
    public void load(LoadParams<T> loadParams) {
        // Each load replaces the previous mediation manager, so isLoaded reflects only the latest
        // load.
        mMediaionManager = createFormatMediationManager(loadParams);
        LogUtil.iP(mPlacementId, "SDK", () -> getClass().getSimpleName() + " load");
        // The start's refresh argument is the inverse of the load's preload flag.
        mMediaionManager.start(loadParams.getContext(), loadParams.getAdPlacement(), loadParams.getParam(), !loadParams.isPreload());
    }

    /** True while a filled unit waits to be shown. */
    @SuppressWarnings("unchecked")
    public boolean isLoaded() {
        BaseMediationManager manager = mMediaionManager;
        // With no filled unit held (before a fill, or after clearShowParam once the shown ad is
        // used up), nothing is loaded.
        if (manager == null || manager.getShowParam() == null) {
            return false;
        }
        return manager.isLoaded(manager.getShowParam());
    }

    public void setMediaionManagerAfterShow(BaseMediationManager manager) {
        mShowingMediationManager = manager;
    }

    @SuppressWarnings("unchecked")
    public void close(Context context) {
        // Close acts on the manager that showed, not on the one loading now.
        BaseMediationManager manager = mShowingMediationManager;
        if (manager != null && manager.getShowParam() != null) {
            manager.close(context, manager.getShowParam());
        }
    }

    @SuppressWarnings("unchecked")
    public void destroy(Context context) {
        // Both managers are destroyed, each with its own held param; one without a held param is
        // skipped.
        for (BaseMediationManager manager : new BaseMediationManager[]{mMediaionManager, mShowingMediationManager}) {
            if (manager != null && manager.getShowParam() != null) {
                manager.destroy(context, manager.getShowParam());
            }
        }
        mMediaionManager = null;
        mShowingMediationManager = null;
    }
}
