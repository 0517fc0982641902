/*
 * Gson model of one entry in a video list: ids, names, image, source URLs and a pay type for each
 * store channel. VideoAdapter locks a row when googlePayType is PAY_TYPE_CHARGE. VideoCacheManager
 * keys downloads and saved positions by videoId, groups videos by albumID, and derives download
 * keys from aliUrl and url.
 */
package com.jalnoren.plugin.videool.bean;

import com.google.gson.annotations.SerializedName;

public class VideoItemBean {
    private int albumID;
    @SerializedName("ali_url")
    private String aliUrl;
    @SerializedName("and_pay_type")
    private int andPayType;
    @SerializedName("cn_pay_type")
    private int cnPayType;
    /**
     * An int field absent from the JSON stays 0, which is neither PAY_TYPE_FREE nor
     * PAY_TYPE_CHARGE, so such an item is treated as unlocked.
     */
    @SerializedName("google_pay_type")
    private int googlePayType;
    private int id;
    @SerializedName("img_l")
    private String img;
    @SerializedName("iqyid")
    private String iqyId;
    /**
     * The field and its accessors keep this spelling; the annotation pins the JSON key, so
     * renaming the field would not change parsing.
     */
    @SerializedName("job_category")
    private String jobCtegory;
    @SerializedName("oversea_pay_type")
    private int overseaPayType;
    @SerializedName("tag")
    private String tag;
    @SerializedName("type")
    private int type;
    @SerializedName("standby_url")
    private String url;
    /**
     * Used as the map key in several VideoCacheManager caches and hashed into the download
     * directory name, so it has to be stable for a video.
     */
    @SerializedName("video_id")
    private String videoId;
    @SerializedName("video_name")
    private String videoName;

    /**
     * Gson skips static fields by default, so these constants never appear in parsed or written
     * JSON.
     */
    public static final int PAY_TYPE_FREE = 1;
    public static final int PAY_TYPE_CHARGE = 3;

    public int getAlbumID() {
        return albumID;
    }

    public String getAliUrl() {
        return aliUrl;
    }

    public int getAndPayType() {
        return andPayType;
    }

    public int getCnPayType() {
        return cnPayType;
    }

    public int getGooglePayType() {
        return googlePayType;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getIqyId() {
        return iqyId;
    }

    public String getJobCtegory() {
        return jobCtegory;
    }

    public int getOverseaPayType() {
        return overseaPayType;
    }

    public String getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setAlbumID(int albumID) {
        this.albumID = albumID;
    }

    public void setAliUrl(String aliUrl) {
        this.aliUrl = aliUrl;
    }

    public void setAndPayType(int andPayType) {
        this.andPayType = andPayType;
    }

    public void setCnPayType(int cnPayType) {
        this.cnPayType = cnPayType;
    }

    public void setGooglePayType(int googlePayType) {
        this.googlePayType = googlePayType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIqyId(String iqyId) {
        this.iqyId = iqyId;
    }

    public void setJobCtegory(String jobCtegory) {
        this.jobCtegory = jobCtegory;
    }

    public void setOverseaPayType(int overseaPayType) {
        this.overseaPayType = overseaPayType;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
