/*
 * Holds the unlock rules for game collections and topics. Each rule is a Bean with an entry count,
 * a refresh id and a comma-separated identifier list, and the getter returns the list as stored,
 * null included.
 */
package com.jalnoren.app.inithelper.config;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Describe:游戏集合、专题解锁包机制
 */
public class OverseasUnlockPackageTimesConfig extends BaseConfigBean {

    private List<Bean> ruleList;

    public List<Bean> getRuleList() {
        return ruleList;
    }

    public void setRuleList(List<Bean> ruleList) {
        this.ruleList = ruleList;
    }


    @Keep
    public static class Bean  {
        public int times;//准入次数
        public int refreshVerID;
        public String packageIdents;//游戏包含包名列表；专题标识列表（多个时逗号隔开）


    }
}
