package com.ralbetec.android.account.ordercenter.bean;

/** One order the server synced from a store receipt. */
public class SyncTradeResultBean {
    private String orderName;
    private String inAppProductID;

    public String getOrderName() {
        return orderName;
    }

    public String getInAppProductID() {
        return inAppProductID;
    }
}
