/*
 * Holds one gray-release entry: the target version, the share of users (showPersent) who see it,
 * the notify count and its buttons. The fields without setters are filled only when the object is
 * built; startTime and endTime also have setters, so callers can set the time window afterward.
 */
package com.ralbetec.android.config.library.bean;

import java.io.Serializable;
import java.util.List;

/** The "grayReleaseConfig" entry: the version on trial, the percent of users shown it, how often, and the buttons. */
public class GrayReleaseConfigBean implements Serializable {
    private int targetUpdateVersion;
    private int showPersent;
    private int notifyCount;
    private List<ServerButtonBean> buttonList;
    private long startTime;
    private long endTime;

    public int getTargetUpdateVersion() {
        return targetUpdateVersion;
    }

    public int getShowPersent() {
        return showPersent;
    }

    public int getNotifyCount() {
        return notifyCount;
    }

    public List<ServerButtonBean> getButtonList() {
        return buttonList;
    }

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
