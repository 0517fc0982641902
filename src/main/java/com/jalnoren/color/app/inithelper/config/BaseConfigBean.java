package com.jalnoren.color.app.inithelper.config;

/**
 * Fields every remote config entry carries (the colour part's copy of the app's config base).
 */
public class BaseConfigBean {

    public int configID;
    public String abValue;
    public long startTime;//开始时间(时间戳 ms，默认0 表示不限制)
    public long endTime;//结束时间(时间戳)

    /**
     * Valid inside [startTime, endTime] when both are set; always valid otherwise.
     */
    public boolean isValidPeriod() {
        long curTime = System.currentTimeMillis();
        if (startTime != 0 && endTime != 0) {
            return curTime >= startTime && curTime <= endTime;
        }
        return true;
    }
}
