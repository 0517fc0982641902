package com.jalnoren.app.inithelper.config;

/**
 * 海外版通用配置 (server config "overseasCommonConfig"). Int switches: 1 on, 0 off; the
 * initial values are the defaults an international app starts with.
 */
public class OverseasCommonConfigBean extends BaseConfigBean {
    public int remoteConfigUpdateInterval;
    public int newPopSwitch = 1;
    public int filterLocalData = 0;
    public int bannerVipBtnSwitch = 0;
    public int unlockAllGame = 0;
    public int rateGuideSwitch = 0;
    public int autoRatePopSwitch = 1;
    public int expireTipsSwitch = 1;
    public int gameAssetsSwitch = 1;
    public int gameCleanSwitch = 1;
    public int recommendSwitch = 0;
    public int gameExitDialog = 1;
}
