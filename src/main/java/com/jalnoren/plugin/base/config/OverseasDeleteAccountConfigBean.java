/*
 * Config bean holding two URLs, one to delete an account and one to withdraw that deletion. Each
 * has a plain getter and setter that store and return the string unchanged, with no null or format
 * check, so a missing value reaches callers as null.
 */
package com.jalnoren.plugin.base.config;

import androidx.annotation.Keep;

/**
 * Description：海外删除账号配置
 */
@Keep
public class OverseasDeleteAccountConfigBean extends BaseConfigBean {
    /** 删除账号url */
    private String deleteAccountUrl;
    /** 撤回删除账号url */
    private String withdrawDeleteAcccountUrl;

    public String getDeleteAccountUrl() {
        return deleteAccountUrl;
    }

    public String getWithdrawDeleteAcccountUrl() {
        return withdrawDeleteAcccountUrl;
    }

    public void setDeleteAccountUrl(String deleteAccountUrl) {
        this.deleteAccountUrl = deleteAccountUrl;
    }

    public void setWithdrawDeleteAcccountUrl(String withdrawDeleteAcccountUrl) {
        this.withdrawDeleteAcccountUrl = withdrawDeleteAcccountUrl;
    }
}
