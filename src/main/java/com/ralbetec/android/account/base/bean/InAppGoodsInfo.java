package com.ralbetec.android.account.base.bean;

import java.util.List;

/** One in-app good; inAppProductID is the store sku it is sold under. */
public class InAppGoodsInfo {
    private long goodsID;
    private String goodsName;
    private String inAppProductID;
    private List<String> moduleIDList;

    public long getGoodsID() {
        return goodsID;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getInAppProductID() {
        return inAppProductID;
    }

    public List<String> getModuleIDList() {
        return moduleIDList;
    }
}
