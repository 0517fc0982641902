/*
 * Provides the A/B value, config id and start and end times shared by config beans, and a check of
 * whether the current time falls in that window.
 */
package com.jalnoren.plugin.base.config;

import androidx.annotation.Keep;

@Keep
public class BaseConfigBean {

    /** 此业务内容的 abtestid */
    public String abValue;
    /** 此业务配置的 配置id */
    public int configID;

    /**
     * 运营上线时间 毫秒值
     * 无则为 0
     */
    public long startTime;
    /**
     * 运营下线时间 毫秒值
     * 无则为 0
     */
    public long endTime;

    /**
     * 有效期
     */
    public boolean isValidPeriod() {
        long currentTimeMillis = System.currentTimeMillis();
        // The window applies only when both times are non-zero; if either is 0 the bean is always
        // valid. Both ends are inclusive, so a time equal to endTime still passes.
        if (startTime != 0 && endTime != 0) {
            if (currentTimeMillis < startTime || currentTimeMillis > endTime) {
                return false;
            }
        }
        return true;
    }
}
