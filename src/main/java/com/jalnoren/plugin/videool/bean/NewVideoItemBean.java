/*
 * Plain data holder for one item in a video list: album and media IDs, a cover image URL, a name,
 * a tag, a duration, a pay flag and a sort index. Every field has a direct getter and setter with
 * no validation.
 */
package com.jalnoren.plugin.videool.bean;

import androidx.annotation.Keep;

/**
 * Keep preserves class and field names through shrinking, so name-based mapping of this bean keeps
 * working.
 */
@Keep
public class NewVideoItemBean {

    private int albumID;
    private String coverUrl;
    private int duration;
    /**
     * Integer flag; the setter accepts any int.
     */
    private int isPay;
    private int mediaID;
    private String name;
    private int sortIndex;
    private String tag;

    public int getAlbumID() {
        return albumID;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getDuration() {
        return duration;
    }

    public int getIsPay() {
        return isPay;
    }

    public int getMediaID() {
        return mediaID;
    }

    public String getName() {
        return name;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public String getTag() {
        return tag;
    }

    public void setAlbumID(int albumID) {
        this.albumID = albumID;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public void setMediaID(int mediaID) {
        this.mediaID = mediaID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
