package com.ralbetec.android.account.ordercenter.bean;

/** One VIP package; apple_ProductID is the store sku it is sold under. */
public class VipPackageInfoBean {
    private long packageID;
    private String apple_ProductID;

    public long getPackageID() {
        return packageID;
    }

    public String getApple_ProductID() {
        return apple_ProductID;
    }
}
