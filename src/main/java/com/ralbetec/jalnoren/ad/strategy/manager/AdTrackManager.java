package com.ralbetec.jalnoren.ad.strategy.manager;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.bean.AdTrackInfo;
import com.ralbetec.jalnoren.ad.core.internal.strategy.bean.material.MaterialInfoBean;
import com.ralbetec.jalnoren.ad.core.internal.util.log.LogUtil;

/**
 * Records the tracking events of requests and shows (type 5 unit show, 6 click, 7 interval
 * limit, 100 placement request, 104 own show, 2xx scene entries). This build has no tracking
 * server: each event goes to the ad log only.
 */
public class AdTrackManager {

    private static volatile AdTrackManager instance;

    private AdTrackManager() {
    }

    public static AdTrackManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdTrackManager.class) {
                if (instance == null) {
                    instance = new AdTrackManager();
                }
            }
        }
        return instance;
    }

    public void addAdTrackInfo(int type, AdTrackInfo info) {
        addAdTrackInfo(type, info, null);
    }

    public void addAdTrackInfo(int type, AdTrackInfo info, MaterialInfoBean materialInfoBean) {
        if (info == null) {
            return;
        }
        LogUtil.iP(info.getPlacementId(), "Track", () -> "track " + type + " unit " + info.getAdUnitId());
    }
}
