/*
 * Holds one audio resource record that Gson maps from JSON keys name, url, md5_hash and file_size,
 * with plain getters and setters. The only logic is in the download URL getter, which upgrades an
 * http address to https before returning it.
 */
package com.jalnoren.plugin.base.gamecore.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/***
 * 音频bean
 * * **/
@Keep
public class AudioBean {

    @SerializedName("name")
    public String audioName;//名字
    @SerializedName("url")
    private String downloadUrl;//下载地址
    @SerializedName("md5_hash")
    public String md5Hash;//md5
    @SerializedName("file_size")
    public int fileSize;//大小

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String name) {
        this.audioName = name;
    }

    public String getDownloadUrl() {
        if (downloadUrl != null && downloadUrl.startsWith("http:")) {
            downloadUrl = downloadUrl.replace("http:", "https:");
        }
        return downloadUrl;
    }

    public void setDownloadUrl(String url) {
        this.downloadUrl = url;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public String getMd5Hash() {
        return md5Hash;
    }

    public void setMd5Hash(String md5Hash) {
        this.md5Hash = md5Hash;
    }


    @Override
    public String toString() {
        return "AudioBean{" +
                "audioName='" + audioName + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", md5Hash='" + md5Hash + '\'' +
                ", fileSize=" + fileSize +
                '}';
    }
}
