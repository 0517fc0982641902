package com.ralbetec.android.account.base.bean;

/** The service domain the domain requests return. */
public class DomainBean {
    private String domain;

    public String getDomain() {
        return domain;
    }
}
