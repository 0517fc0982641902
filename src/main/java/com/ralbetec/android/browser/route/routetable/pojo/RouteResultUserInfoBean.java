package com.ralbetec.android.browser.route.routetable.pojo;

import androidx.annotation.Keep;

/** The logged-in user a web page asks for; all empty when nobody is logged in. */
@Keep
public class RouteResultUserInfoBean {
    private String accountId;
    private String avatar;
    private String phone;
    private String name;

    public RouteResultUserInfoBean(String accountId, String avatar, String phone, String name) {
        this.accountId = accountId;
        this.avatar = avatar;
        this.phone = phone;
        this.name = name;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }
}
