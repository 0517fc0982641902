/*
 * Gson-mapped description of an audio file (name, URL, MD5 hash, size), plus two local-only fields
 * for download progress and unzip state. The URL getter upgrades "http:" to "https:" in place.
 */
package com.jalnoren.gamecore.bean;

import com.google.gson.annotations.SerializedName;

public class AudioBean {

    @SerializedName("name")
    public String audioName;
    @SerializedName("url")
    private String downloadUrl;
    @SerializedName("md5_hash")
    public String md5Hash;
    @SerializedName("file_size")
    public int fileSize;

    public long downloadSize;   //下载过程中的大小
    public boolean hasUnZip = false;

    public String getDownloadUrl() {
        // replace swaps every "http:" in the string, not only the prefix. Because the field itself
        // is overwritten, the change persists, and later toString output shows the https form.
        if (downloadUrl != null && downloadUrl.startsWith("http:")) {
            downloadUrl = downloadUrl.replace("http:", "https:");
        }
        return downloadUrl;
    }

    public String getAudioName() {
        return audioName;
    }

    public int getFileSize() {
        return fileSize;
    }

    public String getMd5Hash() {
        return md5Hash;
    }

    public void setAudioName(String name) {
        this.audioName = name;
    }

    public void setDownloadUrl(String url) {
        this.downloadUrl = url;
    }

    public void setFileSize(int size) {
        this.fileSize = size;
    }

    public void setMd5Hash(String md5) {
        this.md5Hash = md5;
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
