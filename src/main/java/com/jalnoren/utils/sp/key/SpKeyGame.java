/*
 * Defines the preference keys for game-process settings, stored together in one file. Each
 * constant wraps its type, stored key and default in an SpKeyBean, and the ISpKey getters delegate
 * to that bean.
 */
package com.jalnoren.utils.sp.key;

import com.jalnoren.utils.sp.ISpKey;
import com.jalnoren.utils.sp.SpKeyBean;

public enum SpKeyGame implements ISpKey {

    /**
     * KidsThreadUtil reads this value when it names pool threads in the game process.
     */
    GameID(String.class, "GameID", "noID"),//游戏ID，缓存此值，用于线程名称等
    /**
     * The L suffix makes the literal a Long so it matches Long.class.
     */
    GameLaunchTime(Long.class, "GameLaunchTime", 4000L),//游戏启动时间
    GameFixEventQueueAnr(Boolean.class, "fixEventQueueAnr", true),//修复 EventQueue 阻塞问题
    GameOptAnrTimeOutReport(String.class, "optAnrTimeOutReport", ""),
    GameAudioLanguage(String.class, "GameAudioLanguage_", ""),//游戏音频语言
    GameRewardMap(Object.class, "GameRewardMap", null),//游戏奖励列表
    /**
     * Because the type is Object.class, T is Object, so a String default compiles here.
     */
    GameGlobalDevelopConfig(Object.class, "GameGlobalDevelopConfig", "")//游戏全局配置项
    ;
    private final SpKeyBean<?> spKeyBean;

    <T> SpKeyGame(Class<T> tClass, String key, T defaultValue) {
        this.spKeyBean = new SpKeyBean<>(tClass, getFileName(), key, defaultValue);
    }

    @Override
    public String getFileName() {
        return "KidsSP_Game";
    }

    @Override
    public String getKey() {
        return spKeyBean.getKey();
    }

    @Override
    public Object getDefaultValue() {
        return spKeyBean.getDefaultValue();
    }
}
