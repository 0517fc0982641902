/*
 * Gson model of a video's address info. Four fields take JSON names through @SerializedName; the
 * rest use their Java names. videoList is read from "urlList" or, as Gson's alternate, from
 * "video_list", and is always written back as "urlList". VideoCacheManager stores these beans by
 * key and uses the first entry of videoList to find a downloaded file.
 */
package com.jalnoren.plugin.videool.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoInfoBean {
    @Deprecated
    @SerializedName("ali_url")
    private String aliUrl;
    /**
     * Kept as a plain int; no code here gives its values meaning.
     */
    private int canRetry;
    @Deprecated
    @SerializedName("iqyid")
    private String iqyId;
    private String lang;
    private int level;
    @Deprecated
    @SerializedName("standby_url")
    private String url;
    /**
     * An alternate name applies only when parsing; serialization uses the value name, so a cached
     * copy holds "urlList".
     */
    @SerializedName(value = "urlList", alternate = {"video_list"})
    private List<String> videoList;

    @Deprecated
    public String getAliUrl() {
        return aliUrl;
    }

    public int getCanRetry() {
        return canRetry;
    }

    @Deprecated
    public String getIqyId() {
        return iqyId;
    }

    public String getLang() {
        return lang;
    }

    public int getLevel() {
        return level;
    }

    @Deprecated
    public String getUrl() {
        return url;
    }

    /**
     * May be null when neither JSON name is present; VideoCacheManager checks both null and empty
     * before reading index 0.
     */
    public List<String> getVideoList() {
        return videoList;
    }

    @Deprecated
    public void setAliUrl(String aliUrl) {
        this.aliUrl = aliUrl;
    }

    public void setCanRetry(int canRetry) {
        this.canRetry = canRetry;
    }

    @Deprecated
    public void setIqyId(String iqyId) {
        this.iqyId = iqyId;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Deprecated
    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoList(List<String> videoList) {
        this.videoList = videoList;
    }
}
