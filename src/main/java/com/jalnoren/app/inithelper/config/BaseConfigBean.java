/*
 * Holds the fields shared by every config bean and checks the bean's active time window.
 */
package com.jalnoren.app.inithelper.config;

import com.jalnoren.bean.IKeepInnerBean;

public class BaseConfigBean implements IKeepInnerBean {

    public int configID;
    public String abValue;
    public long startTime;//开始时间(时间戳 ms，默认0 表示不限制)
    public long endTime;//结束时间(时间戳)

    public boolean isValidPeriod() {
        long curTime = System.currentTimeMillis();
        // The window applies only when both ends are non-zero, and both ends are inclusive.
        if (startTime != 0 && endTime != 0) {
            return curTime >= startTime && curTime <= endTime;
        }
        return true; // 没设置时间段都有效
    }

}
