/*
 * Gson-mapped record for one video. Each SerializedName annotation ties a field to a JSON key that
 * differs from the field name, while id maps by its own name. Only the pay types, id and tag have
 * setters. The other fields are read-only from Java and get values only through deserialization.
 */
package com.jalnoren.plugin.videool.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class VideoDataBean {

    @SerializedName("ali_url")
    private String aliUrl;
    @SerializedName("and_pay_type")
    private int andPayType;
    @SerializedName("google_pay_type")
    private int googlePayType;
    private int id;
    @SerializedName("img_l")
    private String img;
    @SerializedName("tag")
    private String tag;
    /**
     * Likewise, url is read from standby_url, not from a url key.
     */
    @SerializedName("standby_url")
    private String url;
    @SerializedName("video_id")
    private int videoId;
    @SerializedName("video_name")
    private String videoName;

    public String getAliUrl() {
        return aliUrl;
    }

    public int getAndPayType() {
        return andPayType;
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

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public int getVideoId() {
        return videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setAndPayType(int andPayType) {
        this.andPayType = andPayType;
    }

    public void setGooglePayType(int googlePayType) {
        this.googlePayType = googlePayType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
