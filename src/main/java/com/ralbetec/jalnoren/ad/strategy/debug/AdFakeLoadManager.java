/*
 * Fakes an ad load for debugging: the ad unit itself supplies the outcome and the delay, and the
 * listener is called on the UI thread with either a load or a debug-return failure. It is a lazily
 * created singleton, and addDebug stores runnables by ad type, replacing any earlier one for the
 * same type.
 */
package com.ralbetec.jalnoren.ad.strategy.debug;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.common.ThreadHelper;
import com.ralbetec.jalnoren.ad.strategy.base.BaseMediationManager;
import com.ralbetec.jalnoren.ad.strategy.common.ErrorCode;

import java.util.HashMap;

public class AdFakeLoadManager {
    private static AdFakeLoadManager sIntance;
    private HashMap<String, DebugRunnable> mDebugMap = new HashMap<>();

    private AdFakeLoadManager() {
    }

    public static synchronized AdFakeLoadManager getInstance() {
        if (sIntance == null) {
            sIntance = new AdFakeLoadManager();
        }
        return sIntance;
    }

    public void addDebug(String adType, DebugRunnable debugRunnable) {
        mDebugMap.put(adType, debugRunnable);
    }

    /**
     * The success flag and the delay are read once, before posting, so later changes to the unit
     * do not alter this result. On success, onLoad receives the param and a null second argument;
     * otherwise onFail receives code 701.
     */
    public void loadAd(AdParam.Base paramB, AdPlacement.AdUnit mCurrentAdUnit, BaseMediationManager.LoadListener listener) {
        boolean sucesss = mCurrentAdUnit.isSuccessForResult();
        int requestCostTimeMs = mCurrentAdUnit.getRequestCostTimeMs();
        ThreadHelper.postUiThread(new Runnable() {
            @Override
            public void run() {
                if (sucesss) {
                    listener.onLoad(paramB,null);
                } else {
                    listener.onFail(ErrorCode.getErrorCode(ErrorCode.debugReturnError));
                }
            }
        }, requestCostTimeMs);
    }

    public interface DebugRunnable {
        public void run(boolean success);
    }

}
