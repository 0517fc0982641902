package com.ralbetec.android.config.library.bean;

import java.io.Serializable;
import java.util.List;

/** The "updateConfig" entry: the version to update to and the dialog buttons; the times come from the entry. */
public class UpdateConfigBean implements Serializable {
    private int targetUpdateVersion;
    private List<ServerButtonBean> buttonList;
    private long startTime;
    private long endTime;

    public int getTargetUpdateVersion() {
        return targetUpdateVersion;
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
