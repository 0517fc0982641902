package com.ralbetec.android.account.base.bean;

import com.google.gson.annotations.SerializedName;

/** The service domain the domain requests return. */
public class DomainBean {
    // PAY: the server names it "Domain" (domain.json, the colour part's DomainBean).
    @SerializedName(value = "Domain", alternate = "domain")
    private String domain;

    public String getDomain() {
        return domain;
    }
}
