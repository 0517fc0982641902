/*
 * Answers the "ad" route category: showing and hiding the banner, showing an interstitial, and
 * reporting whether one is loaded. Banners are keyed by the current activity's toString() value,
 * so showBanner and removeBanner act on the same banner only while the same activity is in front.
 */
package com.jalnoren.plugin.gameroute.core.routetable;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnoren.plugin.gameroute.GameRouteHelper;
import com.jalnoren.plugin.gameroute.core.BBRouteConstant;
import com.jalnoren.plugin.gameroute.core.BBRouteRequest;
import com.jalnoren.world.business.base.module.ad.AdPao;
import com.jalnoren.world.business.base.module.game.GamePao;
import com.jalnoren.world.business.base.module.game.bean.GameConfig;
import com.jalnoren.world.component.util.base.ActivityManager;

/**
 * 广告相关接口
 */
public class AdRouteTable extends BBRouteTable {

    public AdRouteTable(String name) {
        super(name);
    }

    @Override
    public final void handle(BBRouteRequest request) {
        this.request = request;

        switch (request.action) {
            case "showBanner":
                /**
                 * 显示广告条
                 */
                showBanner();
                break;
            case "removeBanner":
                /**
                 * 隐藏广告条
                 */
                removeBanner();
                break;
            case "showInterstitial":
                /**
                 * 显示插屏广告
                 */
                showInterstitial();
                break;
            case "isInterstitialLoad":
                /**
                 * 插屏是否已加载
                 */
                isInterstitialLoad();
                break;
        }
    }

    /**
     * 插屏是否已加载
     */
    private void isInterstitialLoad() {
        boolean result = AdPao.isInterstitialLoaded();
        setBooleanResult(result);
    }

    /**
     * 显示插屏广告
     */
    private void showInterstitial() {
        // Answers success right after handing the call to the game router.
        GameRouteHelper.getGameRouter().showInterstitial();
        request.response = BBRouteConstant.success();
    }

    /**
     * 隐藏广告条
     */
    private void removeBanner() {
        // With no current activity nothing is hidden, but the route still reports success.
        Activity activity = ActivityManager.getCurrentActivity();
        if (activity != null) {
            AdPao.hideBanner(activity.toString());
        }
        request.response = BBRouteConstant.success();
    }


    /**
     * 显示广告条
     */
    private void showBanner() {
        // With no current activity, or a game config whose needBanner is "0", this returns without
        // a response, so the dispatcher answers 404 instead of success. A missing config counts as
        // wanting a banner.
        Activity activity = ActivityManager.getCurrentActivity();
        if (activity == null) {
            return;
        }
        GameConfig gameConfig = GamePao.getGameConfig();
        boolean gameNeedBanner = true;
        if (gameConfig != null && TextUtils.equals(gameConfig.needBanner, "0")) {
            gameNeedBanner = false;
        }
        if (!gameNeedBanner) {
            return;
        }
        AdPao.showBanner(activity.toString(), true);
        request.response = BBRouteConstant.success();
    }
}
