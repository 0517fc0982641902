/*
 * Bundles what one ad load needs: the placement, a typed request parameter, a listener, a preload
 * flag and the Context. The Context is held through a SoftReference, so getContext can return null
 * once it has been released or reclaimed; updateContext swaps it for another. During construction,
 * when the app config asks for demo ids, each ad unit of the placement is switched to them using
 * param.
 */
package com.ralbetec.jalnoren.ad.strategy.common;

import android.content.Context;

import com.ralbetec.jalnoren.ad.core.AdParam;
import com.ralbetec.jalnoren.ad.core.BBAdPlatform;
import com.ralbetec.jalnoren.ad.core.bean.AdPlacement;
import com.ralbetec.jalnoren.ad.core.internal.util.AdBusinessUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;

public class LoadParams<K extends AdParam.Base> {
    private AdPlacement adPlacement;
    private K param;
    private SoftReference<Context> contextRef ;
    private LoadListener listener;
    private boolean preload;


    public LoadParams(Context context, AdPlacement adPlacement, K param, LoadListener listener, boolean preload) {
        this.contextRef = new SoftReference<>(context);
        this.adPlacement = adPlacement;
        this.param = param;
        this.listener = listener;
        this.preload = preload;

        enableDemoId();
    }

    /**
     * Any exception thrown while reading the config or switching units is caught and printed, so
     * the constructor still completes. A null placement or a null or empty unit list skips the
     * loop.
     */
    private void enableDemoId() {
        try {
            if (BBAdPlatform.getInstance().getAdConfig().isUseDemoIdForApp()) {
                if (adPlacement != null && adPlacement.getAdUnitList() != null && !adPlacement.getAdUnitList().isEmpty()) {
                    for (AdPlacement.AdUnit adUnit : adPlacement.getAdUnitList()) {
                        adUnit.enableUseDemoId(param);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AdPlacement getAdPlacement() {
        return adPlacement;
    }

    public Context getContext() {
        if (contextRef != null) {
            return contextRef.get();
        }
        return null;
    }

    public LoadListener getListener() {
        return listener;
    }

    public K getParam() {
        return param;
    }

    public boolean isPreload() {
        return preload;
    }

    public void release() {
        if (contextRef != null) {
            contextRef.clear();
            contextRef = null;
        }
    }

    /**
     * A null context is ignored and the old one is kept; otherwise the old reference is cleared
     * before the new one is stored.
     */
    public void updateContext(Context context) {
        if (context == null) {
            return;
        }
        release();
        this.contextRef = new SoftReference<>(context);
    }

    /**
     * Copies each field from param onto the existing param object rather than replacing it, so
     * anything holding that object sees the change. The destination list is reset to a new, empty
     * synchronized list instead of being copied. A null param changes nothing.
     */
    public void updateParamForC2S(K param) {
        if (param != null) {
            this.param.setAdProviderType(param.getAdProviderType());
            this.param.setAppId(param.getAppId());
            this.param.setAdUnitId(param.getAdUnitId());
            this.param.setTriggerType(param.getTriggerType());
            this.param.setPlacementId(param.getPlacementId());
            this.param.setAppKey(param.getAppKey());
            this.param.setHybridType(param.getHybridType());
            this.param.setOwnData(param.getOwnData());

            AdBusinessUtils.copyParamForReferenceType(this.param, param);

            this.param.setDestParamList(Collections.synchronizedList(new ArrayList<>()));
            this.param.setIndependentC2S(param.isIndependentC2S());
        }
    }
}
