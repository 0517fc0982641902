package com.ralbetec.android.account.base.bean;

import java.io.Serializable;

/** One entry of UserBean's vipTypeList; Gson fills the fields from the keys of the same names. */
public class VipTypeInfoBean implements Serializable {
    private int vipType;
    private int vipExpiry;
    private long vipStartTime;
    private long vipEndTime;

    public int getVipType() {
        return vipType;
    }

    public int getVipExpiry() {
        return vipExpiry;
    }

    public long getVipStartTime() {
        return vipStartTime;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }
}
