/*
 * An immutable entry, set once through the constructor and without getters, so its snake_case
 * field names are what a JSON serializer writes.
 */
package com.jalnoren.bean.account;

/** One VIP entry of UserInfoBean's vip_list. */
public class VipInfoBean {
    private final String type;
    private final String expire;
    private final String start_time;
    private final String end_time;

    public VipInfoBean(String type, String expire, String startTime, String endTime) {
        this.type = type;
        this.expire = expire;
        this.start_time = startTime;
        this.end_time = endTime;
    }
}
