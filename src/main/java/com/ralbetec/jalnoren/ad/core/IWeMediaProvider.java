/*
 * A contract with no logic of its own: the SDK sets placement ids, starts block requests, reports
 * clicks and exposures by app id, and shuts the provider down through exit.
 */
package com.ralbetec.jalnoren.ad.core;

import com.ralbetec.jalnoren.ad.core.bean.AdNativeContentBean;

import java.util.List;

/**
 * Implemented by the "we media" (own app recommendation) provider.
 */
public interface IWeMediaProvider {
    void setRequestList(List<Integer> placementIds);

    boolean wmrecommendInitFinish();

    void requestBlockRecommend(int blockId, String blockType, int recommendId);

    void adTipMarginBottom(float marginBottom);

    boolean isHasRequest();

    void intoBackground();

    /**
     * The result of a click comes back through the callback, not as a return value.
     */
    void clickApp(String appId, boolean isAdBox, AdNativeContentBean.IWeMediaClickCallback clickCallback);

    void forceUploadAnalysis();

    void exposureApp(String appId);

    void setAllowToCheckInstallMarketInfo(boolean allow);

    void exit(Runnable onFinish);
}
