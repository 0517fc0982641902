/*
 * Holds only a start and end time for the push entry; both are plain longs that start at 0 and
 * change only through the setters.
 */
package com.ralbetec.android.config.library.bean;

import java.io.Serializable;

/** The "pushConfig" entry; callers only set its times. */
public class PushConfigBean implements Serializable {
    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
