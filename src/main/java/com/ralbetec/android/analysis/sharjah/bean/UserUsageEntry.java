/*
 * Per-day usage totals for the app, stored through the DBSupport base class. It tracks time used,
 * number of starts, audio and video play counts and times, and two counters named DisReCheckCount
 * and DisReMaskCount. CreateDay identifies the day a row belongs to. It is the only field with a
 * Column annotation, declared non-nullable and unique. The day-taking constructor sets only
 * CreateDay, so every count and time starts at 0 and is changed only through the setters.
 */
package com.ralbetec.android.analysis.sharjah.bean;

import com.ralbetec.android.db.annotation.Column;
import com.ralbetec.android.db.crud.DBSupport;

public class UserUsageEntry extends DBSupport {

    /**
     * Leaves CreateDay at 0 as well, so two entries built this way carry the same day value until
     * setCreateDay is called.
     */
    public UserUsageEntry() {
    }

    public UserUsageEntry(int CreateDay) {
        this.CreateDay = CreateDay;
    }

    /**
     * Times are longs and counts are ints. The code states no unit for the times, so every writer
     * and reader must use the same one.
     */
    private long UsageTime;//app使用时长
    private int StartupCount;//进入app的次数
    private int DisReCheckCount;
    private int DisReMaskCount;
    private int AudioPlayCount;//音频播放次数
    private long AudioPlayTime;//音频播放时长
    private int VideoPlayCount;//视频播放次数
    private long VideoPlayTime;//视频播放时长

    /**
     * CreateDay is a primitive int, so it always holds a value: an entry whose day was never set
     * still carries 0, and nullable=false alone does not force a caller to set it.
     */
    @Column(nullable = false, unique = true)
    private int CreateDay;//数据创建的日期
    public int getAudioPlayCount() {
        return AudioPlayCount;
    }

    public long getAudioPlayTime() {
        return AudioPlayTime;
    }

    public int getCreateDay() {
        return CreateDay;
    }

    public int getDisReCheckCount() {
        return DisReCheckCount;
    }

    public int getDisReMaskCount() {
        return DisReMaskCount;
    }

    public int getStartupCount() {
        return StartupCount;
    }

    public long getUsageTime() {
        return UsageTime;
    }

    public int getVideoPlayCount() {
        return VideoPlayCount;
    }

    public long getVideoPlayTime() {
        return VideoPlayTime;
    }

    public void setAudioPlayCount(int audioPlayCount) {
        AudioPlayCount = audioPlayCount;
    }

    public void setAudioPlayTime(long audioPlayTime) {
        AudioPlayTime = audioPlayTime;
    }

    public void setCreateDay(int createDay) {
        CreateDay = createDay;
    }

    public void setDisReCheckCount(int disReCheckCount) {
        DisReCheckCount = disReCheckCount;
    }

    public void setDisReMaskCount(int disReMaskCount) {
        DisReMaskCount = disReMaskCount;
    }

    public void setStartupCount(int startupCount) {
        StartupCount = startupCount;
    }

    public void setUsageTime(long usageTime) {
        UsageTime = usageTime;
    }

    public void setVideoPlayCount(int videoPlayCount) {
        VideoPlayCount = videoPlayCount;
    }

    public void setVideoPlayTime(long videoPlayTime) {
        VideoPlayTime = videoPlayTime;
    }

}
