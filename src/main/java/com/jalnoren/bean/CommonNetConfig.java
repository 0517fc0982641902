/*
 * Holds feature switches and a remote-config update interval, stored as JSON under
 * common_net_config in the store named WorldPrefsFile. create reads that JSON back and falls back
 * to a new instance when nothing is stored or parsing fails. On international builds the
 * constructor takes its defaults from a fresh OverseasCommonConfigBean. update copies a newer
 * bean's values through evaluation and then saves them, but only when that bean reports a valid
 * period.
 */
package com.jalnoren.bean;

import android.text.TextUtils;

import com.jalnoren.app.inithelper.config.OverseasCommonConfigBean;
import com.ralbetec.android.base.util.AvatarStore;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;

public class CommonNetConfig {
    /**
     * These initial values stay in effect only on builds where the constructor does not overwrite
     * them through evaluation.
     */
    public boolean newPopSwitch = false;
    public boolean bannerVipBtnSwitch = false;
    public boolean unLockAllGame = false;
    /**
     * This field is still copied by evaluation and written by save.
     */
    @Deprecated
    public boolean filterLocalData = false;
    public boolean rateGuideSwitch = false;
    public boolean autoRatePopSwitch = true;
    public boolean expireTipsSwitch = false;

    public boolean gameAssetsSwitch = true;
    public boolean worldGameCleanSwitch = false;
    public boolean recommendSwitch = false;
    public boolean worldGameExitDialog = true;
    //远程配置多久更新一次
    public int remoteConfig_update_interval;


    public static CommonNetConfig create() {
        CommonNetConfig config = null;
        try {
            String json = AvatarStore.getNamed("WorldPrefsFile").getString("common_net_config", "");
            // When nothing has been stored the string is empty, so the parser is not called and
            // the default instance is built below.
            if (!TextUtils.isEmpty(json)) {
                config = GsonUtils.fromJson(json, CommonNetConfig.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This covers nothing stored, a parse exception and a parser that returns null, so create
        // always returns an instance.
        if (config == null) {
            config = new CommonNetConfig();
        }
        return config;
    }

    public CommonNetConfig() {
        // Only international builds take defaults from OverseasCommonConfigBean. Other builds keep
        // the field initializers.
        if (ProjectUtil.isInternationalApp()) {
            OverseasCommonConfigBean defConfig = new OverseasCommonConfigBean();
            evaluation(defConfig);
        }
    }

    private void evaluation(OverseasCommonConfigBean config) {
        if (config == null) {
            return;
        }
        remoteConfig_update_interval = config.remoteConfigUpdateInterval;
        // Each int flag becomes true only when it is above 0, so 0 and negative values both turn a
        // switch off. For example, autoRatePopSwitch 1 gives true and 0 gives false.
        newPopSwitch = config.newPopSwitch > 0;
        filterLocalData =  config.filterLocalData>0;
        bannerVipBtnSwitch = config.bannerVipBtnSwitch > 0;
        unLockAllGame = config.unlockAllGame > 0;
        rateGuideSwitch = config.rateGuideSwitch > 0;
        autoRatePopSwitch = config.autoRatePopSwitch > 0;
        expireTipsSwitch = config.expireTipsSwitch > 0;
        gameAssetsSwitch = config.gameAssetsSwitch > 0;
        worldGameCleanSwitch = config.gameCleanSwitch > 0;
        recommendSwitch = config.recommendSwitch > 0;
        worldGameExitDialog = config.gameExitDialog > 0;
    }


    public void save(){
        // Each call replaces the whole stored JSON with the current state of every field.
        String json =GsonUtils.toJson(this);
        AvatarStore.getNamed("WorldPrefsFile").putString("common_net_config", json);
    }


    public void update(OverseasCommonConfigBean config) {
        if (config == null) {
            return;
        }
        //判断是否在有效期内
        boolean validPeriod = config.isValidPeriod();
        // A bean outside its valid period changes nothing, neither the fields nor the stored copy.
        if (!validPeriod) {
            return;
        }
        // The fields are set before save so that the stored JSON carries the new values.
        evaluation(config);
        save();
    }


    @Override
    public String toString() {
        return "CommonNetConfig{" +
                ", remoteConfig_update_interval=" + remoteConfig_update_interval +
                ", newPopSwitch=" + newPopSwitch +
                ", bannerVipBtnSwitch=" + bannerVipBtnSwitch +
                ", unLockAllGame=" + unLockAllGame +
                ", filterLocalData=" + filterLocalData +
                ", rateGuideSwitch=" + rateGuideSwitch +
                ", expireTipsSwitch=" + expireTipsSwitch +
                ", gameAssetsSwitch=" + gameAssetsSwitch +
                ", worldGameCleanSwitch=" + worldGameCleanSwitch +
                ", recommendSwitch=" + recommendSwitch +
                ", worldGameExitDialog=" + worldGameExitDialog +
                '}';
    }
}
