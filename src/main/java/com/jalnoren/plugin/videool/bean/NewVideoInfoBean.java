/*
 * Plain data holder for one playable video entry: a play URL, a language, a file size kept as
 * text, and integer attributes such as level, file type and head and end durations. Each private
 * field has one getter and one setter that read or write it directly, with no checks or
 * conversion, so any value, null strings included, passes through unchanged.
 */
package com.jalnoren.plugin.videool.bean;

import androidx.annotation.Keep;

/**
 * Keep stops code shrinking from removing or renaming this class, which matters when its fields
 * are filled by reflection against their names.
 */
@Keep
public class NewVideoInfoBean {

    private int bitType;
    /**
     * Stored as an int flag, not a boolean, so callers compare numbers.
     */
    private int canRetry;
    private int cloudID;
    private int endDuration;
    private String fileSize;
    private int fileType;
    private int headDuration;
    private String lang;
    private int level;
    private String playUrl;

    public int getBitType() {
        return bitType;
    }

    public int getCanRetry() {
        return canRetry;
    }

    public int getCloudID() {
        return cloudID;
    }

    public int getEndDuration() {
        return endDuration;
    }

    public String getFileSize() {
        return fileSize;
    }

    public int getFileType() {
        return fileType;
    }

    public int getHeadDuration() {
        return headDuration;
    }

    public String getLang() {
        return lang;
    }

    public int getLevel() {
        return level;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setBitType(int bitType) {
        this.bitType = bitType;
    }

    public void setCanRetry(int canRetry) {
        this.canRetry = canRetry;
    }

    public void setCloudID(int cloudID) {
        this.cloudID = cloudID;
    }

    public void setEndDuration(int endDuration) {
        this.endDuration = endDuration;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setHeadDuration(int headDuration) {
        this.headDuration = headDuration;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
}
