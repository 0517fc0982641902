/*
 * Holds two URLs, one for deleting the account and one for withdrawing that request. Each has a
 * plain getter and setter with no checks, and both stay null until assigned.
 */
package com.jalnoren.app.inithelper.config;

import androidx.annotation.Keep;

/**
 * @desc: 注销账号URL配置
 */
@Keep
public class OverseasDeleteAccountConfigBean extends BaseConfigBean {

    private String deleteAccountUrl;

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
