package com.jalnoren.plugins.interfaces;

import android.app.Activity;

import com.jalnoren.gamecore.bean.BaseGameInfo;

/**
 * Opens the subscription screens. Only toRewardActivity reports by boolean whether it went ahead.
 */
public interface ISubscribe {
    /**
     * 打开订阅界面
     *
     * @param from            跳转来源
     * @param gameId          游戏主键
     */
    void toSubscribeActivity(Activity activity, String from, String gameId);

    /**
     * 跳转订阅奖励界面
     *
     * @param onceActivity  配置页面
     * @param baseGameInfo  游戏对象
     * @param gameLocalName 展示用游戏名
     */
    boolean toRewardActivity(Activity onceActivity, BaseGameInfo baseGameInfo, String gameLocalName);
}
