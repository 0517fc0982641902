/*
 * Declares a plugin covering rating prompts and refreshing recent or all data. It also covers
 * going to the main screen from an Activity, passing a Runnable to runOnMain, opening games,
 * giving access to update and auto-start helpers, and showing a VIP popup.
 */
package com.jalnoren.plugin.base.plugins.interfaces;

import android.app.Activity;

import com.jalnoren.plugin.base.gamecore.bean.GameOpenParam;
import com.jalnoren.plugin.base.gamecore.interfaces.IGameAutoStart;
import com.jalnoren.plugin.base.gamecore.interfaces.IGameUpdate;
import com.jalnoren.world.business.base.module.plugin.interfaces.IPlugin;
import com.jalnoren.world.business.base.module.subscribe.bean.SubscribeFrom;

/**
 * 描述：分类的接口类
 */
public interface IWorld extends IPlugin {

    /**
     * Unlike showRate, this takes an Activity and an int source and returns a boolean.
     */
    boolean checkAndShowRate(Activity activity, int from);

    void showRate();

    void refreshRecentData();

    void refreshAllData();

    boolean toMain(Activity activity);

    void runOnMain(Runnable runnable);

    IGameUpdate getGameUpdate();

    void openGame(GameOpenParam gameOpenParam);

    IGameAutoStart getStartAnimView();

    void showVipPopup(SubscribeFrom subscribeFrom);
}
