/*
 * Plain holder for one cached video's data, with a getter and setter per field and no other logic.
 * String fields start as empty strings and numbers at zero. A fresh instance therefore returns no
 * nulls until a setter is given null.
 */
package com.jalnoren.plugin.base.bean;

import androidx.annotation.Keep;

/**
 * 视频缓存数据
 */
@Keep
public class VideoCacheBean {
    private String videoId = "";
    private String title = "";
    private String imgUrl = "";
    private String imgPath = "";
    /**
     * albumID has no initializer and defaults to 0, the same starting value packSize and useTime
     * are given explicitly.
     */
    private int albumID;
    private long packSize = 0;
    private long useTime = 0;
    /**
     * Selection flag that starts unselected and affects no other field here.
     */
    private boolean checked = false;
    private String describe = "";

    public int getAlbumID() {
        return albumID;
    }

    public void setAlbumID(int albumID) {
        this.albumID = albumID;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public long getPackSize() {
        return packSize;
    }

    public void setPackSize(long packSize) {
        this.packSize = packSize;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

}
