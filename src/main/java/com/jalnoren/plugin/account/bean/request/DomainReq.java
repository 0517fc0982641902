package com.jalnoren.plugin.account.bean.request;

import com.google.gson.annotations.SerializedName;

/**
 * Asks which account domain serves an account: the app's domain key, the account type and the
 * account (e-mail).
 */
public class DomainReq {

    @SerializedName("Domain")
    private final String domain;

    @SerializedName("AccountType")
    private final int accountType;

    @SerializedName("AccountValue")
    private final String accountValue;

    public DomainReq(String domain, int accountType, String accountValue) {
        this.domain = domain;
        this.accountType = accountType;
        this.accountValue = accountValue;
    }
}
