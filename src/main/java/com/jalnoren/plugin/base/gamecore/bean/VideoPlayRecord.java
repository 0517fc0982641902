/*
 * Holds the details of one video playback: the video's id, name, image, category, type and album,
 * the app key and the moment it was played. The constructor stamps the play time with the current
 * clock, so a record is timestamped as soon as it is created.
 */
package com.jalnoren.plugin.base.gamecore.bean;

import androidx.annotation.Keep;

@Keep
public class VideoPlayRecord {

    private String category; // 视频所属分类

    private String appKey;

    private int videoId; // 视频id

    private String videoImg; // 视频图片

    private String videoName; // 视频名称

    /**
     * Milliseconds since the epoch, as given by System.currentTimeMillis in the constructor.
     */
    private long playTimeMillis; // 播放时间

    private int videoType;

    private int albumId;

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public VideoPlayRecord() {
        // Goes through the setter so creation time is the default, and callers can later set
        // another time with setPlayTimeMillis.
        setPlayTimeMillis(System.currentTimeMillis());
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public long getPlayTimeMillis() {
        return playTimeMillis;
    }

    /**
     * Replaces the creation timestamp, for example when a stored record is rebuilt.
     */
    public void setPlayTimeMillis(long playTimeMillis) {
        this.playTimeMillis = playTimeMillis;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
