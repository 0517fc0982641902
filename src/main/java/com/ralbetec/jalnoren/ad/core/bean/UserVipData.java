/*
 * An immutable value: the constructor sets all three fields and there are no setters.
 * BaseHelper.checkVip reads only isVip, so the two times are carried but not checked there.
 */
package com.ralbetec.jalnoren.ad.core.bean;

/**
 * The user's VIP state as the host reports it (AdConfig.IUserVipDataListener).
 */
public class UserVipData {
    private boolean vip;
    private long vipStartTime;
    private long vipEndTime;

    public UserVipData(boolean vip, long vipStartTime, long vipEndTime) {
        this.vip = vip;
        this.vipStartTime = vipStartTime;
        this.vipEndTime = vipEndTime;
    }

    public boolean isVip() {
        return vip;
    }

    public long getVipStartTime() {
        return vipStartTime;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }
}
