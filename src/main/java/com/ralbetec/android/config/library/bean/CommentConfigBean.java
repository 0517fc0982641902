package com.ralbetec.android.config.library.bean;

import java.io.Serializable;

/** The "appCommentConfig" entry: the launch counts (comma-separated) at which to ask for a rating, and the most times to ask. */
public class CommentConfigBean implements Serializable {
    private String commentIndexList;
    private int commentTimes;
    private long startTime;
    private long endTime;

    public String getCommentIndexList() {
        return commentIndexList;
    }

    public int getCommentTimes() {
        return commentTimes;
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
