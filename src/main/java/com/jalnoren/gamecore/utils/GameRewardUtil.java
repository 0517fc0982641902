/*
 * Tracks per-package rewards: a one-time KidsOnce flag marks that a reward is available, and a
 * persisted map of GameRewardBean records how many rewards each package ident allows and how many
 * it has used. updateConfig merges the remote rule list into that map and resets usage when a
 * rule's version id changes. consumeReward clears the flag and increases the used count. isReward
 * and isRewardEnable report whether a package is unlocked and whether more rewards can be granted.
 * Changes are announced on KidsRxBus with GameRewardUpdateEvent.
 */
package com.jalnoren.gamecore.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnoren.app.inithelper.config.ConfigInitHelper;
import com.jalnoren.app.inithelper.config.OverseasUnlockPackageTimesConfig;
import com.jalnoren.gamecore.bean.GameRewardBean;
import com.jalnoren.plugins.pao.AccountPao;
import com.jalnoren.utils.rxbus.KidsRxBus;
import com.jalnoren.utils.rxbus.event.GameRewardUpdateEvent;
import com.jalnoren.utils.sp.KidsSpUtil;
import com.jalnoren.utils.sp.key.SpKeyGame;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jonathanfinerty.once.KidsOnce;

/**
 * 海外游戏奖励工具类
 */
public class GameRewardUtil {

    /**
     * Loaded lazily from KidsSpUtil and then kept in memory; beans are changed in place and
     * written back through saveRewardMap.
     */
    private static Map<String, GameRewardBean> rewardMap;
    /**
     * These throttle timestamps are shared by all idents, not kept per ident.
     */
    private static long lastAddTime;
    private static long lastConsumeTime;

    public static void addReward(String ident) {
        // An addReward within 2000 ms of the previous accepted one is dropped, even when it is for
        // a different ident.
        if (System.currentTimeMillis() - lastAddTime < 2000) {
            return;
        }
        KidsOnce.markDone(getRewardTag(ident));
        lastAddTime = System.currentTimeMillis();
    }

    public static void consumeReward(String ident) {
        if (System.currentTimeMillis() - lastConsumeTime < 2000) {
            return;
        }
        // Each call that passes the throttle clears the flag and posts the event. The used count,
        // the save and the throttle time change only when a bean exists for the ident.
        KidsOnce.clearDone(getRewardTag(ident));
        GameRewardBean rewardBean = getRewardBean(ident);
        if (rewardBean != null) {
            rewardBean.setRewardCount(rewardBean.getRewardCount() + 1);
            saveRewardMap();
            lastConsumeTime = System.currentTimeMillis();
        }

        KidsRxBus.post(new GameRewardUpdateEvent(Collections.singletonList(ident)));
    }

    @NonNull
    private static Map<String, GameRewardBean> getRewardMap() {
        if (rewardMap == null) {
            // When nothing is stored yet, the empty fallback map below is not persisted until the
            // next saveRewardMap.
            rewardMap = (Map<String, GameRewardBean>) KidsSpUtil.get(SpKeyGame.GameRewardMap, new TypeToken<Map<String, GameRewardBean>>() {
            }.getType());
        }
        if (rewardMap == null) {
            rewardMap = new HashMap<>();
        }
        return rewardMap;
    }

    public static boolean isReward(String ident) {
        if (TextUtils.isEmpty(ident)) {
            return false;
        }
        // True when an unconsumed reward flag is set, or when the account is VIP regardless of the
        // flag.
        if (KidsOnce.beenDone(getRewardTag(ident))) {
            return true;
        }
        if (AccountPao.isVip()) {
            return true;
        }
        return false;
    }

    /**
     * An ident with no bean has no limit and counts as enabled. Otherwise it is enabled only while
     * the used count is below a positive total: with a total of 3, 2 used gives true and 3 used
     * gives false, and a total of 0 is always false.
     */
    public static boolean isRewardEnable(String ident) {
        GameRewardBean rewardBean = getRewardBean(ident);
        if (rewardBean == null) {
            return true;
        }
        if (rewardBean.getTotalCount() > 0 && rewardBean.getRewardCount() < rewardBean.getTotalCount()) {
            return true;
        } else {
            return false;
        }
    }

    private static void saveRewardMap() {
        Map<String, GameRewardBean> rewardMap = getRewardMap();
        KidsSpUtil.set(SpKeyGame.GameRewardMap, rewardMap);
    }

    public static void updateConfig() {
        // 获取原有数据
        Map<String, GameRewardBean> rewardMap = getRewardMap();

        // 转换配置表中配置
        Map<String, GameRewardBean> configMap = new HashMap<>();
        OverseasUnlockPackageTimesConfig unlockPackageTimesConfig = ConfigInitHelper.getInstance().getUnlockPackageTimesConfig();
        if (unlockPackageTimesConfig != null) {
            List<OverseasUnlockPackageTimesConfig.Bean> ruleList = unlockPackageTimesConfig.getRuleList();
            if (!ruleList.isEmpty()) {
                for (OverseasUnlockPackageTimesConfig.Bean bean : ruleList) {
                    if (TextUtils.isEmpty(bean.packageIdents)) {
                        continue;
                    }
                    // 子包ident组
                    String[] packageIdents = bean.packageIdents.split(",");
                    for (String ident : packageIdents) {
                        if (TextUtils.isEmpty(ident)) {
                            continue;
                        }
                        GameRewardBean rewardBean = new GameRewardBean();
                        rewardBean.setIdent(ident);
                        rewardBean.setTotalCount(bean.times);
                        rewardBean.setVerID(bean.refreshVerID);
                        configMap.put(ident, rewardBean);
                    }
                }
            }
        }

        // 之前有数据 现在没数据了 清空旧数据
        if (configMap.isEmpty() && !rewardMap.isEmpty()) {
            rewardMap.clear();
            saveRewardMap();
            return;
        }

        // 删除原有数据中的冗余数据
        List<GameRewardBean> copyList = new ArrayList<>(rewardMap.values());
        for (GameRewardBean bean : copyList) {
            if (bean == null) {
                continue;
            }
            String ident = bean.getIdent();
            GameRewardBean newBean = configMap.get(ident);
            // 配置中已经没有，原有数据中还有，冗余数据需要删除
            if (newBean == null) {
                rewardMap.remove(ident);
                continue;
            }

            bean.setTotalCount(newBean.getTotalCount());
            // A changed version id restarts usage, e.g. a bean at version 1 with 2 used becomes
            // version 2 with 0 used. A matching version keeps the used count and only takes the
            // new total.
            if (bean.getVerID() != newBean.getVerID()) {
                // 版本不一致 置为 0
                bean.setRewardCount(0);
                bean.setVerID(newBean.getVerID());
            }
        }

        for (GameRewardBean newBean : configMap.values()) {
            GameRewardBean oldBean = rewardMap.get(newBean.getIdent());
            // 配置中有，原有数据中没有，新数据需要添加
            if (oldBean == null) {
                // New idents enter with whatever used count a fresh GameRewardBean holds.
                rewardMap.put(newBean.getIdent(), newBean);
            }
        }
        saveRewardMap();

        // The event lists every ident now held, not only the ones that changed.
        ArrayList<String> keyList = new ArrayList<>(rewardMap.keySet());
        KidsRxBus.post(new GameRewardUpdateEvent(keyList));
    }

    @Nullable
    private static GameRewardBean getRewardBean(String ident) {
        return getRewardMap().get(ident);
    }

    private static String getRewardTag(String ident) {
        return "Reward_selfPack_" + ident;
    }
}
