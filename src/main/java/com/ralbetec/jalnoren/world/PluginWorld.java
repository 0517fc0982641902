/*
 * Routed plugin entry point that serves the world module's interfaces by handing each call to a
 * helper. Game launch goes to GameOpenUtil, rating prompts to WorldRateUtil, data refreshes to
 * MainDataManager and MainRecentManager, and the main screen to MainActivity. permissionAgreedInit
 * sets up the recommendation box and subscribes to AccountVipEvent; each such event then posts a
 * home-screen refresh. The last three methods delegate to a WorldPlugin held in a field.
 */
package com.ralbetec.jalnoren.world;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalnoren.gamecore.bean.GameOpenParam;
import com.jalnoren.gamecore.interfaces.IWorldGameStartLifecycle;
import com.jalnoren.gamecore.interfaces.IGameUpdateLifecycle;
import com.jalnoren.plugins.interfaces.IWorld;
import com.jalnoren.plugin.base.utils.UIUtil;
import com.jalnoren.plugin.base.utils.event.WorldHomeEvent;
import com.jalnoren.world.business.base.module.account.event.AccountVipEvent;
import com.jalnoren.world.business.base.module.plugin.interfaces.IPlugin;
import com.jalnoren.world.business.base.module.plugin.interfaces.IPluginActivityLifecycle;
import com.jalnoren.world.business.base.module.plugin.interfaces.IPluginGameBack;
import com.jalnoren.world.component.util.base.ActivityManager;
import com.jalnoren.world.component.util.base.event.KidsEventBus;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.world.activity.MainActivity;
import com.ralbetec.jalnoren.world.impl.KidsGameUpdateImpl;
import com.ralbetec.jalnoren.world.main.MainDataManager;
import com.ralbetec.jalnoren.world.main.MainRecentManager;
import com.ralbetec.jalnoren.world.main.MainRunnableLogic;
import com.ralbetec.jalnoren.world.util.GameOpenUtil;
import com.ralbetec.jalnoren.world.util.RecBoxUtil;
import com.ralbetec.jalnoren.world.util.WorldRateUtil;
import com.ralbetec.jalnoren.world.view.WorldGameStartView;
import com.ralbetec.jalnoren.world.view.popup.SubscribeInfoPopup;

import app.world.WorldPlugin;

@Route(path = "/Plugin_World/World")
public class PluginWorld implements IWorld, IPlugin, IPluginActivityLifecycle, IPluginGameBack {

    @Override
    public void openGame(GameOpenParam mParam) {
        GameOpenUtil.openGameFlow(mParam);
    }

    @Override
    public void showRate(String isOpenGame) {
        // The rating prompt needs a live top activity; a missing, finishing or destroyed one means
        // nothing is shown.
        Activity activity = ActivityManager.getTopActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        WorldRateUtil.show(activity, null, isOpenGame);
    }

    @Override
    public boolean checkAndShowRate(final Activity activity, final int sceneId) {
        // The result is whatever WorldRateUtil decides for this activity and scene id.
        return WorldRateUtil.checkAndShowRate(activity, sceneId);
    }

    public void refreshAllData() {
        MainDataManager.getInstance().refreshData();
    }

    public void refreshRecentData() {
        MainRecentManager.get().refreshData();
    }

    public void runOnMain(Runnable runnable) {
        // The runnable is queued through MainRunnableLogic rather than posted to a handler here.
        MainRunnableLogic.addRunnable(runnable);
    }

    @Override
    public void showVipPopup() {
        // The popup is built on whichever activity is on top at call time.
        SubscribeInfoPopup popup = new SubscribeInfoPopup(ActivityManager.getTopActivity());
        popup.show();
    }

    @Override
    public void onGameBack(String gameKey) {
        // 游戏返回 刷新数据
        MainRecentManager.get().refreshData();
    }

    @Override
    public void permissionAgreedInit() {
        RecBoxUtil.get().init(BBModuleManager.getContext());
        // VIP events are subscribed to only once this permission step has run.
        KidsEventBus.register(this, AccountVipEvent.class, PluginWorld::onVipEvent);
    }

    @Override
    public boolean toMain(Activity activity) {
        if (activity == null) {
            return false;
        }
        Intent intent = new Intent(activity, MainActivity.class);
        UIUtil.startActivity(activity, intent, 0);
        // Zero enter and exit animations make the switch to the main screen instant.
        activity.overridePendingTransition(0, 0);
        return true;
    }

    /**
     * The event's contents are ignored; any AccountVipEvent triggers the same RefreshState post.
     */
    private static void onVipEvent(Object event) {
        KidsEventBus.post(new WorldHomeEvent(WorldHomeEvent.Action.RefreshState));
    }

    @Override
    public IGameUpdateLifecycle getGameUpdate() {
        // A new instance is returned on each call; nothing is cached.
        return new KidsGameUpdateImpl();
    }

    @Override
    public IWorldGameStartLifecycle getStartAnimView() {
        // Built with the context from BBModuleManager rather than an activity, and created fresh
        // on each call.
        return new WorldGameStartView(BBModuleManager.getContext());
    }

    // The other version's IWorld had none of the three below; they hand on to the running twin's.
    private final WorldPlugin current = new WorldPlugin();

    @Override
    public void toSetAge(Activity activity) {
        current.toSetAge(activity);
    }

    @Override
    public void showVipExpired() {
        current.showVipExpired();
    }

    @Override
    public boolean isMainActivityOnForeground() {
        return current.isMainActivityOnForeground();
    }
}
