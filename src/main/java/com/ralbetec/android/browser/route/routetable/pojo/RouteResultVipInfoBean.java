package com.ralbetec.android.browser.route.routetable.pojo;

import androidx.annotation.Keep;

/** The VIP list (a JSON array string) a web page asks for. */
@Keep
public class RouteResultVipInfoBean {
    private String vipList;

    public RouteResultVipInfoBean(String vipList) {
        this.vipList = vipList;
    }

    public String getVipList() {
        return vipList;
    }
}
