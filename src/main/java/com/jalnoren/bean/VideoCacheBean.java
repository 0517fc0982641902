/*
 * Holds one cached video entry as a mutable bean. Each setter stores its argument unchanged and
 * each getter returns it, with no checks and nothing computed from other fields.
 */
package com.jalnoren.bean;

public class VideoCacheBean {
    private String videoId;
    private String title;
    private String imgUrl;
    private String imgPath;
    private long packSize;
    private long useTime;
    private String describe;
    private boolean checked;
    /**
     * albumID is the only field the constructor leaves alone, so it keeps Java's default of 0
     * until setAlbumID is called.
     */
    private int albumID;



    /**
     * Starts every String field as an empty string rather than null, so a fresh instance can be
     * read without null checks until a setter stores null. The long fields and checked start at 0
     * and false, which are the same values Java would give them anyway.
     */
    public VideoCacheBean() {
        videoId = "";
        title = "";
        imgUrl = "";
        imgPath = "";
        packSize = 0;
        useTime = 0;
        describe = "";
        checked = false;
    }


    public int getAlbumID() {
        return albumID;
    }



    public String getDescribe() {
        return describe;
    }



    public String getImgPath() {
        return imgPath;
    }



    public String getImgUrl() {
        return imgUrl;
    }



    public long getPackSize() {
        return packSize;
    }



    public String getTitle() {
        return title;
    }



    public long getUseTime() {
        return useTime;
    }


    public String getVideoId() {
        return videoId;
    }


    public boolean isChecked() {
        return checked;
    }



    public void setAlbumID(int albumID) {
        this.albumID = albumID;
    }



    /**
     * checked is a plain flag tied to no other field; changing it affects nothing else in the
     * bean.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }


    public void setDescribe(String describe) {
        this.describe = describe;
    }



    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }



    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }


    public void setPackSize(long packSize) {
        this.packSize = packSize;
    }



    public void setTitle(String title) {
        this.title = title;
    }


    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }



    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
